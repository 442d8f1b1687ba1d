/*
 * Dialog holding a WebView that opens a given URL, with a back button, a close button and a title
 * that follows the page title. The page can drive the form through the methods marked
 * @JavascriptInterface: it can load URLs, run script, query or move back in history, toggle the
 * buttons, set the title and pass messages. Back and close requests, whether they come from the
 * buttons, the back key or the page, go to the WlFormListener along with page messages, and the
 * listener decides what happens; the form never dismisses itself. Bridge calls arrive off the UI
 * thread, so each view change they make is posted with runOnUiThread.
 */
package com.seldetec.ligyc.ui

import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.resourceloader.ImageLoader
import java.util.concurrent.FutureTask

class MOWlForm(aActivity: QWActivity?, aArgs: HashMap<String, Any?>) : FormDialog(aActivity!!), YQConstants {
    /**
     * Callbacks of the web form.
     */
    interface WlFormListener {
        fun onPageReady(form: MOWlForm)
        fun onPageMessage(form: MOWlForm, msg: String?)
        fun onBackRequested(form: MOWlForm)
        fun onCloseRequested(form: MOWlForm)
    }

    private var mListener: WlFormListener? = null

    private var mWlView: WebView? = null
    private var mBack: ImageButton? = null
    private var mClose: ImageButton? = null
    private var mTV: TextView? = null

    init {
        setContentView(R.layout.mosdk_platform_wl)
        val listener = aArgs["arg.listener"]
        // Views are wired only when the args hold both a WlFormListener and a String URL;
        // otherwise the view fields stay null.
        if (listener is WlFormListener) {
            mListener = listener
            val url = aArgs["arg.url"]
            if (url is String) {
                val back = findViewById<ImageButton>(R.id.mosdk_id_back)
                val backImg = ImageLoader.getDrawable(getContext(), "mosdk_platform_back")
                back.setImageDrawable(backImg)
                mBack = back
                back.setOnClickListener { onBack() }
                val close = findViewById<ImageButton>(R.id.mosdk_id_close)
                val closeImg = ImageLoader.getDrawable(getContext(), "mosdk_platform_close")
                close.setImageDrawable(closeImg)
                mClose = close
                close.setOnClickListener { onClose() }
                val pageTitle = findViewById<TextView>(R.id.mosdk_tb_title)
                mTV = pageTitle
                val web = findViewById<WebView>(R.id.mosdk_wv_wl)
                mWlView = web
                web.setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(aView: WebView, aTitle: String) {
                        super.onReceivedTitle(aView, aTitle)
                        pageTitle.setText(aTitle)
                    }
                })
                web.setWebViewClient(object : WebViewClient() {
                    // Returning true keeps every link inside this WebView instead of handing it to
                    // another app.
                    override fun shouldOverrideUrlLoading(aView: WebView, aURL: String): Boolean {
                        aView.loadUrl(aURL)
                        return true
                    }
                })
                val webSettings = web.getSettings()
                webSettings.setJavaScriptEnabled(true)
                // The page reaches the @JavascriptInterface methods below as window.mosdk.
                web.addJavascriptInterface(this, "mosdk")
                // Called before the first load, so the listener can act on the form while the page
                // is still empty.
                mListener!!.onPageReady(this)
                // An empty URL leaves the view blank until the listener or the page calls load.
                if (url.isNotEmpty()) {
                    load(url)
                }
            }
        }
    }

    override fun onKeyDown(aKeyCode: Int, aEvent: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == aKeyCode) {
            onBack()
            // Consumes the key, so the dialog's default back handling never runs.
            return true
        }
        return super.onKeyDown(aKeyCode, aEvent)
    }

    override fun onBackPressed() {
        onBack()
    }

    @JavascriptInterface
    fun load(aURL: String?) {
        if (aURL == null || aURL.isEmpty()) return
        val w = mWlView
        if (w != null) {
            activity.runOnUiThread { w.loadUrl(aURL) }
        }
    }

    @JavascriptInterface
    fun javascript(aStmt: String?) {
        // The javascript: prefix makes loadUrl run the statement in the current page rather than
        // navigate away.
        val jss = "javascript:$aStmt"
        val w = mWlView
        if (w != null) {
            activity.runOnUiThread { w.loadUrl(jss) }
        }
    }

    @JavascriptInterface
    fun canGoBack(): Boolean? {
        val w = mWlView
        if (w != null) {
            // Null rather than false marks a form whose web view was never set up.
            return onUiThread { w.canGoBack() }
        }
        return null
    }

    @JavascriptInterface
    fun goBack(): Boolean {
        val w = mWlView
        if (w != null) {
            // The check waits for the UI thread but goBack itself is only posted, so true means a
            // step back has been queued.
            if (onUiThread { w.canGoBack() }) {
                activity.runOnUiThread { w.goBack() }
                return true
            }
        }
        return false
    }

    /**
     * Runs aBlock on the UI thread, where the WebView must be used, and waits for its result: the
     * bridge methods are called on the bridge thread.
     */
    private fun <T> onUiThread(aBlock: () -> T): T {
        val task = FutureTask(aBlock)
        activity.runOnUiThread(task)
        // When this is already on the UI thread, runOnUiThread runs the task at once, so get
        // returns without blocking.
        return task.get()
    }

    @JavascriptInterface
    fun showToast(aText: String?) {
        Toast.makeText(activity, aText, Toast.LENGTH_LONG).show()
    }

    @JavascriptInterface
    fun onBack() {
        val l = mListener
        l?.onBackRequested(this)
    }

    @JavascriptInterface
    fun onClose() {
        val l = mListener
        l?.onCloseRequested(this)
    }

    @JavascriptInterface
    fun onMessage(aMessage: String?) {
        val l = mListener
        l?.onPageMessage(this, aMessage)
    }

    @JavascriptInterface
    fun showBackButton(aFlag: Boolean) {
        val b = mBack!!
        // INVISIBLE hides the button but keeps its space in the layout.
        activity.runOnUiThread { b.setVisibility(if (aFlag) View.VISIBLE else View.INVISIBLE) }
    }

    @JavascriptInterface
    fun showCloseButton(aFlag: Boolean) {
        val c = mClose!!
        activity.runOnUiThread { c.setVisibility(if (aFlag) View.VISIBLE else View.INVISIBLE) }
    }

    @JavascriptInterface
    fun setTitle(aTitle: String?) {
        var title = aTitle
        // A null title is shown as empty text.
        if (title == null) {
            title = ""
        }
        val tv = mTV!!
        activity.runOnUiThread { tv.setText(title) }
    }
}
