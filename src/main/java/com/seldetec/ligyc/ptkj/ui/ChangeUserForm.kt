/*
 * Builds the account switching and login dialog: one panel shows a single stored user with a
 * drop-down of all stored users, and the other shows account and password fields. The dialog also
 * offers register, guest, Facebook, Google and password recovery actions. The constructor wires
 * every view, then picks the starting panel from the stored-user count and an optional user name
 * argument. The flag loginEiditVieVisibility and mUser together decide what the login button does,
 * and the adapter callbacks selectItem and deletedItem switch between the panels. Logins go to
 * Plugin, and provider results arrive through the AuthListener callbacks.
 */
package com.seldetec.ligyc.ptkj.ui

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.AuthListener
import com.seldetec.ligyc.AuthSession
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity

/**
 * Acts as AuthListener for the providers registered in initAuths and as the listener of its own
 * LoggedUserAdapter, so provider results and list taps both arrive in this class.
 */
class ChangeUserForm : FormDialog, YQConstants, AuthListener, LoggedUserAdapter.LoggedUserListener{

    /**
     * The stored user shown in the single-user panel. The login button, a tap on the account label
     * and findPassword all act on it, and each does nothing while it is null.
     */
    private var mUser:LTUser? = null
    //显示已游客账号登录列表
    private val mLoggedUsersLayouyt: RelativeLayout
    /**
     * Drop-down of all stored users. It is hidden whenever the single-user panel is redrawn and is
     * toggled by either arrow icon.
     */
    private val usersListView: ListView
    /**
     * Footer row of the list that holds the add-account button.
     */
    private val listviewFooter: RelativeLayout
    private val listViewAdapter: LoggedUserAdapter
    //用户登录输入
    private lateinit var mAccountEditTextLayout: RelativeLayout
    private lateinit var mPassWordEditTextLayout: RelativeLayout
    private val mETUser: EditText
    private val mETPwd: EditText
    /**
     * Arrow inside the account field that reopens the stored-user list. It is hidden when no user
     * is stored and after a selection returns to the single-user panel.
     */
    private lateinit var mEtUserShowLoggedUsers:ImageView

    /**
     * True while the account and password fields are shown. The login button then sends typed
     * credentials instead of a token login for mUser.
     */
    private var loginEiditVieVisibility = false
    //快速登陆布局
    private val loginButton: Button
    private val facebookButton: Button
    private val googleButton: Button
    private val guestButton: Button

    /**
     * aArgs may carry arg.user.name, which forces the input panel and pre-fills the account field.
     */
    constructor(aActivity: QWActivity, aArgs: HashMap<String, Any>) : super(aActivity) {
        // Read once to set the back button's visibility; onBackPressed checks canBack again on
        // each press.
        val canBack = aActivity.canBack()

        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)

        val context = context
        setContentView(R.layout.haiwan_change_user_form_layout)


        // Stretches the dialog window to full width and height.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //binding the auths
        initAuths(aActivity, this)

        //设置返回按钮
        val backButton = findViewById<ImageButton>(R.id.mosdk_id_back)
        backButton!!.setImageBitmap(ImageLoader.getBitmap(context!!, "mosdk_platform_back"))
        backButton!!.setVisibility(if (canBack) View.VISIBLE else View.INVISIBLE)

        backButton!!.setOnClickListener {
            onBackPressed()
        }

        //竖屏强制显示RightClose
        if (isPORTRAIT()) {
            // In portrait, the right-side close button both dismisses the dialog and reports a
            // cancelled login through onClose.
            val rightCloseButton =
                findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseButton!!.setOnClickListener {
                onClose()
            }
            rightCloseButton!!.setBackground(ImageLoader.getDrawable(context!!, "dl_v2_right_close_bg"))
            rightCloseButton.visibility = View.VISIBLE

        } else {
            // In landscape, the right close button is removed and the other close button only
            // dismisses the activity, without calling Plugin.onLoginCancelled.
            val rightCloseButton =
                findViewById<ImageButton>(R.id.hawai_form_right_close_button)
            rightCloseButton!!.visibility = View.GONE
            //强制横屏显示Close
            val closeButton = findViewById<ImageButton>(R.id.haiwan_close_button)
            closeButton!!.setBackground(ImageLoader.getDrawable(context!!, "dl_v2_close_bg"))
            closeButton.setOnClickListener { activity.dismiss() }
        }



        //显示已登录过的账号列表
        val packageName: String = context.getPackageName()
        val sdk: GameSdk = GameSdk.getInstance()
        // Nullable by its type; the later getUserCount call asserts it is non-null.
        val plugin: Plugin? = Plugin.getInstance()
        mLoggedUsersLayouyt = findViewById(R.id.mosdk_login_form_logined_user_bg)
        usersListView = findViewById(R.id.mosdk_login_form_logined_users_list_view)
        var inflater: LayoutInflater = LayoutInflater.from(context)
        // Inflated without a parent and attached as a list footer, so the add-account button
        // scrolls with the stored users.
        listviewFooter = inflater.inflate(R.layout.mosdk_login_form_logged_users_listview_footer_layout, null) as RelativeLayout
        // The adapter reports taps back through selectItem and deletedItem of this form.
        val listViewAdapter = LoggedUserAdapter(usersListView, this, getContext())
        usersListView.run {
            setAdapter(listViewAdapter)
            addFooterView(listviewFooter)
        }
        this.listViewAdapter = listViewAdapter

        val mosdk_id_show_logged_users = findViewById<ImageView>(R.id.mosdk_login_form_logined_user_show_users_list_imageview)
        // Toggles the list and swaps the arrow bitmap: the hide image while the list is open, the
        // show image while it is closed.
        mosdk_id_show_logged_users.setOnClickListener {

            if (usersListView!!.visibility == View.VISIBLE) {
                usersListView!!.visibility = View.GONE
                mosdk_id_show_logged_users!!.setImageBitmap(
                    ImageLoader.getBitmap(
                        activity,
                        "mosdk_login_form_show_logged_users"
                    )
                )

            } else{
                usersListView!!.visibility = View.VISIBLE
                usersListView!!.bringToFront()
                mosdk_id_show_logged_users!!.setImageBitmap(
                    ImageLoader.getBitmap(
                        activity,
                        "mosdk_login_form_hide_logged_users"
                    )
                )
            }

        }

        //添加账号按钮。
        listviewFooter.findViewById<Button>(R.id.mosdk_login_form_logged_users_listview_footer_btn)!!
            .setOnClickListener {
                //限制账号总数
                var plugin = Plugin.getInstance()
                // Adding is allowed while at most 5 users are stored. With 5 users the fields
                // open; with 6 the limit message appears.
                if (plugin!!.getUserCount() <= 5) {
                    // Switches to the input panel. The flag makes the login button use typed
                    // credentials, and the arrow in the account field lets the user reopen the
                    // list.
                    mLoggedUsersLayouyt!!.visibility = View.GONE
                    usersListView!!.visibility = View.GONE
                    mAccountEditTextLayout!!.visibility = View.VISIBLE
                    mAccountEditTextLayout!!.bringToFront()
                    mPassWordEditTextLayout!!.visibility = View.VISIBLE
                    mPassWordEditTextLayout!!.bringToFront()
                    loginEiditVieVisibility = true

                    mEtUserShowLoggedUsers.visibility =View.VISIBLE
                    mEtUserShowLoggedUsers!!.setImageBitmap(
                        ImageLoader.getBitmap(
                            activity,
                            "mosdk_login_form_show_logged_users"
                        )
                    )

                } else {
                    val err =
                        ErrorDialogs.getString(context, "mosdk_str_i_acc_num_limit")
                    ErrorDialogs.showError(context, err)
                }
            }



        //用户自主登录输入窗口
        mAccountEditTextLayout = findViewById<RelativeLayout>(R.id.mosdk_et_user_bg)
        mPassWordEditTextLayout = findViewById<RelativeLayout>(R.id.mosdk_et_pwd_bg)

        // Tip icons beside the account and password fields are loaded by asset name.
        var imageView: ImageView = findViewById(R.id.haiwan_form_bind_account_tip)!!
        imageView!!.setImageBitmap(ImageLoader.getBitmap(context!!, "dl_v2_icon_tip_account"))

        imageView = findViewById(R.id.haiwan_form_bind_password1_tip)!!
        imageView!!.setImageBitmap(ImageLoader.getBitmap(context!!, "dl_v2_icon_tip_pw"))

        imageView= findViewById(R.id.haiwan_form_bind_password2_tip)!!


        // Read once here. It hides the account field's arrow when zero and chooses the starting
        // panel below.
        val usersCount = plugin!!.getUserCount()

        mETUser = findViewById(ErrorDialogs.getResourceId(context!!, "mosdk_et_user"))!!
        mEtUserShowLoggedUsers = findViewById(R.id.mosdk_login_form_et_user_show_users_list_imageview)!!
        mEtUserShowLoggedUsers.visibility = if(usersCount == 0)View.INVISIBLE else View.VISIBLE
        // Same toggle as the panel arrow, reachable while the input fields cover the panel.
        mEtUserShowLoggedUsers!!.setOnClickListener{
            if (usersListView!!.visibility == View.VISIBLE) {
                usersListView!!.visibility = View.GONE
                mEtUserShowLoggedUsers!!.setImageBitmap(
                    ImageLoader.getBitmap(
                        activity,
                        "mosdk_login_form_show_logged_users"
                    )
                )

            } else{
                usersListView!!.visibility = View.VISIBLE
                usersListView!!.bringToFront()
                mEtUserShowLoggedUsers!!.setImageBitmap(
                    ImageLoader.getBitmap(
                        activity,
                        "mosdk_login_form_hide_logged_users"
                    )
                )
            }
        }



        // Starts masked; the toggle below switches between this type and plain text.
        mETPwd = findViewById(ErrorDialogs.getResourceId(context!!, "mosdk_et_pwd"))!!
        mETPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        // Password input types can change the font, so the default typeface is set again to keep
        // both states looking alike.
        mETPwd.setTypeface(Typeface.DEFAULT)
        val mHintViewPw: ImageButton = findViewById(R.id.mosdk_et_pwd_imge_pw_visibility)!!
        mHintViewPw?.setImageBitmap(ImageLoader.getBitmap(getContext(), "mosdk_login_form_hide_password"))
        mHintViewPw?.setOnClickListener{
            val inputType: Int = mETPwd.getInputType()
            // Any type other than plain text counts as masked, so the first tap always
            // reveals the password.
            if (InputType.TYPE_CLASS_TEXT != inputType) {
                mETPwd.setInputType(InputType.TYPE_CLASS_TEXT)
                mHintViewPw?.setImageBitmap(ImageLoader.getBitmap(getActivity(), "mosdk_login_form_show_password"))
            } else {
                mETPwd.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                mETPwd.setTypeface(Typeface.DEFAULT)
                mHintViewPw?.setImageBitmap(ImageLoader.getBitmap(getActivity(), "mosdk_login_form_hide_password"))
            }
        }

        val user_name: Any? = aArgs!!["arg.user.name"]
        // A passed user name or an empty store opens the input panel; otherwise the first stored
        // user is shown. Example: 3 stored users and no name give the single-user panel.
        if (usersCount == 0 || user_name != null) {
            loginEiditVieVisibility = true
            initLoginUI(aArgs)
        } else {
            loginEiditVieVisibility = false
            initLoggedUsersUI()
        }

        //注册按钮
        val joinButton = findViewById<Button>(ErrorDialogs.getResourceId(context!!, "mosdk_id_join"))
        // Opens registration and counts a signup event.
        joinButton.setOnClickListener {
            onJoin()
            GameSdk.getInstance().sendCustomEventStatistics("signup")
        }



        //登录按钮
        val loginButton = findViewById<Button>(ErrorDialogs.getResourceId(context!!, "mosdk_id_login"))
        loginButton.setBackground(ImageLoader.getDrawable(context!!, "dl_v2_button_bg_blue_small"))
        loginButton.setEnabled(true)
        // Works in two modes. With the fields shown, it validates and sends the typed credentials.
        // Otherwise it starts a token login for mUser, and does nothing when no user is shown.
        loginButton.setOnClickListener {
            if (loginEiditVieVisibility) {
                morliaAccountLogin(context!!)
            } else {
                if (mUser == null) {
                    return@setOnClickListener
                }
                var plugin = Plugin.getInstance()
                plugin!!.tokenLogin(activity, mUser!!)
            }
        }

        this.loginButton = loginButton

        val facebookLoginBtn = findViewById<Button>(R.id.mosdk_id_facebook_login_btn)
        facebookLoginBtn.setEnabled(true)
        facebookLoginBtn.setOnClickListener {
            // Results come back through the AuthListener callbacks only if this auth had the form
            // set as its listener in initAuths.
            loginWithFacebook(aActivity)
            //统计登录facebook的次数
            GameSdk.getInstance().sendCustomEventStatistics("fblogin")
        }
        this.facebookButton = facebookLoginBtn

        val googleLoginBtn = findViewById<Button>(R.id.mosdk_id_google_login_btn)
        // One listener serves both the Google button and its background layout, so a tap anywhere
        // on the row starts Google login.
        var googleBtnListener = View.OnClickListener {
            loginWithGoogle(aActivity)
            //统计登录google的次数
            GameSdk.getInstance().sendCustomEventStatistics("gplogin")
        }
        val bgGoogleLoginBtn= findViewById<RelativeLayout>(R.id.mosdk_id_google_login_btn_bg)
        bgGoogleLoginBtn.setOnClickListener(googleBtnListener)
        googleLoginBtn.setEnabled(true)
        googleLoginBtn.setOnClickListener(googleBtnListener)
        this.googleButton = googleLoginBtn


        // Guest login also counts a guestlogin event on every tap.
        var guestLoginBtn = findViewById<Button>(ErrorDialogs.getResourceId(context!!, "mosdk_id_guest"))
        guestLoginBtn.setBackground(ImageLoader.getDrawable(context!!, "dl_v2_button_bg_red_small"))
        guestLoginBtn.setEnabled(true)
        guestLoginBtn.setOnClickListener {
            onGuest()
            //统计游客登录次数
            GameSdk.getInstance().sendCustomEventStatistics("guestlogin")
        }
        this.guestButton = guestLoginBtn

        val findPasswordButton = findViewById<Button>(R.id.mosdk_id_find_password_btn)
        findPasswordButton.setOnClickListener {
            findPassword()
        }
        // The button is hidden only when the SDK value is exactly N; a missing value or any other
        // text keeps it visible.
        val isFindPasswordBtnVisible :String? = sdk.getValue("mosdk_login_page_find_pw_btn_visible")
        if(isFindPasswordBtnVisible !=null && "N" .equals(isFindPasswordBtnVisible)){
            findPasswordButton.setVisibility(View.INVISIBLE)
        }else{
            findPasswordButton.setVisibility(View.VISIBLE)
        }


        // Counts each opening of this form as a statistics event.
        sdk.sendCustomEventStatistics("login SDK")


    }


    override fun onStop() {
        super.onStop()
    }

    /**
     * Registers the listener on each auth from getAuthIds and starts login for any not yet logged
     * in, passing the activity under three keys. A provider whose login returns false stops the
     * loop, so later ids are neither registered nor started. A null listener skips everything.
     */
    fun initAuths(activity: QWActivity, listener: AuthListener?) {
        if (listener == null) {
            return
        }

        val sdk: GameSdk = GameSdk.getInstance()
        val ids: Array<String> = sdk.getAuthIds()

        val args: HashMap<String, Any> = HashMap<String, Any>()
        args["arg.fragment.activity"] = activity
        args["arg.activity"] = activity
        args["arg.context"] = activity

        for (id in ids!!) {
            val auth = sdk.getAuth(id)!!
            auth.setAuthListener(listener)

            if (auth.isLoggedIn()) {
                continue
            }

            if (!auth.login(args)) {
                break
            }
        }
    }




    /**
     * Does nothing when the activity reports it cannot go back; otherwise it steps back through
     * the activity.
     */
    override fun onBackPressed() {
        val activity = activity
        if (!activity!!.canBack()) {
            return
        }

        activity.back()
    }

    /**
     * Hands a successful provider session to Plugin with the hosting activity.
     */
    override fun authLoginSuccess(session: AuthSession?) {
        var plugin =Plugin.getInstance()
        val activity: QWActivity = getActivity()
        plugin!!.dispatchAuth(activity, session!!)
    }

    /**
     * Only Facebook and Google failures are counted; other auth names have no effect.
     */
    override fun authLoginFailure(session: AuthSession?, e: ZRError?) {
        when (session!!.getName()) {
            "auth.facebook" -> GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
            "auth.google" -> GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
        }
    }

    /**
     * A cancel is counted with the same fail events as a failure.
     */
    override fun authLoginCancelled(session: AuthSession?) {
        when (session!!.getName()) {
            "auth.facebook" -> GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
            "auth.google" -> GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
        }
    }

    /**
     * Logout sessions go through the same Plugin.dispatchAuth as logins; a null session is
     * ignored.
     */
    override fun authLogoutSuccess(session: AuthSession?) {
        var plugin =Plugin.getInstance()
        if (null != session) {
            plugin!!.dispatchAuth(activity, session)
        }
    }

    override fun authLogoutFailure(session: AuthSession?, e: ZRError?) {
    }

    /**
     * Dismisses first, then tells Plugin the login was cancelled.
     */
    private fun onClose() {
        activity!!.dismiss()
        var plugin =Plugin.getInstance()
        plugin!!.onLoginCancelled()
    }

    /**
     * Opens RegisterForm with the phone content type.
     */
    private fun onJoin() {
        val args: HashMap<String, Any> = HashMap<String, Any>()
        args.put("arg.content.type", FormContentType.Phone)

        activity!!.state(RegisterForm::class.java, args, true)
    }

    /**
     * Sends the typed credentials to Plugin only when GameSdk has a login listener; without one
     * the tap is dropped silently.
     */
    private fun login(aName: String, aPassword: String) {
        var sdk:GameSdk = GameSdk.getInstance()
        if (sdk.getLoginListener() == null) {
            return
        }else{
            var plugin =Plugin.getInstance()
            plugin!!.loginWithAccount(getActivity(), aName, aPassword)
        }
    }

    /**
     * Same listener check as login before asking Plugin for a guest login.
     */
    private fun onGuest() {
        var sdk:GameSdk = GameSdk.getInstance()
        if (sdk.getLoginListener() == null) {
            return
        }
        var plugin =Plugin.getInstance()
        plugin!!.guestLogin(getActivity())
    }

    /**
     * Shows the input panel and pre-fills the account field when arg.user.name holds a non-empty
     * String; a value of any other type counts as no name.
     */
    private fun initLoginUI(aArgs: HashMap<String, Any>) {
        val userName: Any? = aArgs!!["arg.user.name"]

        var name: String? = ""
        if (userName is String) {
            name = userName
        }

        val context = context
        mLoggedUsersLayouyt.visibility = View.INVISIBLE
        mAccountEditTextLayout!!.visibility = View.VISIBLE
        mAccountEditTextLayout!!.bringToFront()
        mPassWordEditTextLayout!!.visibility = View.VISIBLE
        mPassWordEditTextLayout!!.bringToFront()


        // Resolves the same resource name as mETUser, so this is the same field.
        val etUser: EditText = findViewById(ErrorDialogs.getResourceId(context!!, "mosdk_et_user"))!!
        if ((name!!.length != 0)) {
            etUser.setText(name)
        }
    }

    /**
     * Shows the single-user panel for the stored user at index 0 and keeps that user in mUser. The
     * user is asserted non-null, so the constructor calls this only when the count is above zero.
     */
    private fun initLoggedUsersUI() {

        //隐藏登录输入窗口，显示游客账号
        mAccountEditTextLayout!!.visibility = View.INVISIBLE
        mPassWordEditTextLayout!!.visibility = View.INVISIBLE
        mLoggedUsersLayouyt.visibility = View.VISIBLE
        mLoggedUsersLayouyt!!.bringToFront()
        usersListView!!.visibility = View.GONE


        val context = context
        val plugin = Plugin.getInstance()!!
        val user = plugin.getUserAt(0)
        this.mUser = user

            //加载历史登录账户类型。
            val mLoggedUsersItemTipImage = mLoggedUsersLayouyt.findViewById<ImageView> (R.id.mosdk_login_form_logined_user_item_tip_image)
            // The Facebook tip is set first as a default, so a quick account bound to neither
            // Facebook nor Google keeps it.
            mLoggedUsersItemTipImage.setImageBitmap(ImageLoader.getBitmap(getContext(), "mosdk_login_form_facebook_tip"))
            if (user!!.isGuestAccount()) {
                mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_logged_user_avatar"))
            } else if (user.isQuickAccount()) {
                if (user.isFacebookBound()) {

                    mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_facebook_tip"))
                } else if (user.isGoogleAccount()) {

                    mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_google_tip"))
                }
            } else {

                mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_logged_user_avatar"))
            }

            //加载历史登录账户名
            val mLoggedUsersItemAccountView = mLoggedUsersLayouyt.findViewById<TextView>  (R.id.mosdk_login_form_logined_user_item_account_textview)
            mLoggedUsersItemAccountView.setText(ErrorDialogs.getAccountLabel(getContext(),user))

        // The tap logs in with the shown user, mUser, which a selection or deletion changes.
        mLoggedUsersItemAccountView.setOnClickListener {
                // Checks both for an emptied store and for a cleared mUser before starting the
                // token login.
                if (plugin.getUserCount() < 1) {
                    return@setOnClickListener
                }
            if (mUser == null) {
                return@setOnClickListener
            }
            plugin.tokenLogin(getActivity(), mUser)
            }


    }

    /**
     * Redraws the single-user panel for mUser: the icon, the account label, and a closed list with
     * the show arrow. A guest gets the avatar. A quick account gets the Facebook tip if bound,
     * else the Google tip if it is a Google account, else keeps its current icon. Any other
     * account gets the avatar.
     */
    private fun changeUserAccount(){

        if (mUser == null) {
            return
        }
        val context = context
        val mLoggedUsersItemTipImage = findViewById<ImageView> (R.id.mosdk_login_form_logined_user_item_tip_image)
        if (mUser!!.isGuestAccount()) {
            mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_logged_user_avatar"))
        } else if (mUser!!.isQuickAccount()) {
            if (mUser!!.isFacebookBound()) {

                mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_facebook_tip"))
            } else if (mUser!!.isGoogleAccount()) {

                mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_google_tip"))
            }
        } else {

            mLoggedUsersItemTipImage?.setImageDrawable(ErrorDialogs.getDrawable(context!!, "mosdk_login_form_logged_user_avatar"))
        }

        //加载历史登录账户名
        val mLoggedUsersItemAccountView = findViewById<TextView>  (R.id.mosdk_login_form_logined_user_item_account_textview)
        mLoggedUsersItemAccountView.setText(ErrorDialogs.getAccountLabel(getContext(),mUser))

        usersListView!!.visibility = View.GONE
        var accountListShowVisbleImage = findViewById<ImageView>(R.id.mosdk_login_form_logined_user_show_users_list_imageview)
        accountListShowVisbleImage.setImageBitmap(ImageLoader.getBitmap(context!!, "mosdk_login_form_show_logged_users"))

    }

    /**
     * Validates the typed account and password, then starts an account login. On the first failed
     * check it focuses that field, shows one warning and returns.
     */
    private fun morliaAccountLogin(aContext: Context) {

        val accountEditText = mETUser
        val passwordEditText = mETPwd
        var accountStr :String? = null

        // 去除账号首尾的空白字符
        run {
            // Strips every character at or below the space code point from both ends. Example:
            // with "  ab " the loop ends at st=2 and et=3, giving "ab". Empty or all-blank text
            // ends with st past et and yields an empty string.
            val aStr = accountEditText.text.toString()
            var st = 0
            var et = aStr.length - 1
            var isGone = false
            while (st <= et) {
                val index = if (isGone) et else st
                val charAtIndex: Char = aStr[index]
                val isSpaceChar = charAtIndex <= ' '
                if (!isGone) {
                    if (!isSpaceChar) {
                        isGone = true
                    } else {
                        st++
                    }
                } else {
                    if (!isSpaceChar) {
                        break
                    }
                    et--
                }
            }
            accountStr = aStr.subSequence(st, et + 1).toString()
        }



        var password = passwordEditText.text.toString()


        // The empty check runs before the format check, so blank input shows the empty-account
        // warning rather than the invalid one.
        if (accountStr!!.isNotEmpty()) {
            if (!ErrorDialogs.isValidAccount(accountStr!!)) {
                accountEditText.requestFocus()
                ErrorDialogs.showWarning(aContext, "mosdk_str_i_invalid_acc")
                return
            }
        } else {
            accountEditText.requestFocus()
            ErrorDialogs.showWarning(aContext, "mosdk_str_i_acc_empty")
            return
        }

        if (password.isNotEmpty()) {
            // isValidPassword is applied to the value returned by encryptPassword, and that same
            // value is what login sends.
            password = ErrorDialogs.encryptPassword(password)
            if (ErrorDialogs.isValidPassword(password)) {
                login(accountStr!!, password)
            } else {
                ErrorDialogs.showWarning(aContext, "mosdk_str_i_acc_or_pwd_error")
            }
        } else {
                passwordEditText.requestFocus()
                ErrorDialogs.showWarning(aContext, "mosdk_str_i_pwd_empty")
        }
    }

    /**
     * Looks up the Facebook auth by name and hands it to Plugin to run the provider login.
     */
    private fun loginWithFacebook(aActivity: QWActivity) {
        var sdk:GameSdk = GameSdk.getInstance()
        val auth = sdk.getAuth("auth.facebook")
        var plugin =Plugin.getInstance()
        plugin!!.loginWithAuth(aActivity, auth)
    }

    /**
     * Same flow as loginWithFacebook, using the Google auth.
     */
    private fun loginWithGoogle(aActivity: QWActivity) {
        val sdk:GameSdk = GameSdk.getInstance()
        val auth = sdk.getAuth("auth.google")
        var plugin =Plugin.getInstance()
        plugin!!.loginWithAuth(aActivity, auth)
    }


    /**
     * Opens GetCheckCodeForm for the shown user with the phone content type; nothing happens when
     * no user is shown.
     */
    private fun findPassword() {

        var findResetPwsUser :LTUser? = mUser
        if (findResetPwsUser == null) {
            return
        }
        val args: HashMap<String, Any> = HashMap<String, Any>()

        args.put("arg.user", findResetPwsUser)

        args.put("arg.content.type", FormContentType.Phone)

        getActivity()!!.state(GetCheckCodeForm::class.java, args, true)

    }

    private fun bindMorliaAccount() {
      var bindMorliaUser:LTUser? =  mUser
        if (bindMorliaUser == null) return
        if (!bindMorliaUser!!.isThirdAccount()) return

        val args: HashMap<String, Any> = HashMap<String, Any>()
        args.put("arg.user", bindMorliaUser!!)
        args.put("arg.content.type", FormContentType.Phone)

        activity!!.state(BindFrom::class.java, args, true)


    }

    /**
     * Compares the IDs of the deleted user and mUser. A match, including both IDs being null,
     * reloads the panel from the first remaining user. Otherwise only the panel arrow is reset to
     * the show image.
     */
    override fun deletedItem(item:Int,deletedUser: LTUser?) {
        val oldUser: LTUser? = mUser
        val newUser: LTUser = deletedUser!!

        val oldId: String? = oldUser?.getID()
        val newId: String? = newUser.getID()

        //被删除的账户是当前显示的账户
        if (oldId == newId) {
            this.updateLoggedUserUI()

        //被删除的账户不是当前显示的账户
        } else{
            var accountListShowVisbleImage = findViewById<ImageView>(R.id.mosdk_login_form_logined_user_show_users_list_imageview)
            accountListShowVisbleImage.setImageBitmap(ImageLoader.getBitmap(activity, "mosdk_login_form_show_logged_users"))
        }


    }

    /**
     * Makes the tapped user Plugin's current user, refreshes and closes the list, and shows that
     * user in the single-user panel, leaving input mode if it was active.
     */
    override fun selectItem(item:Int,selectUser: LTUser?) {

        val plugin = Plugin.getInstance()
        plugin!!.switchUser(getContext(), selectUser)
        listViewAdapter.notifyDataSetChanged()
        usersListView!!.visibility = View.GONE
        this.mUser = selectUser
        if (loginEiditVieVisibility){
            mLoggedUsersLayouyt.visibility = View.VISIBLE
            mLoggedUsersLayouyt!!.bringToFront()
            mAccountEditTextLayout!!.visibility = View.INVISIBLE
            mPassWordEditTextLayout!!.visibility = View.INVISIBLE
            mEtUserShowLoggedUsers.visibility =View.INVISIBLE
            loginEiditVieVisibility = false
        }


        // Called last so it draws the newly assigned mUser.
        changeUserAccount()
    }


    /**
     * 删除用户后更改UI
     */
    private fun updateLoggedUserUI() {
        // After a deletion, the first stored user becomes mUser. With none left, the form falls
        // back to the input panel and typed-credential mode; otherwise it redraws the single-user
        // panel.
        var plugin =Plugin.getInstance()
        this.mUser =plugin!!.getUserAt(0)
        if (mUser == null) {

            mLoggedUsersLayouyt.visibility = View.INVISIBLE

            mPassWordEditTextLayout!!.visibility = View.VISIBLE
            mAccountEditTextLayout!!.visibility = View.VISIBLE
            mPassWordEditTextLayout!!.bringToFront()
            mAccountEditTextLayout!!.bringToFront()

            loginEiditVieVisibility = true

        } else {
            mPassWordEditTextLayout!!.visibility = View.INVISIBLE
            mAccountEditTextLayout!!.visibility = View.INVISIBLE

            mLoggedUsersLayouyt.visibility = View.VISIBLE
            mLoggedUsersLayouyt!!.bringToFront()

            loginEiditVieVisibility = false
            changeUserAccount()
        }
    }

    /**
     * Sets the guest, Facebook, Google and login buttons back to enabled.
     */
    fun setAllBtnSendersEnable(){
        guestButton.setEnabled(true)
        facebookButton.setEnabled(true)
        googleButton.setEnabled(true)
        loginButton.setEnabled(true)
    }
}
