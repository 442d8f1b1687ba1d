package com.seldetec.ligyc.ptkj.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.baseservices.PhoneCodeSelector
import com.seldetec.ligyc.phone.request.CheckVerificationCodeByPhoneRequest
import com.seldetec.ligyc.phone.request.SendSmsRequest
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity

/**
 * Binds the guest or third-party account in "arg.user" to a new account and password, together
 * with a phone number confirmed by an SMS code ("arg.content.type" Phone) or an e-mail address
 * (Email). "arg.hide.back" true hides the way back to the previous form. The plugin answers on its
 * bind slot and closes the activity once the account is bound.
 */
class BindFrom(
    aActivity: QWActivity,
    aArgs: HashMap<String, Any>
) : FormDialog(aActivity), YQConstants {
    /**
     * Both "arg.user" and "arg.content.type" are required here. A missing or mistyped value makes
     * the cast throw while the form is built.
     */
    private val mUser: LTUser = aArgs["arg.user"] as LTUser
    private val mContentType: FormContentType = aArgs["arg.content.type"] as FormContentType
    /**
     * Back shows only when the activity can go back and "arg.hide.back" is not exactly true. A
     * missing key or any other value leaves it shown.
     */
    private val mCanBack: Boolean = aActivity.canBack() && true != aArgs["arg.hide.back"]
    private val mETUser: EditText
    private val mETPwd1: EditText
    private val mETPwd2: EditText
    private val mETPhoneNumber: EditText
    private val mBPhoneCode: Button
    private val mETPhoneCheckNumber: EditText
    private val mSendPhoneCheckNumberBtn: Button
    private val mETEmail: EditText
    private val mBindButton: Button
    private val mCodeButton: CheckCodeButton

    init {
        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        setContentView(R.layout.haiwan_bind_form_layout)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setUpHeader(mCanBack, arrayOf(
            R.id.haiwan_form_bind_account_tip to "dl_v2_icon_tip_account",
            R.id.haiwan_form_bind_password1_tip to "dl_v2_icon_tip_pw",
            R.id.haiwan_form_bind_password2_tip to "dl_v2_icon_tip_pw",
            R.id.haiwan_form_phone_tip to "dl_v2_icon_tip_phone",
            R.id.haiwan_form_checkcode_tip to "dl_v2_icon_tip_check_number",
            R.id.haiwan_form_email_tip to "dl_v2_icon_tip_email"
        ))
        // Only Phone shows the phone and code rows. Every other type shows the e-mail row instead.
        val phoneMode = mContentType == FormContentType.Phone
        val phoneVisibility = if (phoneMode) View.VISIBLE else View.GONE
        findViewById<View>(R.id.haiwan_bind_form_phone_view).visibility = phoneVisibility
        findViewById<View>(R.id.haiwan_bind_form_checkcoede_view).visibility = phoneVisibility
        findViewById<View>(R.id.haiwan_bind_form_email_view).visibility =
            if (phoneMode) View.GONE else View.VISIBLE
        mETUser = findViewById(R.id.mosdk_et_user)
        mETPwd1 = findViewById(R.id.mosdk_et_pwd1)
        mETPwd2 = findViewById(R.id.mosdk_et_pwd2)
        mETPhoneNumber = findViewById(R.id.mosdk_et_phone_number)
        mBPhoneCode = findViewById(R.id.mosdk_bind_form_phone_code_btn)
        mETPhoneCheckNumber = findViewById(R.id.mosdk_et_phone_check_number)
        mSendPhoneCheckNumberBtn = findViewById(R.id.mosdk_send_phone_check_number_btn)
        mETEmail = findViewById(R.id.mosdk_et_email)
        mBindButton = findViewById(R.id.mosdk_id_bind)
        mCodeButton = CheckCodeButton(mSendPhoneCheckNumberBtn)
        // The button text is the area code the requests send.
        mBPhoneCode.setOnClickListener {
            PhoneCodeSelector.getInstance().show(activity, mBPhoneCode.text.toString()) { aCode: String ->
                mBPhoneCode.text = aCode
            }
        }
        mSendPhoneCheckNumberBtn.setOnClickListener { sendPhoneCheckNumber() }
        mBindButton.setOnClickListener { bind() }
    }

    /**
     * Checks the fields in screen order and returns the message key of the first problem, or null
     * when all are fine. The SMS code is only checked when aWithCode is true.
     */
    private fun inputError(aWithCode: Boolean): String? {
        val account = mETUser.text.toString().trim()
        val pw1 = mETPwd1.text.toString()
        val pw2 = mETPwd2.text.toString()
        val phoneNumber = mETPhoneNumber.text.toString()
        val email = mETEmail.text.toString()
        val phoneMode = mContentType == FormContentType.Phone
        return when {
            account.isEmpty() -> "mosdk_str_i_acc_new_empty"
            !ErrorDialogs.isValidAccount(account) -> "mosdk_str_i_invalid_acc"
            pw1.isEmpty() -> "mosdk_str_i_pwd_empty"
            !ErrorDialogs.isValidPassword(pw1) -> "mosdk_str_i_pwd1_invalid"
            pw2.isEmpty() -> "mosdk_str_i_pwd2_empty"
            pw1 != pw2 -> "mosdk_str_i_pwd2_n_match"
            // This runs only after both entries match. It checks the encrypted password, the same
            // value bind() sends.
            !ErrorDialogs.checkAccountPassword(ErrorDialogs.encryptPassword(pw1)) -> "mosdk_str_i_acc_or_pwd_error"
            phoneMode && phoneNumber.isEmpty() -> "mosdk_str_i_phone_number_empty"
            phoneMode && !ErrorDialogs.isValidPhone(phoneNumber) -> "mosdk_str_i_phone_number_invalid"
            // When sending the SMS, aWithCode is false, so the code the user has not received yet
            // is not required.
            phoneMode && aWithCode && !ErrorDialogs.isVerificationCodeValid(mETPhoneCheckNumber.text.toString()) ->
                "mosdk_str_i_checknumber_empty"
            !phoneMode && email.isEmpty() -> "mosdk_str_i_email_empty"
            !phoneMode && !ErrorDialogs.isValidEmail(email) -> "mosdk_str_i_email_invalid"
            else -> null
        }
    }

    private fun sendPhoneCheckNumber() {
        // Sending a code also needs a valid account and passwords, because inputError checks those
        // before the phone number.
        val error = inputError(false)
        if (error != null) {
            ErrorDialogs.showToast(context, error)
            return
        }
        val request = SendSmsRequest(activity)
        request.setCallback(mCodeButton.sending())
        // The account is trimmed here as in bind(), so the code is sent for the same account
        // string that is later checked.
        request.submit(mETUser.text.toString().trim(), mETPhoneNumber.text.toString(), mBPhoneCode.text.toString())
    }

    /**
     * The e-mail bind is sent at once; the phone bind is sent after the server accepted the SMS
     * code for this account and number.
     */
    private fun bind() {
        val phoneMode = mContentType == FormContentType.Phone
        val error = inputError(true)
        if (error != null) {
            ErrorDialogs.showToast(context, error)
            return
        }
        val account = mETUser.text.toString().trim()
        val password = ErrorDialogs.encryptPassword(mETPwd1.text.toString())
        // This throws when no plugin instance exists.
        val plugin = Plugin.getInstance()!!
        // E-mail mode has no server-side code check. The result comes back through the plugin's
        // bind slot.
        if (!phoneMode) {
            // user id, account, password, e-mail
            plugin.bindThirdParty(activity, mUser.iD, account, password, mETEmail.text.toString())
            return
        }
        // The number and area code are read before the check is sent, so bindAccount gets the
        // values that were checked, even if the fields change while waiting.
        val phoneNumber = mETPhoneNumber.text.toString()
        val phoneCode = mBPhoneCode.text.toString()
        // The button stays disabled until the code check answers, so one tap sends one check.
        mBindButton.isEnabled = false
        val request = CheckVerificationCodeByPhoneRequest(activity)
        request.setCallback(object : Callback {
            override fun onResult(code: Int, data: Any?) {
                mBindButton.isEnabled = true
                // user id, account, password, phone number, area code
                plugin.bindAccount(activity, mUser.iD, account, password, phoneNumber, phoneCode)
            }

            override fun onError(error: ZRError?) {
                mBindButton.isEnabled = true
                ErrorDialogs.showDialog(context, "", error!!.message)
            }
        })
        request.submit(account, phoneNumber, phoneCode, mETPhoneCheckNumber.text.toString())
    }

    /**
     * Re-enables the bind button after a bind request has finished.
     */
    fun setAllBtnSendersEnable() {
        mBindButton.isEnabled = true
    }

    override fun onBackPressed() {
        // When mCanBack is false, Back is ignored and the form stays open.
        if (mCanBack) activity.back()
    }

    override fun onStop() {
        // This stops the countdown so it no longer writes to the button once the form is stopped.
        mCodeButton.cancel()
        super.onStop()
    }
}
