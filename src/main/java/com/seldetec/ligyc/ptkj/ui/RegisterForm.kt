/*
 * Runs an account sign-up dialog with two modes, phone and email, picked from the launch arguments
 * and switched by two tab buttons that toggle row visibility and set mContentType. The join button
 * reads mContentType and takes one of two paths. The phone path validates the fields, has the
 * server check the SMS code, then calls joinByPhone; the email path validates and calls
 * joinByEmail. The send-code button runs the same validation, requests an SMS, and starts a
 * java.util.Timer whose tasks post to "slot.appin.timer", the id this form registers under in
 * init, so each tick ends in onTimer. onStop unregisters the slot and cancels the timer.
 */
package com.seldetec.ligyc.ptkj.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.SlotCallback
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.baseservices.PhoneCodeSelector
import com.seldetec.ligyc.phone.request.CheckPhoneVerificationCodeRequest
import com.seldetec.ligyc.phone.request.SendPhoneSmsRequest
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import java.util.Timer
import java.util.TimerTask

/**
 * A FormDialog tied to a non-null QWActivity: the !! in the superclass call throws if aActivity is
 * null. aArgs must hold a FormContentType under "arg.content.type". As a SlotCallback it receives
 * the countdown ticks that its own timer tasks post.
 */
class RegisterForm(
        aActivity: QWActivity?,
        aArgs: HashMap<String, Any>
) : FormDialog(aActivity!!), YQConstants, SlotCallback {
    /**
     * Null while no countdown runs. It is set on the first successful SMS request and cleared when
     * the countdown reaches zero or the dialog stops, so a later send builds a fresh Timer rather
     * than scheduling on a cancelled one, which java.util.Timer rejects with
     * IllegalStateException.
     */
    private var mTimer: Timer? = null
    /**
     * Current mode. The tab buttons overwrite it and the join button reads it at click time, so
     * the selected tab decides which validation path runs.
     */
    private var mContentType: FormContentType
    private var mPhoneNumberView: RelativeLayout
    private var mPhoneCheckcodeView: RelativeLayout
    private var mEmailView: RelativeLayout
    private var mPhoneMenuButton: Button
    private var mEmailMenuButton: Button
    private val mETEmail: EditText
    private val mETUser: EditText
    private val mETPwd1: EditText
    private val mETPwd2: EditText
    private val mETPhoneNumber: EditText
    private val mBPhoneCode: Button
    private val mETPhoneCheckNumber: EditText
    /**
     * Disabled while an SMS request or its countdown is in progress.
     */
    private val mSendPhoneCheckNumberBtn: Button
    /**
     * Seconds left in the resend countdown. It starts at GameSdk's phoneCheckCodeCountTime, drops
     * by one per tick in onTimer and goes back to that value when it reaches zero.
     */
    private var mSeconds: Int
    /**
     * Kept so the code-check callbacks and setAllBtnSendersEnable can re-enable the join button
     * after it is disabled for a request.
     */
    private val joinButton: Button

    init {
        super.getWindow()!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        this.setContentView(R.layout.haiwan_register_form_layout)
        // The dialog fills the window.
        super.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The cast throws if the key is missing or holds another type, so callers must always
        // supply it.
        this.mContentType = aArgs["arg.content.type"] as FormContentType
        // Each input row's icon is loaded by name through ImageLoader and set here, not taken from
        // the layout.
        val accountTip = super.findViewById<ImageView>(R.id.haiwan_form_bind_account_tip)
        accountTip.setImageBitmap(ImageLoader.getBitmap(this.context, "dl_v2_icon_tip_account"))
        val pwd1 = super.findViewById<ImageView>(R.id.haiwan_form_bind_password1_tip)
        pwd1.setImageBitmap(ImageLoader.getBitmap(this.context, "dl_v2_icon_tip_pw"))
        val pwd2 = super.findViewById<ImageView>(R.id.haiwan_form_bind_password2_tip)
        pwd2.setImageBitmap(ImageLoader.getBitmap(this.context, "dl_v2_icon_tip_pw"))
        val phoneTip = super.findViewById<ImageView>(R.id.haiwan_form_phone_tip)
        phoneTip.setImageBitmap(ImageLoader.getBitmap(this.context, "dl_v2_icon_tip_phone"))
        val phoneCheckTip = super.findViewById<ImageView>(R.id.haiwan_form_checkcode_tip)
        phoneCheckTip.setImageBitmap(
                ImageLoader.getBitmap(
                        this.context,
                        "dl_v2_icon_tip_check_number"
                )
        )
        val emailTip = super.findViewById<ImageView>(R.id.haiwan_form_email_tip)
        emailTip.setImageBitmap(ImageLoader.getBitmap(this.context, "dl_v2_icon_tip_email"))
        // The three rows switched by mode: phone number, check code and email.
        this.mPhoneNumberView =
                super.findViewById<RelativeLayout>(R.id.haiwan_bind_form_phone_view)
        this.mPhoneCheckcodeView =
                super.findViewById<RelativeLayout>(R.id.haiwan_bind_form_checkcoede_view)
        this.mEmailView = super.findViewById<RelativeLayout>(R.id.haiwan_bind_form_email_view)
        this.mPhoneMenuButton = super.findViewById<Button>(R.id.haiwan_bind_form_phone_menu)
        this.mEmailMenuButton = super.findViewById<Button>(R.id.haiwan_bind_form_email_menu)
        // Tab clicks only change visibility, colours and mContentType; field contents are kept, so
        // typed values survive a switch of mode.
        this.mPhoneMenuButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                mPhoneMenuButton.setTextColor(
                        ContextCompat.getColor(
                                this@RegisterForm.context,
                                R.color.haiwan_title_blue_color
                        )
                )
                // Phone mode shows the number and check-code rows and removes the email row from
                // the layout.
                mPhoneNumberView.setVisibility(View.VISIBLE)
                mPhoneCheckcodeView.setVisibility(View.VISIBLE)
                mEmailView.setVisibility(View.GONE)
                mEmailMenuButton.setTextColor(
                        ContextCompat.getColor(
                                this@RegisterForm.context,
                                R.color.haiwan_title_black_color
                        )
                )
                this@RegisterForm.mContentType =
                        FormContentType.Phone
            }
        })
        // Mirror of the phone tab: hides both phone rows, shows the email row and highlights this
        // tab.
        this.mEmailMenuButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                mPhoneMenuButton.setTextColor(
                        ContextCompat.getColor(
                                this@RegisterForm.context,
                                R.color.haiwan_title_black_color
                        )
                )
                mPhoneNumberView.setVisibility(View.GONE)
                mPhoneCheckcodeView.setVisibility(View.GONE)
                mEmailView.setVisibility(View.VISIBLE)
                mEmailMenuButton.setTextColor(
                        ContextCompat.getColor(
                                this@RegisterForm.context,
                                R.color.haiwan_title_blue_color
                        )
                )
                this@RegisterForm.mContentType =
                        FormContentType.Email
            }
        })
        // Applies the starting mode with the same visibility and colours the tab handlers set; any
        // other content type leaves the rows as the layout declares them.
        if (this.mContentType == FormContentType.Phone) {
            this.mPhoneNumberView.setVisibility(View.VISIBLE)
            this.mPhoneCheckcodeView.setVisibility(View.VISIBLE)
            this.mEmailView.setVisibility(View.GONE)
            this.mPhoneMenuButton.setTextColor(
                    ContextCompat.getColor(
                            this.context,
                            R.color.haiwan_title_blue_color
                    )
            )
            this.mEmailMenuButton.setTextColor(
                    ContextCompat.getColor(
                            this.context,
                            R.color.haiwan_title_black_color
                    )
            )
        } else if (this.mContentType == FormContentType.Email) {
            this.mPhoneNumberView.setVisibility(View.GONE)
            this.mPhoneCheckcodeView.setVisibility(View.GONE)
            this.mEmailView.setVisibility(View.VISIBLE)
            this.mPhoneMenuButton.setTextColor(
                    ContextCompat.getColor(
                            this.context,
                            R.color.haiwan_title_black_color
                    )
            )
            this.mEmailMenuButton.setTextColor(
                    ContextCompat.getColor(
                            this.context,
                            R.color.haiwan_title_blue_color
                    )
            )
        }

        this.mETEmail = super.findViewById<EditText>(R.id.mosdk_et_email)
        this.mETUser = super.findViewById<EditText>(R.id.mosdk_et_user)
        this.mETPwd1 = super.findViewById<EditText>(R.id.mosdk_et_pwd1)
        this.mETPwd2 = super.findViewById<EditText>(R.id.mosdk_et_pwd2)
        this.mETPhoneNumber = super.findViewById<EditText>(R.id.mosdk_et_phone_number)
        this.mBPhoneCode = super.findViewById<Button>(R.id.mosdk_bind_form_phone_code_btn)
        this.mETPhoneCheckNumber =
                super.findViewById<EditText>(R.id.mosdk_et_phone_check_number)
        this.mSendPhoneCheckNumberBtn =
                super.findViewById<Button>(R.id.mosdk_send_phone_check_number_btn)
        // Read once here; onTimer resets it from the same source after each finished countdown.
        this.mSeconds = GameSdk.instance.phoneCheckCodeCountTime()
        val backButton = super.findViewById<ImageButton>(R.id.mosdk_id_back)
        backButton.setImageBitmap(ImageLoader.getBitmap(this.context, "mosdk_platform_back"))
        // Back goes to the hosting activity's back() instead of the dialog's default cancel.
        backButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@RegisterForm.onBackPressed()
            }
        })
        // Portrait uses the top-right close button. Landscape hides it and wires the separate
        // close button instead. Both close by dismissing the activity, not just this dialog.
        if (super.isPORTRAIT) {
            val rightCloseButton = super.findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseButton.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    activity.dismiss()
                }
            })
            rightCloseButton.setBackground(ImageLoader.getDrawable(this.context, "dl_v2_right_close_bg"))
            rightCloseButton.setVisibility(View.VISIBLE)
        } else {
            val rightCloseButton =
                    super.findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseButton.setVisibility(View.GONE)
            val aCloseButton = super.findViewById<ImageButton>(R.id.haiwan_close_button)
            aCloseButton.setBackground(ImageLoader.getDrawable(this.context, "dl_v2_close_bg"))
            aCloseButton.setOnClickListener(object : View.OnClickListener {
                public override fun onClick(view: View) {
                    activity.dismiss()
                }
            })
        }
        // Fetches a quick account without checking any field.
        val quickButton = super.findViewById<Button>(R.id.mosdk_get_quick_account)
        quickButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@RegisterForm.getQuickAccount()
            }
        })
        // The label of this button doubles as the selected phone code. It is passed as the
        // selector's default, the selector writes the chosen code back into it, and both SMS
        // requests read the code from it.
        this.mBPhoneCode.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@RegisterForm.showPhoneCodeDialog(mBPhoneCode.getText().toString())
            }
        })
        this.mSendPhoneCheckNumberBtn.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@RegisterForm.sendPhoneCheckNumber()
            }
        })
        val resetButton = super.findViewById<Button>(R.id.mosdk_id_reset)
        resetButton.setBackground(
                ImageLoader.getDrawable(
                        this.context,
                        "dl_v2_button_bg_blue_small"
                )
        )
        // Clears the six text fields only; the selected phone code, the mode and any running
        // countdown stay as they are.
        resetButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                this@RegisterForm.mETUser.setText("")
                this@RegisterForm.mETPwd1.setText("")
                this@RegisterForm.mETPwd2.setText("")
                this@RegisterForm.mETPhoneNumber.setText("")
                this@RegisterForm.mETPhoneCheckNumber.setText("")
                this@RegisterForm.mETEmail.setText("")
            }
        })
        val joinBtn: Button = super.findViewById<Button>(R.id.mosdk_id_join)
        joinBtn.setBackground(ImageLoader.getDrawable(this.context, "dl_v2_button_bg_red_small"))
        // Dispatches on the mode at click time. Phone runs the full check including the SMS code;
        // email validates and then joins directly.
        joinBtn.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (this@RegisterForm.mContentType == FormContentType.Phone) {
                    this@RegisterForm.isValidPhoneCheckMuner()
                } else if (this@RegisterForm.mContentType == FormContentType.Email) {
                    this@RegisterForm.chackEmailInfor()
                }
            }
        })
        this.joinButton = joinBtn
        // Registers for the id the countdown tasks post to; onStop removes it.
        GameSdk.instance.slotRegister("slot.appin.timer", this)
    }

    /**
     * Unregisters the slot and cancels the timer together, so the countdown does not keep running
     * while the dialog is stopped.
     */
    override fun onStop() {
        GameSdk.instance.slotUnregister("slot.appin.timer")
        val mTimer = this.mTimer
        if (null != mTimer) {
            mTimer.cancel()
            // Clearing the field lets the next successful send create a new Timer.
            this.mTimer = null
        }
        super.onStop()
    }

    public override fun onBackPressed() {
        this.activity.back()
    }

    /**
     * Handler for the send-code button. It checks the fields in a fixed order and stops at the
     * first failure with one toast and a "joinfail" event: account empty or invalid, first
     * password empty or invalid, second password empty, passwords differ, phone empty or invalid,
     * then checkAccountPassword on the encrypted password. Only when all of them pass does it
     * disable the button and request an SMS. For example, a valid account with an empty second
     * password stops at the pwd2-empty toast, and the phone fields are never read for checks.
     */
    private fun sendPhoneCheckNumber() {
        val ctx = this.activity.getApplicationContext()
        // Only the account is trimmed, dropping leading and trailing characters at or below a
        // space. Passwords and phone number are used exactly as typed, so a stray space counts as
        // part of the password.
        val account = this.mETUser.getText().toString().trim { it <= ' ' }
        val pw1 = this.mETPwd1.getText().toString()
        val pw2 = this.mETPwd2.getText().toString()
        val phoneNumber = this.mETPhoneNumber.getText().toString()
        val phoneCode = this.mBPhoneCode.getText().toString()
        // Every attempt is counted as "join" before validation, and each failure below adds a
        // "joinfail".
        GameSdk.instance.sendCustomEventStatistics("join")
        if (account != null && !account.isEmpty()) {
            if (!ErrorDialogs.isValidAccount(account)) {
                ErrorDialogs.showToast(ctx, "mosdk_str_i_invalid_acc")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            } else if (pw1 != null && !pw1.isEmpty()) {
                if (!ErrorDialogs.isValidPassword(pw1)) {
                    ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd1_invalid")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                } else if (pw2 != null && !pw2.isEmpty()) {
                    if (pw1 != pw2) {
                        ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd2_n_match")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    } else if (phoneNumber != null && !phoneNumber.isEmpty()) {
                        if (!ErrorDialogs.isValidPhone(phoneNumber)) {
                            ErrorDialogs.showToast(ctx, "mosdk_str_i_phone_number_invalid")
                            GameSdk.instance.sendCustomEventStatistics("joinfail")
                        } else {
                            val encryptedPassword = ErrorDialogs.encryptPassword(pw1)
                            if (!ErrorDialogs.checkAccountPassword(encryptedPassword)) {
                                ErrorDialogs.showToast(ctx, "mosdk_str_i_acc_or_pwd_error")
                                GameSdk.instance.sendCustomEventStatistics("joinfail")
                            } else {
                                // Disabled so the code cannot be requested again while waiting. It
                                // is re-enabled on error or when onTimer finishes the countdown.
                                this.mSendPhoneCheckNumberBtn.setEnabled(false)
                                val request = SendPhoneSmsRequest(this.activity)
                                request.setCallback(object : Callback {
                                    override fun onResult(code: Int, data: Any?) {
                                        // On success the countdown starts: first tick after one
                                        // second, then one tick every second, each posting to the
                                        // timer slot. Timer(true) runs its thread as a daemon.
                                        ErrorDialogs.showToast(context, "mosdk_str_join_form_get_verification_succdess_des")
                                        if (null == mTimer) {
                                            val task: TimerTask = CountdownTaskA()
                                            val timer = Timer(true)
                                            mTimer = timer
                                            timer.schedule(task, 1000, 1000)
                                        } else {
                                            // When a Timer already exists, a second periodic task
                                            // is added to it instead of replacing the first.
                                            val task2: TimerTask = CountdownTaskB()
                                            (mTimer as Timer).schedule(task2, 1000, 1000)
                                        }
                                    }

                                    // On failure the button is freed at once and the error shown;
                                    // no countdown starts. error must be non-null here, or the !!
                                    // throws.
                                    override fun onError(error: ZRError?) {
                                        mSendPhoneCheckNumberBtn.setEnabled(true)
                                        ErrorDialogs.showDialog(context, "", error!!.message)
                                    }
                                })
                                // Sends account, number and phone code; the outcome arrives only
                                // through the callback set above.
                                request.submit(account, phoneNumber, phoneCode)
                            }
                        }
                    } else {
                        ErrorDialogs.showToast(ctx, "mosdk_str_i_phone_number_empty")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    }
                } else {
                    ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd2_empty")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                }
            } else {
                ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd_empty")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            }
        } else {
            ErrorDialogs.showToast(ctx, "mosdk_str_i_acc_new_empty")
            GameSdk.instance.sendCustomEventStatistics("joinfail")
        }
    }

    /**
     * Join handler for phone mode. It runs the same ordered checks as sendPhoneCheckNumber, then
     * requires ErrorDialogs.isVerificationCodeValid to accept the typed SMS code before asking the
     * server to confirm it. Only after the server accepts does it call joinByPhone, passing the
     * encrypted password rather than the typed one.
     */
    private fun isValidPhoneCheckMuner() {
        val ctx = this.activity.getApplicationContext()
        val account = this.mETUser.getText().toString().trim { it <= ' ' }
        val pw1 = this.mETPwd1.getText().toString()
        val pw2 = this.mETPwd2.getText().toString()
        val phoneNumber = this.mETPhoneNumber.getText().toString()
        val phoneCheckNumber = this.mETPhoneCheckNumber.getText().toString()
        GameSdk.instance.sendCustomEventStatistics("join")
        if (account != null && !account.isEmpty()) {
            if (!ErrorDialogs.isValidAccount(account)) {
                ErrorDialogs.showToast(ctx, "mosdk_str_i_invalid_acc")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            } else if (pw1 != null && !pw1.isEmpty()) {
                if (!ErrorDialogs.isValidPassword(pw1)) {
                    ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd1_invalid")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                } else if (pw2 != null && !pw2.isEmpty()) {
                    if (pw1 != pw2) {
                        ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd2_n_match")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    } else if (phoneNumber != null && !phoneNumber.isEmpty()) {
                        if (!ErrorDialogs.isValidPhone(phoneNumber)) {
                            ErrorDialogs.showToast(ctx, "mosdk_str_i_phone_number_invalid")
                            GameSdk.instance.sendCustomEventStatistics("joinfail")
                        } else {
                            val encryptedPassword = ErrorDialogs.encryptPassword(pw1)
                            if (!ErrorDialogs.checkAccountPassword(encryptedPassword)) {
                                ErrorDialogs.showToast(ctx, "mosdk_str_i_acc_or_pwd_error")
                                GameSdk.instance.sendCustomEventStatistics("joinfail")
                            } else if (!ErrorDialogs.isVerificationCodeValid(phoneCheckNumber)) {
                                this.mETPhoneCheckNumber.requestFocus()
                                ErrorDialogs.showToast(ctx, "mosdk_str_i_checknumber_empty")
                            } else {
                                val phoneCode = this.mBPhoneCode.getText().toString()
                                // The join button stays disabled until one of the callbacks below
                                // runs, so a second click cannot send a duplicate check.
                                this.joinButton.setEnabled(false)
                                val request = CheckPhoneVerificationCodeRequest(this.activity)
                                request.setCallback(object : Callback {
                                    public override fun onResult(code: Int, data: Any?) {
                                        // The server accepted the code: register with the
                                        // encrypted password, then re-enable the join button.
                                        this@RegisterForm.joinByPhone(
                                                account,
                                                encryptedPassword,
                                                phoneNumber,
                                                phoneCode
                                        )
                                        joinButton.setEnabled(true)
                                    }

                                    public override fun onError(error: ZRError?) {
                                        ErrorDialogs.showDialog(context, "", error!!.message)
                                        joinButton.setEnabled(true)
                                    }
                                })
                                // The server receives the account, number, phone code and typed
                                // SMS code together.
                                request.submit(account, phoneNumber, phoneCode, phoneCheckNumber)
                            }
                        }
                    } else {
                        ErrorDialogs.showToast(ctx, "mosdk_str_i_phone_number_empty")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    }
                } else {
                    ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd2_empty")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                }
            } else {
                ErrorDialogs.showToast(ctx, "mosdk_str_i_pwd_empty")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            }
        } else {
            ErrorDialogs.showToast(ctx, "mosdk_str_i_acc_new_empty")
            GameSdk.instance.sendCustomEventStatistics("joinfail")
        }
    }

    /**
     * Registration needs a login listener on GameSdk. Without one the attempt is only logged as
     * "joinfail" and nothing is sent. Plugin.instance must be set, or the !! throws.
     */
    fun joinByPhone(aName: String, aPassword: String, aPhoneNumber: String, aPhoneCode: String) {
        if (null == GameSdk.instance.loginListener) {
            GameSdk.instance.sendCustomEventStatistics("joinfail")
        } else {
            val plugin = Plugin.instance!!
            plugin.registerAccount(this.activity, aName, aPassword, aPhoneNumber, aPhoneCode)
        }
    }

    /**
     * Asks Plugin for a quick account and handles the result map it hands back. The map must carry
     * an Int under "arg.return" and the QWActivity under "arg.activity". If either is missing or
     * of another type, the callback does nothing at all, not even close the loading indicator.
     */
    private fun getQuickAccount() {
        val plugin = Plugin.instance!!
        plugin.quickAccountLogin(this.activity, object : MapCallback {
            public override fun handleParams(aMap: Map<String, Any?>) {
                val code = aMap["arg.return"]
                if (code != null && code is Int) {
                    val r = code
                    val activity = aMap["arg.activity"]
                    if (activity != null && activity is QWActivity) {
                        QWActivity.closeLoading()
                        // Zero means success, and the returned account fills the account field.
                        // Known error codes map to fixed messages, and a server error shows the
                        // server's own code.
                        if (r == 0) {
                            val account = aMap["account"] as String?
                            mETUser.setText(account)
                        } else if (r == ZRError.MOERROR_NETWORK_ERROR) {
                            ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                        } else if (r == ZRError.MOERROR_DATA_ERROR) {
                            ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                        } else if (r == ZRError.MOERROR_ARGS_ERROR) {
                            ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                        } else if (r == ZRError.MOERROR_SERVER_RET_ERROR) {
                            // This branch expects an Int under "code"; the !! throws if it is
                            // absent.
                            val errorCode = (aMap["code"] as Int?)!!
                            val message = aMap["message"] as String?
                            ErrorDialogs.showErrorCode(activity, errorCode)
                        } else {
                            ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                        }
                    }
                }
            }
        })
    }

    /**
     * Opens the shared phone-code selector with the current label as the default; the chosen code
     * replaces the label.
     */
    private fun showPhoneCodeDialog(aDefaultCode: String) {
        PhoneCodeSelector.getInstance()
                .show(this.activity, aDefaultCode) { aCode: String ->
                    mBPhoneCode.setText(aCode)
                }
    }

    /**
     * Re-enables only the join button; the send-code button follows the countdown instead.
     */
    fun setAllBtnSendersEnable() {
        this.joinButton.setEnabled(true)
    }

    /**
     * Only the timer slot id is handled; any other id is ignored.
     */
    public override fun slotHandled(aId: String?, aArgs: Map<String, Any?>?) {
        when (aId) {
            "slot.appin.timer" -> this.onTimer()
        }
    }

    /**
     * Countdown step, run once per tick. It decrements mSeconds and shows it on the send button.
     * When the count drops below 1 it cancels the timer, resets mSeconds and restores the button's
     * title and enabled state. With a count time of 60, ticks show 59 down to 1, and the sixtieth
     * tick makes it 0, ending the countdown about sixty seconds after the SMS succeeded. It
     * changes views, so it relies on the slot delivering ticks on the main thread.
     */
    fun onTimer() {
        --this.mSeconds
        val sendPhoneCheckNumberBtn = this.mSendPhoneCheckNumberBtn
        sendPhoneCheckNumberBtn.setText(
                ErrorDialogs.formatString(
                        this.context,
                        "mosdk_str_join_form_form_btn_enter_s",
                        this.mSeconds
                )
        )
        if (1 > this.mSeconds) {
            if (null != this.mTimer) {
                this.mTimer!!.cancel()
                this.mTimer = null
            }
            // Reset here so the next send starts its countdown from the full time.
            this.mSeconds = GameSdk.instance.phoneCheckCodeCountTime()
            sendPhoneCheckNumberBtn.setText(
                    ErrorDialogs.getString(
                            this.context,
                            "mosdk_str_join_form_send_phone_check_number_btn_title"
                    )
            )
            sendPhoneCheckNumberBtn.setEnabled(true)
        }
    }

    /**
     * Join handler for email mode. It runs the same ordered checks as the phone path with the
     * email field in place of the phone number and has no SMS step; on success it joins at once
     * with the encrypted password. Toasts here use the dialog's context, while the phone paths use
     * the application context.
     */
    fun chackEmailInfor() {
        val account = this.mETUser.getText().toString().trim { it <= ' ' }
        val pw1 = this.mETPwd1.getText().toString()
        val pw2 = this.mETPwd2.getText().toString()
        val email = this.mETEmail.getText().toString()
        GameSdk.instance.sendCustomEventStatistics("join")
        if (account != null && !account.isEmpty()) {
            if (!ErrorDialogs.isValidAccount(account)) {
                ErrorDialogs.showToast(this.context, "mosdk_str_i_invalid_acc")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            } else if (pw1 != null && !pw1.isEmpty()) {
                if (!ErrorDialogs.isValidPassword(pw1)) {
                    ErrorDialogs.showToast(this.context, "mosdk_str_i_pwd1_invalid")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                } else if (pw2 != null && !pw2.isEmpty()) {
                    if (pw1 != pw2) {
                        ErrorDialogs.showToast(this.context, "mosdk_str_i_pwd2_n_match")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    } else if (email != null && !email.isEmpty()) {
                        if (!ErrorDialogs.isValidEmail(email)) {
                            ErrorDialogs.showToast(this.context, "mosdk_str_i_email_invalid")
                            GameSdk.instance.sendCustomEventStatistics("joinfail")
                        } else {
                            val encryptedPassword = ErrorDialogs.encryptPassword(pw1)
                            if (!ErrorDialogs.checkAccountPassword(encryptedPassword)) {
                                ErrorDialogs.showToast(this.context, "mosdk_str_i_acc_or_pwd_error")
                                GameSdk.instance.sendCustomEventStatistics("joinfail")
                            } else {
                                this.joinByEmail(account, encryptedPassword, email)
                            }
                        }
                    } else {
                        ErrorDialogs.showToast(this.context, "mosdk_str_i_email_empty")
                        GameSdk.instance.sendCustomEventStatistics("joinfail")
                    }
                } else {
                    ErrorDialogs.showToast(this.context, "mosdk_str_i_pwd2_empty")
                    GameSdk.instance.sendCustomEventStatistics("joinfail")
                }
            } else {
                ErrorDialogs.showToast(this.context, "mosdk_str_i_pwd_empty")
                GameSdk.instance.sendCustomEventStatistics("joinfail")
            }
        } else {
            ErrorDialogs.showToast(this.context, "mosdk_str_i_acc_new_empty")
            GameSdk.instance.sendCustomEventStatistics("joinfail")
        }
    }

    /**
     * Same listener guard as joinByPhone. When a listener is present, it hands account, encrypted
     * password and email to Plugin.loginByPassword.
     */
    fun joinByEmail(aName: String, aPassword: String, aEmail: String) {
        if (null == GameSdk.instance.loginListener) {
            GameSdk.instance.sendCustomEventStatistics("joinfail")
        } else {
            val plugin = Plugin.instance!!
            plugin.loginByPassword(this.activity, aName, aPassword, aEmail)
        }
    }

    // Posts a tick to the timer slot; the countdown itself runs in onTimer.
    private class CountdownTaskA : TimerTask() {
        /**
         * Runs on the Timer's background thread, not the UI thread. It only posts to the slot and
         * leaves the view work to onTimer.
         */
        public override fun run() {
            GameSdk.instance.slotMessage("slot.appin.timer", null)
        }
    }

    /**
     * Same body as CountdownTaskA; scheduled when a Timer already exists.
     */
    private class CountdownTaskB : TimerTask() {
        public override fun run() {
            GameSdk.instance.slotMessage("slot.appin.timer", null)
        }
    }
}
