/*
 * Shows a web page in a dialog form with a title bar, a back button and a close button, configured
 * from the "arg.url" and "arg.closable" arguments. Page titles flow into the title view through
 * TitleChromeClient, and followed links stay in the WebView through UrlLoadClient. The page can
 * call the @JavascriptInterface methods to load URLs, run script, move through history, show
 * toasts, toggle the buttons and set the title. The back key first steps back through the WebView
 * history. The back button defers to the activity, and the close button dismisses it only when the
 * form was opened as closable.
 */
package com.seldetec.ligyc.ptkj.ui

import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity

public class WlForm(aActivity: QWActivity, aArgs: HashMap<String,Any?>): YQConstants,FormDialog(aActivity)
{
	/**
	 * Set from "arg.closable". onClose checks this flag, not the button's visibility, so
	 * showCloseButton(true) alone cannot make closing work.
	 */
	private var mCanClose: Boolean
	private lateinit var mTV: TextView
	private lateinit var mBack: ImageButton
	private lateinit var mClose: ImageButton
	private lateinit var mWlView: WebView

	init {
		setContentView(R.layout.mosdk_form_wl)
		mCanClose = false
		val url = aArgs["arg.url"]
		// The views and the WebView are bound only when "arg.url" is a String and "arg.closable"
		// is a Boolean.
		if (url is String)
		{
			val closable = aArgs["arg.closable"]
			if (closable is Boolean)
			{
				mCanClose = closable
				val canBack = aActivity.canBack()
				mBack = this.findViewById<ImageButton>(R.id.mosdk_id_back)
				mBack.setImageDrawable(ImageLoader.getDrawable(getContext(), "mosdk_platform_back"))
				// Reflects canBack() only when the form is built. Afterwards, only showBackButton
				// changes the button's visibility.
				mBack.visibility = if (canBack) View.VISIBLE else View.INVISIBLE
				mBack.setOnClickListener(object : View.OnClickListener{
					override fun onClick(v: View) {
						onBack()
					}
				})
				mClose = this.findViewById<ImageButton>(R.id.mosdk_id_close)
				mClose.setImageDrawable(ImageLoader.getDrawable(getContext(), "mosdk_platform_close"))
				mClose.visibility = if (closable) View.VISIBLE else View.INVISIBLE
				mClose.setOnClickListener(object : View.OnClickListener{
					override fun onClick(v: View) {
						onClose()
					}
				})
				mTV = this.findViewById<TextView>(R.id.mosdk_tv_title)
				mWlView = this.findViewById<WebView>(R.id.wvWeb)
				mWlView.setWebChromeClient(TitleChromeClient(mTV))
				mWlView.setWebViewClient(UrlLoadClient())
				mWlView.getSettings().setJavaScriptEnabled(true);
				// The page reaches the @JavascriptInterface methods below as window.mosdk.
				mWlView.addJavascriptInterface(this, "mosdk")
				// With an empty URL the form is set up but shows nothing until load is called.
				if (url.length > 0)
				{
					load(url)
				}
			}
		}
	}

	override fun onKeyDown(aKeyCode:Int, aEvent: KeyEvent): Boolean
	{
		// The key is consumed only when the WebView had history to step back through. Otherwise
		// the dialog's default handling runs.
		if (KeyEvent.KEYCODE_BACK == aKeyCode && goBack())
		{
			return true;
		}
		return super.onKeyDown(aKeyCode, aEvent);
	}

	override fun onBackPressed()
	{
		// super is not called, so when there is no history a back press does nothing.
		goBack();
	}

	@JavascriptInterface
	public fun load(aURL: String?)
	{
		// A null or empty URL is ignored.
		if ((null == aURL) || (aURL.length <= 0))
		{
			return;
		}
		mWlView.loadUrl(aURL);
	}

	@JavascriptInterface
	public fun javascript(aStmt: String?)
	{
		// Runs the statement in the current page by loading it as a javascript: URL.
		mWlView.loadUrl("javascript:" + aStmt);
	}

	@JavascriptInterface
	public fun canGoBack(): Boolean
	{
		return mWlView.canGoBack();
	}

	@JavascriptInterface
	public fun goBack(): Boolean
	{
		if (mWlView.canGoBack())
		{
			mWlView.goBack();
			return true;
		}
		return false;
	}

	@JavascriptInterface
	public fun showToast(aText: String?)
	{
		// The toast uses the owning activity as its context and shows for the long duration.
		Toast.makeText(getActivity(), aText, Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public fun onBack()
	{
		// The activity steps back only when it reports that it can.
		if (false == getActivity().canBack())
		{
			return;
		}
		getActivity().back();
	}

	@JavascriptInterface
	public fun onClose()
	{
		if (false == mCanClose)
		{
			return;
		}
		getActivity().dismiss();
	}

	@JavascriptInterface
	public fun showBackButton(aFlag: Boolean)
	{
		mBack.setVisibility(if (aFlag) View.VISIBLE else View.INVISIBLE)
	}

	@JavascriptInterface
	public fun showCloseButton(aFlag: Boolean)
	{
		mClose.setVisibility(if (aFlag) View.VISIBLE else View.INVISIBLE)
	}

	@JavascriptInterface
	public fun setTitle(aTitle: String?)
	{
		// A null title is shown as empty text.
		mTV.setText(aTitle ?: "")
	}
}
