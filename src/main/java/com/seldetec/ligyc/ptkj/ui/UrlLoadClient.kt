/*
 * Loads every requested URL into the same WebView and returns true, so the default handling is
 * skipped.
 */
package com.seldetec.ligyc.ptkj.ui

import android.webkit.WebView
import android.webkit.WebViewClient

internal class UrlLoadClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(aView: WebView, aURL: String): Boolean {
        aView.loadUrl(aURL)
        return true
    }
}
