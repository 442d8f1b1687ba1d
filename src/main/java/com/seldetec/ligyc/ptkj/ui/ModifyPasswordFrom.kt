/*
 * Shows a full-screen dialog where the user types a new password twice for the account named in
 * "arg.user.name". The password is sent with ResetPasswordRequest, and on success the returned
 * account is logged in through the Plugin. init sets up the back and close buttons for the current
 * orientation, and wires the input fields and reset button only when an account name is present. A
 * tap runs resetPW, which validates both fields and then calls sendResetPwRequest. That method's
 * callback passes the response JSON to loginUser, which checks the plugin's account limit before
 * adding the user and logging them in.
 */
package com.seldetec.ligyc.ptkj.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView

import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.R
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.phone.request.ResetPasswordRequest
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import com.seldetec.ligyc.resourceloader.ImageLoader

import org.json.JSONException
import org.json.JSONObject

internal class ModifyPasswordFrom(
    aActivity: QWActivity,
    aArgs: HashMap<String, Any>
) :
    FormDialog(
        aActivity
    ), YQConstants {
    /**
     * Read once in init. When it is null or empty, the fields stay unbound and the reset button
     * gets no listener, so resetPW can never run.
     */
    private val account: String?
    private lateinit var pwEditText: EditText

    private lateinit var repeatPwEditText: EditText

    private lateinit var resetBtn: Button

    init {
        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        setContentView(R.layout.haiwan_modify_password_layout)
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val canBack = aActivity.canBack()
        val backButton = findViewById<ImageButton>(R.id.mosdk_id_back)
        backButton.setImageBitmap(ImageLoader.getBitmap(context, "mosdk_platform_back"))
        // INVISIBLE rather than GONE keeps the button's space in the layout when the activity
        // cannot go back.
        backButton.visibility = (if (canBack) View.VISIBLE else View.INVISIBLE)
        backButton.setOnClickListener { onBackPressed() }
        // Portrait uses the right close button. Landscape hides that button with GONE and uses the
        // header close button instead. Both call onClose.
        if (isPORTRAIT()) {
            val rightCloseBtn =
                findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseBtn.setOnClickListener { onClose() }
            rightCloseBtn.background =
                ImageLoader.getDrawable(context, "dl_v2_right_close_bg")
            rightCloseBtn.visibility = View.VISIBLE
        } else {
            val rightCloseButton =
                findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseButton.visibility = View.GONE
            val closeBtn = findViewById<ImageButton>(R.id.haiwan_close_button)
            closeBtn.background =
                ImageLoader.getDrawable(context, "dl_v2_close_bg")
            closeBtn.setOnClickListener { onClose() }
        }
        this.account = aArgs["arg.user.name"] as String?
        if (!this.account.isNullOrEmpty()) {
            val pwIV =
                findViewById<ImageView>(R.id.haiwan_form_bind_password1_tip)
            pwIV.setImageBitmap(ImageLoader.getBitmap(context, "dl_v2_icon_tip_pw"))
            val pwRepeatIV =
                findViewById<ImageView>(R.id.haiwan_form_bind_password2_tip)
            pwRepeatIV.setImageBitmap(ImageLoader.getBitmap(context, "dl_v2_icon_tip_pw"))
            pwEditText = findViewById(R.id.mosdk_pw_account)
            repeatPwEditText = findViewById(R.id.mosdk_pw_account_repeat)
            resetBtn = findViewById(R.id.mosdk_reset_password_btn)
            resetBtn.background =
                ImageLoader.getDrawable(context, "dl_v2_button_bg_blue_small")
            resetBtn.isEnabled = true
            resetBtn.setOnClickListener { resetPW() }
        }
    }

    /**
     * The checks run in order: first field empty, normalized first field invalid, second field
     * empty, raw texts different, normalized text invalid. The first failing check shows its toast
     * and stops. For example, "abc123" and "abc124" reach the mismatch toast, provided "abc123" is
     * valid.
     */
    private fun resetPW() {
        val pw = pwEditText.text.toString()
        val repeatPw = repeatPwEditText.text.toString()
        var password = ""
        if (pw.isNotEmpty()) {
            password = ErrorDialogs.normalize(pw)
            if (!ErrorDialogs.isValidPassword(password)) {
                ErrorDialogs.toast(context, "mosdk_str_i_acc_or_pwd_error")
                return
            }
        } else {
            pwEditText.requestFocus()
            ErrorDialogs.toast(context, "mosdk_str_i_pwd_empty")
            return
        }
        var password2 = ""
        if (repeatPw.isNotEmpty()) {
            // The comparison is on the raw text before normalize, so two inputs that would
            // normalize to the same string but differ as typed are still rejected as a mismatch.
            if (pw != repeatPw) {
                ErrorDialogs.toast(context, "mosdk_str_i_pwd2_n_match")
                return
            }
            password2 = ErrorDialogs.normalize(pw)
            if (!ErrorDialogs.isValidPassword(password2)) {
                ErrorDialogs.toast(context, "mosdk_str_i_acc_or_pwd_error")
                return
            }
            // Only the normalized text of the first field is sent.
            sendResetPwRequest(password)
        } else {
            pwEditText.requestFocus()
            ErrorDialogs.toast(context, "mosdk_str_i_pwd2_empty")
            return
        }
    }

    /**
     * Both callbacks re-enable the reset button. onResult ignores the code, shows a success toast
     * and passes the result to loginUser as a JSONObject. onError shows an alert with an empty
     * title and the error's message.
     */
    private fun sendResetPwRequest(pw: String) {
        val request = ResetPasswordRequest(activity)
        request.setCallback(object : Callback {
            override fun onResult(code: Int, result: Any?) {
                resetBtn.isEnabled = true
                ErrorDialogs.toast(context, "mosdk_str_reset_password_form_form_tip_for_reset_password_success")
                loginUser(result as JSONObject?)

            }

            override fun onError(e: ZRError?) {
                resetBtn.isEnabled = true
                ErrorDialogs.showAlert(
                    context,
                    "",
                    e!!.message
                )
            }
        })
        request.submit(account, pw)
    }

    private fun loginUser(jsonObject: JSONObject?) {
        // The plugin is looked up by its fully qualified class name string and cast to Plugin.
        val plugin =
            GameSdk.getInstance().getPlugin("com.seldetec.ligyc.ptkj.Plugin") as Plugin?
        try {
            // getString throws JSONException if "uid", "account" or "token" is absent; the user
            // then gets the data error message.
            val uid = jsonObject!!.getString("uid")
            val userAccount = jsonObject.getString("account")
            val token = jsonObject.getString("token")
            plugin!!
            // A new account can only be added while below the account limit.
            if (!plugin.hasUser(uid) && plugin.getUserCount() >= plugin.getMaxAccounts()) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
                activity.clear()
                activity.state(ChangeUserForm::class.java)
                return
            }
            // A null result shows the internal error message, and the user is not logged in.
            val user = plugin.addUser(
                activity,
                uid,
                userAccount,
                token,
                true,
                true,
                true
            )
            if (user == null) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                return
            }
            // Login completes only after addUser has returned a user.
            plugin.onUserLoggedIn(activity, user)
        } catch (ignored: JSONException) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
        }
    }


    override fun onBackPressed() {
        // When the activity reports that it cannot go back, the press is ignored and the dialog
        // stays open.
        if (!activity!!.canBack()) return
        activity!!.back()
    }

    private fun onClose() {
        activity!!.dismiss()
    }
}
