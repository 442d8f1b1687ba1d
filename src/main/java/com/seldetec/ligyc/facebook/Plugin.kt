/*
 * Connects the game SDK to Facebook login, sharing and purchase event logging. pluginInit reads
 * required settings through GameSdk.getValue, sets up FacebookSdk and AppEventsLogger, starts the
 * Share helper and registers this object as an auth provider and as a listener. login and logout
 * go through LoginManager and a CallbackManager. Facebook results arrive at onSuccess, onCancel
 * and onError, which store the user id and token and report them to the AuthListener. accept
 * handles only the end-of-billing event, which it turns into a Facebook purchase event.
 */
package com.seldetec.ligyc.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.LoginStatusCallback
import com.facebook.appevents.AppEventsLogger
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.AuthListener
import com.seldetec.ligyc.AuthSession
import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.QDShareType
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import java.math.BigDecimal
import java.util.Currency
import java.util.Vector
import kotlin.jvm.JvmStatic

/**
 * Serves as the Facebook login callback, a plugin, an argument filter and the auth session
 * reported to listeners, so every listener call passes this same object.
 */
class Plugin: FacebookCallback<LoginResult>, LMPlugin, YQConstants, ArgsFilter, AuthSession {

    companion object {
        /**
         * Set by the init block, so it holds the most recently constructed Plugin, or null before
         * any is built.
         */
        private var instance: Plugin? = null

        @JvmStatic
        fun getInstance(): Plugin? {
            return instance
        }
    }

    override fun onSuccess(result: LoginResult) {
        handleLoginResult(result)
    }

    override fun getName(): String {
        return "auth.facebook"
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.facebook.Plugin"
    }

    override fun pluginName(): String {
        return "Facebook SDK"
    }

    override fun pluginVersion(): String {
        return "4.5.1"
    }

    override fun pluginInVersion(): String {
        return "1.0.10005"
    }

    /**
     * Returns true at once on repeat calls. Otherwise it returns false, and skips configuring
     * FacebookSdk, as soon as any required setting is null or empty.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        if (initialized) {
            return true
        }

        if (null == aContext) {
            return false
        }

        val kit = GameSdk.getInstance()

        val sdkKey = "N"
        if (sdkKey != "Y" && !kit.addAuth(this)) {
            return false
        }

        var value = kit.getValue("mosdk_facebook_app_id")
        if (null == value || value.isEmpty()) {
            return false
        }
        val id = value

        value = kit.getValue("mosdk_facebook_app_name")
        if (null == value || value.isEmpty()) {
            return false
        }
        val name = value

        // Permissions are optional and separated by semicolons. For example
        // "email;;user_friends;email" adds email and user_friends once each to the preset
        // public_profile, skipping empty entries and duplicates.
        value = kit.getValue("mosdk_facebook_permissions")
        if (null != value && !value.isEmpty()) {
            var keyPermission: String
            for (permission in value.split(";").toTypedArray()) {
                keyPermission = permission
                if (!keyPermission.isEmpty() and !permissions.contains(keyPermission)) {
                    permissions.addElement(keyPermission)
                }
            }
        }

        value = kit.getValue("mosdk_facebook_app_link")
        if (null == value || value.isEmpty()) {
            return false
        }
        val link = value

        value = kit.getValue("mosdk_facebook_share_title")
        if (null == value || value.isEmpty()) {
            return false
        }
        shareTitle = value

        value = kit.getValue("mosdk_facebook_share_msg")
        if (null == value || value.isEmpty()) {
            return false
        }
        shareMsg = value

        value = kit.getValue("mosdk_facebook_share_img")
        if (null == value || value.isEmpty()) {
            return false
        }
        shareImg = value

        value = kit.getValue("mosdk_facebook_share_url")
        if (null == value || value.isEmpty()) {
            return false
        }
        shareUrl = value

        value = kit.getValue("mosdk_facebook_invite_msg")
        if (null == value || value.isEmpty()) {
            return false
        }
        inviteMsg = value

        FacebookSdk.setApplicationId(id)
        FacebookSdk.setApplicationName(name)
        FacebookSdk.sdkInitialize(aContext)
        AppEventsLogger.activateApp(aContext.applicationContext as Application)

        appId = id
        appName = name
        appLink = link
        // Set before the share setup and listener registration below, so if those fail, a later
        // pluginInit call still returns true without retrying them.
        initialized = true

        val shareKit = share
        val params = HashMap<String, Any>()
        // Share.init receives the context under the same "arg.context" key that accept reads from
        // event arguments.
        params["arg.context"] = aContext
        if (!shareKit.init(params)) {
            return false
        }

        if (!kit.setShare(QDShareType.Facebook, shareKit)) {
            return false
        }

        return registerListener()
    }

    /**
     * Drops the login callback manager, so isLoggedIn returns false afterwards, and detaches this
     * plugin from GameSdk as both auth provider and listener.
     */
    override fun pluginDestory() {
        callbackManager = null
        val kit = GameSdk.getInstance()
        kit.removeAuth(this)
        kit.removeListener(this)
    }

    override fun pluginOnDestroy(aContext: Context?) {
        share.closeForm()
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        // Results for these three request codes are left unhandled here and return false without
        // reaching Share or Facebook.
        when (aRequestCode) {
            YQConstants.mosdk_google_PURCHASE_REQUEST_CODE -> {
                return false
            }
            YQConstants.mosdk_google_plugin_ptAvtivityReturnCode -> {
                return false
            }
            YQConstants.mosdk_google_REQUEST_GOOGLE_SIGN_IN -> {
                return false
            }
        }

        val manager = callbackManager

        // Share always sees the result first. When a login callback manager exists, its return
        // value replaces the one from Share.
        var success = share.handleActivityResult(aRequestCode, aResultCode, aData)
        if (manager != null) {
            success = manager.onActivityResult(aRequestCode, aResultCode, aData)
        }

        return success
    }

    /**
     * Each call makes a new CallbackManager and registers this object on it, which replaces any
     * earlier manager. The method returns true once the status check has started and false when
     * "arg.activity" is missing or is not an Activity.
     */
    override fun login(aArgs: Map<String, Any>?): Boolean {
        if (null == aArgs) {
            return false
        }

        val manager = CallbackManager.Factory.create()

        callbackManager = manager

        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(manager, this)

        val activityObj = aArgs["arg.activity"]
        if (activityObj is Activity) {
            loginManager.retrieveLoginStatus(activityObj, object: LoginStatusCallback {
                override fun onCompleted(accessToken: AccessToken?) {
                    // Only a present, unexpired token is reported. A failed or erroring status
                    // check leaves the listener uncalled.
                    if (null != accessToken && !accessToken.isExpired) {
                        userId = accessToken.userId
                        token = accessToken.token
                        authCode = ""
                        listener?.authLoginSuccess(this@Plugin)
                    }
                }

                override fun onFailure() {
                }

                override fun onError(exception: Exception?) {
                }
            })
            return true
        }

        return false
    }

    override fun isLoggedIn(): Boolean {
        return callbackManager != null
    }

    override fun setAuthListener(listener: AuthListener?) {
        this.listener = listener
    }

    override fun logout(aArgs: Map<String, Any>?) {
        val result = Vector<String>()

        // Without a listener the call returns here, before arguments are checked or Facebook is
        // contacted.
        val listener = this.listener ?: return

        val activityObj = aArgs?.get("arg.activity")
        if (activityObj !is Activity) {
            listener.authLoginFailure(this, ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid activity"))
            return
        }

        var valid = false

        // A missing "arg.permissions" uses the configured list. An Array keeps its non-empty
        // strings and is accepted only if at least one remains. Any other type leaves valid false,
        // so the listener gets an "Invalid permissions" failure.
        val permissionObj = aArgs?.get("arg.permissions")
        if (permissionObj == null) {
            result.addAll(permissions)
            valid = true
        } else {
            when (permissionObj) {
                is Array<*> -> {
                    for (item in permissionObj) {
                        val permi = item as String
                        if (permi.isNotEmpty()) {
                            result.add(permi)
                        }
                    }
                    valid = !result.isEmpty()
                }
            }
        }

        if (!valid) {
            listener.authLoginFailure(this, ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid permissions"))
            return
        }

        // With no current token, or an expired one, a read-permission login is started and the
        // method returns without notifying the listener. Otherwise the current token's user id and
        // token are stored and reported right away.
        val token = AccessToken.getCurrentAccessToken()
        if (token == null || token.isExpired) {
            LoginManager.getInstance().logInWithReadPermissions(activityObj, result)
            return
        }

        userId = token.userId
        this.token = token.token
        authCode = ""

        listener.authLoginSuccess(this)
    }

    override fun getToken(): String {
        return userId!!
    }

    override fun getOpenId(): String {
        return token!!
    }

    /**
     * Returns before storing anything when no listener is set, so the user id and token stay as
     * they were.
     */
    fun handleLoginResult(aResult: LoginResult) {
        val aListener = listener
        if (null == aListener) {
            return
        }

        val token = aResult.accessToken

        userId = token.userId
        this.token = token.token
        // Cleared on every successful login path, whether it goes through the login result, the
        // status check or logout.
        authCode = ""

        aListener.authLoginSuccess(this)
    }

    override fun onCancel() {
        val aListener = this.listener
        if (null == aListener) {
            return
        }

        aListener.authLoginCancelled(this)
    }

    override fun onError(exception: FacebookException) {
        // The listener receives the exception's toString text as the message of an internal-error
        // ZRError.
        val message = exception.toString()
        val aListener = this.listener
        if (null == aListener) {
            return
        }

        aListener.authLoginFailure(this, ZRError(ZRError.MOERROR_INTERNAL_ERROR, message))
    }

    /**
     * Always returns false, even after it logs a purchase. It does nothing before pluginInit has
     * succeeded or when the event name is null or empty.
     */
    override fun accept(aArgs: NamedArgs?): Boolean {
        if (!initialized || null == aArgs) {
            return false
        }

        val name = aArgs.getName()
        if (null == name || name.isEmpty()) {
            return false
        }

        when (name) {
            "event.platform.billing.end" -> {
                val product = aArgs.getArg("arg.product")
                if (product is BKProduct) {
                    val context = aArgs.getArg("arg.context")
                    if (context is Context) {
                        // The product's own currency and floatP price are used unless the type
                        // override below applies.
                        var currency = product.currencyCode
                        var price = product.floatP
                        val type = product.type
                        // Products of type "e" are priced in USD: their amount in whole units (micros
                        // divided by one million) at 0.032 USD a unit
                        if ("e" == type) {
                            // For example, pAmountMicros of 5000000 gives 5 units and a price of
                            // 0.16 USD.
                            price = 0.032f * product.pAmountMicros / 1000000f
                            currency = "USD"
                        }
                        val logger = AppEventsLogger.newLogger(context)
                        val param = BigDecimal.valueOf(price.toDouble())
                        // Currency.getInstance throws IllegalArgumentException when the currency
                        // code is not a valid ISO 4217 code.
                        logger.logPurchase(param , Currency.getInstance(currency))
                    }
                }
            }
        }

        return false
    }

    /**
     * Always returns true, so pluginInit's final result depends only on the earlier steps.
     */
    private fun registerListener(): Boolean {
        val kit = GameSdk.getInstance()
        kit.addListener(this)
        return true
    }

    fun getShareTitle(): String? {
        return shareTitle
    }

    fun getShareMsg(): String? {
        return shareMsg
    }

    fun getShareImg(): String? {
        return shareImg
    }

    fun getShareUrl(): String? {
        return shareUrl
    }

    fun getInviteMsg(): String? {
        return inviteMsg
    }

    /**
     * Set once pluginInit has read every required setting and configured FacebookSdk. accept does
     * nothing while it is false.
     */
    private var initialized = false
    private var appId: String? = null
    private var appName: String? = null
    private var appLink: String? = null
    private var shareTitle: String? = null
    private var shareMsg: String? = null
    private var shareImg: String? = null
    private var shareUrl: String? = null
    private var inviteMsg: String? = null
    /**
     * Non-null from the first login call until pluginDestory. isLoggedIn reports only this, not
     * whether a token is valid.
     */
    private var callbackManager: CallbackManager? = null
    private var listener: AuthListener? = null
    private var userId: String? = null
    private var token: String? = null
    private var authCode: String? = null
    /**
     * Kept free of duplicates. It is filled from the settings in pluginInit and used as the
     * default read permissions in logout.
     */
    private val permissions = Vector<String>()

    /**
     * Runs after the property initializers declared above it, so permissions already exists when
     * public_profile is added. Moving this block above that declaration would make it touch an
     * uninitialised field.
     */
    init {
        instance = this
        permissions.addElement("public_profile")
    }

    /**
     * Initialised after the init block because of its position. pluginInit, pluginOnDestroy and
     * pluginActivityResult all use this single instance.
     */
    private val share = Share()

}
