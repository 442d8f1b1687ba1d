/*
 * Dialog that shows a web page inside margins chosen by screen orientation. The page URL comes
 * from the SDK value mosdk_fw_sv_wv_url, with a fixed fallback address. Closing it by button or by
 * cancel calls enableFloatWondowToShow, which balances the disable call Plugin.handleShareAction
 * makes after opening it.
 */
package com.seldetec.ligyc.floatwindow

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.resourceloader.ImageLoader

class ServiceDialog(private val activity: Activity):Dialog(activity, R.style.mosdk_style_update_tipDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosdk_sv_activity_layout)
        findViewById<Button>(R.id.id_mosdk_fw_sv_close_button).run {
            background = ImageLoader.getDrawable(activity, "mosdk_fw_close_sv_bg")
            setOnClickListener{
                GameSdk.getInstance().enableFloatWondowToShow(activity)
                dismiss()
            }
        }
        // Back cancels the dialog without the close button, so the float window is re-enabled
        // here too.
        setOnCancelListener { GameSdk.getInstance().enableFloatWondowToShow(activity) }
        val r = activity.resources
        val customViewDensity = r.displayMetrics.density
        var customViewMarginLeft = 0
        var customViewMarginTop = 0
        var customViewMarginRight = 0
        var customViewMarginBottom = 0

        // Margins are dp values scaled by density and rounded up. Landscape sets only a 25 dp
        // bottom margin, portrait sets 25 dp sides and 150 dp top and bottom, and any other
        // orientation keeps all four at zero. Example: density 1.5 gives 37.5, rounded up to 38
        // px, and 225 px.
        if (r.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            customViewMarginBottom = Math.ceil(25 * customViewDensity.toDouble()).toInt()
        } else if (r.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            customViewMarginLeft = Math.ceil(25 * customViewDensity.toDouble()).toInt()
            customViewMarginTop = Math.ceil(150 * customViewDensity.toDouble()).toInt()
            customViewMarginRight = Math.ceil(25 * customViewDensity.toDouble()).toInt()
            customViewMarginBottom = Math.ceil(150 * customViewDensity.toDouble()).toInt()
        }
        findViewById<WebView>(R.id.id_mosdk_fw_sv_lview).run {
            val webSettings = settings
            webSettings.javaScriptEnabled = true
            // The existing layout params are copied as RelativeLayout params so the new margins
            // keep the layout's other rules. The cast requires a RelativeLayout parent.
            val layoutParams = RelativeLayout.LayoutParams(layoutParams as RelativeLayout.LayoutParams)
            layoutParams.setMargins(customViewMarginLeft, customViewMarginTop, customViewMarginRight, customViewMarginBottom)
            setLayoutParams(layoutParams)
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            loadUrl(GameSdk.getInstance().getValue("mosdk_fw_sv_wv_url") ?: "https://www.baidu.com")
        }
    }
}
