/*
 * Shows one kind of prompt over a background layout, chosen by the "altertype" intent extra: an
 * announcement dialog, a two-button tip built from SDK values, or an update TipDialog. Only the
 * update case sets backBlocked, which makes onKeyDown swallow the back key. Any other altertype,
 * including none, leaves just the layout on screen.
 */
package com.seldetec.ligyc.ui

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.KeyEvent

import com.seldetec.ligyc.R
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.TipDialog
import com.seldetec.ligyc.AnnouncementDialog
import com.seldetec.ligyc.ErrorDialogs

class WFAlterBgActivity : Activity() {
    /**
     * True only once the update prompt has been chosen; onKeyDown reads it.
     */
    private var backBlocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosdk_activity_alter_background)

        val altertype = intent.getStringExtra("altertype")
        when {
            "announcement" == altertype -> {
                val dialog = AnnouncementDialog(this@WFAlterBgActivity)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            "tips" == altertype -> {
                val sdk = GameSdk.getInstance()
                val title = sdk.getValue("mosdk_tip_logic_title")
                val message = sdk.getValue("mosdk_tip_logic_content")
                val okBtnTitle = sdk.getValue("mosdk_tip_logic_ok_btn_title")
                val cancleBtnTitle = sdk.getValue("mosdk_tip_logic_cancle_btn_title")
                val link = sdk.getValue("mosdk_tip_logic_link")

                val builder = AlertDialog.Builder(this@WFAlterBgActivity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okBtnTitle) { _, _ ->
                        link?.let {
                            if (it.isNotEmpty()) {
                                ErrorDialogs.openLink(this@WFAlterBgActivity, it)
                            }
                        }
                        finish()
                    }
                    .setNegativeButton(cancleBtnTitle) { _, _ -> finish() }

                val dialog = builder.create()
                // Touches outside the dialog do not dismiss it, and back is not blocked for this
                // case.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            "update" == altertype -> {
                // Blocking back here stops the back key from leaving the activity while the update
                // prompt is up; how TipDialog itself closes is decided by that class.
                backBlocked = true
                val sdk = GameSdk.getInstance()
                val title = sdk.getValue("mosdk_tip_logic_title")
                val content = sdk.getValue("mosdk_tip_logic_content")
                val okBtnTitle = sdk.getValue("mosdk_tip_logic_ok_btn_title")
                val link = sdk.getValue("mosdk_tip_logic_link")
                val dialog = TipDialog(this@WFAlterBgActivity, title, content, okBtnTitle, link)
                dialog.show()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed only in the update case; otherwise the default key handling runs.
        return if (KeyEvent.KEYCODE_BACK == keyCode && backBlocked) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
