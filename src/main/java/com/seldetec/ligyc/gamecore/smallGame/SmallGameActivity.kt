/*
 * Full-screen activity that shows a JavaScript-enabled WebView loading a URL read from the SDK
 * configuration. Screen orientation also comes from configuration, and the back key is swallowed,
 * so back cannot close the page.
 */
package com.seldetec.ligyc.gamecore.smallGame

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants

class SmallGameActivity: Activity(), YQConstants {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 隐藏状态栏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Falls back to unspecified orientation when the config has no value.
        requestedOrientation = GameSdk.instance.getInt("mosdk_app_screen_modifiers", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        setContentView(R.layout.mosdk_game_controll_small_game_activity)

        // Throws if the layout has no WebView under this id.
        val webview = findViewById<WebView>(R.id.mosdk_g_csg_lview)
        val wSetting = webview.settings
        wSetting.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.webViewClient = WebViewClient()
        val url = GameSdk.instance.getValue("mosdk_game_control_small_game_url")
        // A null URL leaves the WebView blank.
        url?.apply {
            webview.loadUrl(this)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_BACK ->
                return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
