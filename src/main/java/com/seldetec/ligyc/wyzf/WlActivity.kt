/*
 * Opens a full-screen page in a WebView with JavaScript enabled, after building its URL from the
 * launching intent's extras and two SDK config values. The extras must be present. Missing product
 * number, extras and suffix become empty strings, and a missing host gets a fixed fallback. Only
 * the role name, server and the two extra values are URL-encoded; every other parameter is
 * appended as given.
 */
package com.seldetec.ligyc.wyzf

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.resourceloader.ImageLoader

class WlActivity : Activity(), YQConstants {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.mosdk_wyzf_activity_web_view)
        val bundle = intent.extras
        val appid = bundle!!.getString("moappid")
        val locale = bundle.getString("language")
        val roleName = bundle.getString("gameRole")
        val gameServer = bundle.getString("gameServer")
        val channel = bundle.getString("channel")
        val productId = bundle.getString("productid")
        var productNumber = bundle.getString("number")
        val userId = bundle.getString("userId")
        // Both null and empty collapse to "", so the query carries "productnumber=" with no value.
        if (productNumber == null || productNumber.isEmpty()) {
            productNumber = ""
        }
        val userData = bundle.getString("arg.extra.1")
        if (userData != null && userData.isEmpty()) {
        }

        val purchaseData = bundle.getString("arg.extra.2")

        if (purchaseData != null && purchaseData.isEmpty()) {
        }
        // These re-read the same keys as userData and purchaseData, normalising null or empty to
        // "" before encoding.
        var extra1 = bundle.getString("arg.extra.1")
        if (extra1 == null || extra1.isEmpty()) {
            extra1 = ""
        }

        var extra2 = bundle.getString("arg.extra.2")
        if (extra2 == null || extra2.isEmpty()) {
            extra2 = ""
        }

        var host = GameSdk.instance().getValue("mosdk_activity_call_back_host")
        if (host == null || host.isEmpty()) {
            host = "callback-host.example"
        }

        val sb = StringBuffer("https://")
            .append(host).append("/platform/a/c")
            .append("?appId=").append(appid)
            .append("&locale=").append(locale)
            .append("&roleName=").append(ErrorCodeMessages.urlEncode(roleName))
            .append("&serverId=").append(ErrorCodeMessages.urlEncode(gameServer))
            .append("&channel=").append(channel)
            .append("&productId=").append(productId)
            .append("&productnumber=").append(productNumber)
            .append("&platform=android")
            .append("&extra1=").append(ErrorCodeMessages.urlEncode(extra1))
            .append("&extra2=").append(ErrorCodeMessages.urlEncode(extra2))
            .append("&userId=").append(userId ?: "")
        // Only null is replaced here; an empty suffix already yields "gameSuffix=" with no value.
        var suffix = GameSdk.instance().getValue("mosdk_morlia_app_suffix")
        if (suffix == null) {
            suffix = ""
        }
        sb.append("&gameSuffix=").append(suffix)

        val url = sb.toString()

        val btn = findViewById<Button>(R.id.mosdk_pt_id_btn_close)
        btn.background = ImageLoader.getDrawable(applicationContext, "mosdk_wyzf_colse_activity_btn_image")
        btn.setOnClickListener { finish() }

        val webView = findViewById<WebView>(R.id.mosdk_pt_id_wlview)
        val settings = webView.settings
        settings.javaScriptEnabled = true
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }
}
