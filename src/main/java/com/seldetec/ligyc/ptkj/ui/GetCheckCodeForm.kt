/*
 * Runs the first step of resetting a forgotten password and supplies two helpers that the bind
 * form also uses. The form switches between a phone tab and an e-mail tab and checks its fields in
 * order. It asks the server to send a code through CheckCodeButton, and pushes ModifyPasswordFrom
 * with the account name once the server accepts the code. setUpHeader wires the back, close and
 * tip icons for either orientation. CheckCodeButton holds the send button's state and is also the
 * send request's callback, so the button stays disabled from the tap until the request fails or
 * its countdown ends.
 */
package com.seldetec.ligyc.ptkj.ui

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.baseservices.PhoneCodeSelector
import com.seldetec.ligyc.phone.request.CheckVerificationCodeByPhoneRequest
import com.seldetec.ligyc.phone.request.CheckVerificationCodeRequest
import com.seldetec.ligyc.phone.request.SendMailRequest
import com.seldetec.ligyc.phone.request.SendSmsRequest
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity

/**
 * First step of changing a forgotten password: a verification code is sent to the phone number
 * or e-mail address of the account (prefilled from "arg.user", tab from "arg.content.type") and
 * checked by the server; then ModifyPasswordFrom is pushed for that account.
 */
class GetCheckCodeForm(
    aActivity: QWActivity,
    aArgs: HashMap<String, Any>
) : FormDialog(aActivity), YQConstants {
    /**
     * The Phone start value lasts only until init calls setContentType, which runs before any
     * click can happen.
     */
    private var mContentType: FormContentType = FormContentType.Phone
    private val mPhoneMenuButton: Button
    private val mEmailMenuButton: Button
    private val mPhoneNumberView: View
    private val mEmailView: View
    private val mETUser: EditText
    private val mETPhoneNumber: EditText
    private val mBPhoneCode: Button
    private val mETEmail: EditText
    private val mETPhoneCheckNumber: EditText
    private val mSendPhoneCheckNumberBtn: Button
    private val mNextButton: Button
    private val mCodeButton: CheckCodeButton

    init {
        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        setContentView(R.layout.haiwan_get_check_code_layout)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setUpHeader(aActivity.canBack(), arrayOf(
            R.id.haiwan_form_bind_account_tip to "dl_v2_icon_tip_account",
            R.id.haiwan_form_phone_tip to "dl_v2_icon_tip_phone",
            R.id.haiwan_form_checkcode_tip to "dl_v2_icon_tip_check_number",
            R.id.haiwan_form_email_tip to "dl_v2_icon_tip_email"
        ))
        mPhoneMenuButton = findViewById(R.id.haiwan_bind_form_phone_menu)
        mEmailMenuButton = findViewById(R.id.haiwan_bind_form_email_menu)
        mPhoneNumberView = findViewById(R.id.haiwan_bind_form_phone_view)
        mEmailView = findViewById(R.id.haiwan_bind_form_email_view)
        mETUser = findViewById(R.id.mosdk_et_user)
        mETPhoneNumber = findViewById(R.id.mosdk_et_phone_number)
        mBPhoneCode = findViewById(R.id.mosdk_bind_form_phone_code_btn)
        mETEmail = findViewById(R.id.mosdk_et_email)
        mETPhoneCheckNumber = findViewById(R.id.mosdk_et_phone_check_number)
        mSendPhoneCheckNumberBtn = findViewById(R.id.mosdk_send_phone_check_number_btn)
        mNextButton = findViewById(R.id.mosdk_id_next)
        mCodeButton = CheckCodeButton(mSendPhoneCheckNumberBtn)
        // When "arg.user" is missing, the safe call gives null and the field starts empty.
        mETUser.setText((aArgs["arg.user"] as LTUser?)?.name)
        mPhoneMenuButton.setOnClickListener { setContentType(FormContentType.Phone) }
        mEmailMenuButton.setOnClickListener { setContentType(FormContentType.Email) }
        // A missing "arg.content.type" falls back to Phone. This call must come after the views
        // are found, because setContentType changes their visibility and colours.
        setContentType(aArgs["arg.content.type"] as FormContentType? ?: FormContentType.Phone)
        // The button text is the area code the requests send.
        mBPhoneCode.setOnClickListener {
            PhoneCodeSelector.getInstance().show(activity, mBPhoneCode.text.toString()) { aCode: String ->
                mBPhoneCode.text = aCode
            }
        }
        // While a countdown runs, this button also shows the seconds left.
        mSendPhoneCheckNumberBtn.setOnClickListener { sendCheckCode() }
        mNextButton.setOnClickListener { checkCode() }
    }

    /**
     * Email shows the e-mail row; any other type shows the phone row.
     */
    private fun setContentType(aType: FormContentType) {
        // Any other type is mapped to Phone, so mContentType only ever holds Phone or Email, and
        // the two-way branches below rely on that.
        mContentType = if (aType == FormContentType.Email) FormContentType.Email else FormContentType.Phone
        val phoneMode = mContentType == FormContentType.Phone
        mPhoneNumberView.visibility = if (phoneMode) View.VISIBLE else View.GONE
        mEmailView.visibility = if (phoneMode) View.GONE else View.VISIBLE
        // The active tab's title is blue and the other is black. For example, on the Email tab the
        // phone button is black and the email button is blue.
        val blue = ContextCompat.getColor(context, R.color.haiwan_title_blue_color)
        val black = ContextCompat.getColor(context, R.color.haiwan_title_black_color)
        mPhoneMenuButton.setTextColor(if (phoneMode) blue else black)
        mEmailMenuButton.setTextColor(if (phoneMode) black else blue)
    }

    /**
     * Returns the message key of the first empty or invalid field, or null when all are fine. The
     * code is only checked when aWithCode is true.
     */
    private fun inputError(aWithCode: Boolean): String? {
        val phoneMode = mContentType == FormContentType.Phone
        val phoneNumber = mETPhoneNumber.text.toString()
        val email = mETEmail.text.toString()
        return when {
            // Checks run from the top, so an empty account is reported before anything else. Only
            // the current tab's field is checked: a bad e-mail is ignored in phone mode. Only the
            // account is trimmed.
            mETUser.text.toString().trim().isEmpty() -> "mosdk_str_i_acc_empty"
            phoneMode && phoneNumber.isEmpty() -> "mosdk_str_i_phone_number_empty"
            phoneMode && !ErrorDialogs.isValidPhone(phoneNumber) -> "mosdk_str_i_phone_number_invalid"
            !phoneMode && email.isEmpty() -> "mosdk_str_i_email_empty"
            !phoneMode && !ErrorDialogs.isValidEmail(email) -> "mosdk_str_i_email_invalid"
            // The code check comes last, and an empty code and an invalid code both give the same
            // "checknumber_empty" key.
            aWithCode && !ErrorDialogs.isVerificationCodeValid(mETPhoneCheckNumber.text.toString()) ->
                "mosdk_str_i_checknumber_empty"
            else -> null
        }
    }

    private fun sendCheckCode() {
        // The code field is not required here because no code has been sent yet.
        val error = inputError(false)
        if (error != null) {
            ErrorDialogs.showToast(context, error)
            return
        }
        val account = mETUser.text.toString().trim()
        // sending() disables the button before the request goes out, so another tap cannot send a
        // second request. The same callback serves both SMS and mail.
        val callback = mCodeButton.sending()
        if (mContentType == FormContentType.Phone) {
            val request = SendSmsRequest(activity)
            request.setCallback(callback)
            // The area code is the current button text, for example "+86".
            request.submit(account, mETPhoneNumber.text.toString(), mBPhoneCode.text.toString())
        } else {
            val request = SendMailRequest(activity)
            request.setCallback(callback)
            request.submit(account, mETEmail.text.toString())
        }
    }

    /**
     * Once the server accepts the code, the password form is pushed for the checked account, so
     * Back returns here.
     */
    private fun checkCode() {
        // Unlike sendCheckCode, this check also requires a valid code.
        val error = inputError(true)
        if (error != null) {
            ErrorDialogs.showToast(context, error)
            return
        }
        val account = mETUser.text.toString().trim()
        val verificationCode = mETPhoneCheckNumber.text.toString()
        // Next stays disabled while the check runs, and both callback branches enable it again.
        mNextButton.isEnabled = false
        val callback = object : Callback {
            override fun onResult(code: Int, data: Any?) {
                mNextButton.isEnabled = true
                val args = HashMap<String, Any>()
                // Only the trimmed account name goes to the next form.
                args["arg.user.name"] = account
                activity.state(ModifyPasswordFrom::class.java, args, true)
            }

            override fun onError(error: ZRError?) {
                mNextButton.isEnabled = true
                ErrorDialogs.showDialog(context, "", error!!.message)
            }
        }
        if (mContentType == FormContentType.Phone) {
            val request = CheckVerificationCodeByPhoneRequest(activity)
            request.setCallback(callback)
            request.submit(account, mETPhoneNumber.text.toString(), mBPhoneCode.text.toString(), verificationCode)
        } else {
            // The e-mail check sends only the account and the code, without the address.
            val request = CheckVerificationCodeRequest(activity)
            request.setCallback(callback)
            request.submit(account, verificationCode)
        }
    }

    override fun onBackPressed() {
        // When the activity has nothing to go back to, Back does nothing, so this form cannot be
        // left with Back alone.
        if (activity.canBack()) activity.back()
    }

    override fun onStop() {
        // Cancelling stops onTick and onFinish from changing the button after the form has
        // stopped.
        mCodeButton.cancel()
        super.onStop()
    }
}

/**
 * The header of the bind and check-code forms: the back button, shown when aCanBack, and the close
 * button of the orientation (portrait the right-side one, landscape the header one), which closes
 * the whole activity; then the tip icons, given as view id to packed image name.
 */
internal fun FormDialog.setUpHeader(aCanBack: Boolean, aTips: Array<Pair<Int, String>>) {
    val backButton = findViewById<ImageButton>(R.id.mosdk_id_back)
    backButton.setImageBitmap(ImageLoader.getBitmap(context, "mosdk_platform_back"))
    // INVISIBLE instead of GONE keeps the button's space, so the header layout does not shift.
    backButton.visibility = if (aCanBack) View.VISIBLE else View.INVISIBLE
    // A click goes through onBackPressed, so each form's own back rule applies (mCanBack in the
    // bind form, canBack here).
    backButton.setOnClickListener { onBackPressed() }
    val rightCloseButton = findViewById<ImageButton>(R.id.hawai_form_right_close_button)
    // Portrait uses the right-side close button. Landscape hides it and uses the one in the
    // header. Both dismiss the whole activity, not just this dialog.
    if (isPORTRAIT) {
        rightCloseButton.background = ImageLoader.getDrawable(context, "dl_v2_right_close_bg")
        rightCloseButton.setOnClickListener { activity.dismiss() }
    } else {
        rightCloseButton.visibility = View.GONE
        val closeButton = findViewById<ImageButton>(R.id.haiwan_close_button)
        closeButton.background = ImageLoader.getDrawable(context, "dl_v2_close_bg")
        closeButton.setOnClickListener { activity.dismiss() }
    }
    // Each pair gives a view id and the image name that ImageLoader loads into it.
    for ((id, image) in aTips) {
        findViewById<ImageView>(id).setImageBitmap(ImageLoader.getBitmap(context, image))
    }
}

/**
 * The send-code button of the bind and check-code forms, and the callback of its request: disabled
 * while the code is requested, then counting down until another code may be sent; enabled again
 * when the request fails.
 */
internal class CheckCodeButton(private val mButton: Button) : Callback {
    /**
     * Null until the first successful send, and null again after cancel.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Returns itself so that the caller can pass it directly as the request callback.
     */
    fun sending(): Callback {
        mButton.isEnabled = false
        return this
    }

    override fun onResult(code: Int, data: Any?) {
        ErrorDialogs.showToast(mButton.context, "mosdk_str_join_form_get_verification_succdess_des")
        // The SDK gives the length in seconds, which is turned into milliseconds. For example, 60
        // gives 60000 ms, with a tick every 1000 ms.
        mTimer = object : CountDownTimer(GameSdk.shared().phoneCheckCodeCountTime() * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds are shown by integer division. For example, 59400 ms left shows
                // 59.
                mButton.text = mButton.context.getString(
                    R.string.mosdk_str_join_form_form_btn_enter_s, (millisUntilFinished / 1000).toInt()
                )
            }

            override fun onFinish() {
                // Restores the send title and allows another code to be requested.
                mButton.setText(R.string.mosdk_str_join_form_send_phone_check_number_btn_title)
                mButton.isEnabled = true
            }
        }.start()
    }

    override fun onError(error: ZRError?) {
        // A failed request enables the button at once, with no countdown, so the user can retry.
        mButton.isEnabled = true
        ErrorDialogs.showDialog(mButton.context, "", error!!.message)
    }

    /**
     * Does nothing when no countdown is running.
     */
    fun cancel() {
        mTimer?.cancel()
        mTimer = null
    }
}
