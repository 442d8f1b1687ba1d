/*
 * Copies each page title the WebView reports into the given TextView, after the default
 * WebChromeClient handling.
 */
package com.seldetec.ligyc.ptkj.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

internal class TitleChromeClient(private val titleView: TextView) : WebChromeClient() {
    override fun onReceivedTitle(aView: WebView, aTitle: String) {
        super.onReceivedTitle(aView, aTitle)
        titleView.text = aTitle
    }
}
