/*
 * Full-screen web page host: reads a URL from the launching intent's extras and loads it in a
 * JavaScript-enabled WebView.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

class HNWLoaderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mosdk_wl_layout)

        val intent = getIntent()
        val extras = intent.getExtras()
        // Throws if the intent carries no extras bundle. A missing or empty string falls back to a
        // fixed default address.
        var urlstr = extras!!.getString("urlforload")
        if (urlstr == null || urlstr.isEmpty()) urlstr = "https://www.baidu.com"

        val webview = findViewById<WebView>(R.id.mosdk_id_wl_activity)
        val webSettings = webview.getSettings()
        webSettings.setJavaScriptEnabled(true)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webview.setWebViewClient(WebViewClient())
        webview.loadUrl(urlstr)
    }
}
