/*
 * Shows a modal tip with a title, content and one button that opens okLink; outside touches and
 * the back key do not close it.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

class TipDialog(private val activity: Activity, private val title: String?, private val content: String?, private val okButtonTitle: String?, private val okLink: String?) :
    Dialog(activity, R.style.mosdk_style_update_tipDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosdk_u_tip_form_layout)
        setCanceledOnTouchOutside(false)
        val titleView = findViewById<TextView>(R.id.id_mosdk_u_tip_title_textView)
        titleView.text = title
        val contentView = findViewById<TextView>(R.id.id_mosdk_u_tip_content_textView)
        contentView.text = content
        val okButton = findViewById<Button>(R.id.id_mosdk_u_tip_ok_button)
        okButton.text = okButtonTitle
        // The click opens the link but leaves the dialog on screen.
        okButton.setOnClickListener{
            ErrorCodeMessages.ErrorDialogs.openLink(activity,okLink)
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * super is not called, so the back key never dismisses or cancels this dialog.
     */
    override fun onBackPressed() {

    }
}
