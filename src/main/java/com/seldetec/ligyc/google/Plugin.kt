/*
 * Offers Google Sign-In as an SDK auth session and registers a Google Play billing channel.
 * pluginInit first registers the auth session, then requires a public key and a successful
 * GoogleBillingChannel init before registering billing and adding itself as an SDK listener. login
 * only builds an auto-managed GoogleApiClient. Launching the sign-in intent happens in logout, and
 * its result comes back through pluginActivityResult, which stores the account fields and reports
 * to the auth listener. accept forwards game events so the billing helper queries purchases or
 * consumes reward purchases.
 */
package com.seldetec.ligyc.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.AuthListener
import com.seldetec.ligyc.AuthSession
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.KHBillingType
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError

class Plugin : GoogleApiClient.OnConnectionFailedListener, ResultCallback<Result>, LMPlugin,
    YQConstants, ArgsFilter, AuthSession {

    override fun onResult(result: Result) {
        // The cast throws ClassCastException for any Result that is not a Status.
        onLogoutResult(result as Status)
    }

    private var connected = false
    /**
     * Records whether addAuth succeeded, so pluginDestory removes the auth only when it was added.
     */
    private var authenticated = false
    private var apiClient: GoogleApiClient? = null

    override fun pluginInit(aContext: Context?): Boolean {
        if (connected)
            return true

        aContext?:
            return false

        val sdk = GameSdk.instance
        // Both operands are constants, so this is always false and the auth registration below
        // always runs.
        val isExpand = "N" == "Y"
        // 处理扩展
        if (!isExpand) {
            authenticated = sdk.addAuth(this)

            if (!authenticated) {
                return false
            }
        }
        // 处理下单
        val key = sdk.getValue("mosdk_google_iab_public_key")
        // A null or empty key stops init before billing is set, and connected stays false.
        if (key.isNullOrEmpty())
            return false

        val params = hashMapOf<String, Any>("arg.context" to aContext)
        params["mosdk_google_iab_public_key"] = key

        if (!googleHelper.initialize(params)) {
            return false
        }
        sdk.setBillings(KHBillingType.gp, googleHelper)
        sdk.addListener(this)
        // connected becomes true only after auth, key, helper init and both registrations have all
        // succeeded.
        connected = true
        return true
    }

    override fun pluginDestory() {
        val sdk = GameSdk.instance

        googleHelper.onConfigure(hashMapOf())

        // Skipping removeAuth when addAuth never succeeded avoids removing an auth that was never
        // registered.
        if (authenticated)
            sdk.removeAuth(this)

        sdk.removeListener(this)
        connected = false
    }

    override fun pluginActived(aContext: Context?): Boolean {

        googleHelper?.resume(aContext)
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {

        googleHelper?.onPause(aContext)
        return false
    }

    override fun pluginActivityResult(activity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?)
            : Boolean {
        googleHelper?.apply {
            // The billing helper gets the first chance at every result; if it claims one, sign-in
            // handling is skipped.
            if (onActivityResult(activity, aRequestCode, aResultCode, aData)) {
                return true
            }

            if (YQConstants.mosdk_google_REQUEST_GOOGLE_SIGN_IN == aRequestCode) {

                // A null intent or a null sign-in result falls through to false.
                aData ?: return false
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(aData)

                val authListener = getAuthListener()

                if (result != null) {
                    if (result.isSuccess) {
                        val account = result.signInAccount
                        if (account != null) {
                            // These values back getToken and getOpenId; any of them can be null if
                            // the account lacks it.
                            userId = account.id
                            idToken = account.idToken
                            email   = account.email
                            // The !! throws if no auth listener was set before sign-in completed.
                            authListener!!.authLoginSuccess(this@Plugin)
                        } else {
                            authListener!!.authLoginFailure(this@Plugin, ZRError(ZRError.MOERROR_INTERNAL_ERROR, "GoogleSignInAccount is null"))
                        }
                    } else {
                        authListener!!.authLoginFailure(this@Plugin, ZRError(ZRError.MOERROR_INTERNAL_ERROR, "GoogleSignInResult is not success"))
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun login(param: Map<String, Any>?): Boolean {
        param?: return false
        val activity = param["arg.fragment.activity"]
        // Only a FragmentActivity under this key works, because enableAutoManage needs one;
        // anything else returns false.
        if (activity != null && activity is FragmentActivity) {
            val signIn = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build()
            // Auto-manage ties connect and disconnect to the activity lifecycle and sends
            // connection failures to onConnectionFailed; no sign-in screen is shown yet.
            apiClient = GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signIn).build()
            return true
        }
        return false
    }

    override fun isLoggedIn(): Boolean {
        // True once login has built the client, whether or not any sign-in succeeded.
        return apiClient != null
    }

    override fun logout(param: Map<String, Any>?) {
        val authListener = getAuthListener() ?:
        return

        // A null param throws; a bad activity or a missing client is reported as a login failure.
        val activity = param!!["arg.fragment.activity"]
        if (activity == null || activity !is FragmentActivity) {
            authListener.authLoginFailure(this, ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid activity"))
            return
        }
        val apiClient = this.apiClient ?: run {
            authListener.authLoginFailure(this, ZRError(ZRError.MOERROR_INTERNAL_ERROR, "GoogleClient is not inited"))
            return
        }
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient)
        // The request code must match the one pluginActivityResult checks, or the result is never
        // parsed.
        activity.startActivityForResult(signInIntent, YQConstants.mosdk_google_REQUEST_GOOGLE_SIGN_IN)
    }

    /**
     * These keep empty strings until a successful sign-in replaces them.
     */
    private var userId: String? = ""
    private var idToken: String? = ""
    private var email: String? = ""
    override fun getToken(): String? {
        return userId
    }

    override fun getOpenId(): String? {
        return idToken
    }

    /** GoogleClient onConnectionFailed */
    override fun onConnectionFailed(result: ConnectionResult) {
        getAuthListener()?.authLoginFailure(this, ZRError(ZRError.MOERROR_INTERNAL_ERROR, "GoogleClient: connection failed"))
    }

    fun onLogoutResult(aStatus: Status) {
        val authListener = getAuthListener()

        if (aStatus.isSuccess) {
            // Throws if no auth listener is set.
            authListener!!.authLogoutSuccess(this)
        } else {
            authListener!!.authLogoutFailure(this, ZRError(ZRError.MOERROR_INTERNAL_ERROR, "GoogleClient: ${aStatus.statusMessage}"))
        }
    }

    companion object {

    }

    override fun getName(): String = "auth.google"

    /** 授权监听 */
    private var authListener: AuthListener? = null
    override fun setAuthListener(listener: AuthListener?) {
        authListener = listener
    }

    fun getAuthListener(): AuthListener? {
        return authListener
    }

    private val googleHelper: GoogleBillingChannel
    init {
        // Built at construction, so accept and the lifecycle callbacks can reach the helper before
        // pluginInit runs.
        googleHelper = GoogleBillingChannel(null, false)
    }

    override fun accept(args: NamedArgs?): Boolean {
        val name = args!!.getName()
        if (name.isNullOrEmpty()) return false
        when(name) {
            "mosdk_evetnt_game_user_infor_has_been_setted_up"
            -> {
                // Once the game user info is set, existing purchases are queried.
                googleHelper?.queryPurchases()
            }

            "mosdk_evetnt_send_google_pre_registration_rewards_success",
                "mosdk_evetnt_send_google_pre_registration_rewards_failed"
            -> {
                // Both the success and the failure reward events consume the purchase, and both
                // return true; the cast throws if the purchase arg is missing.
                googleHelper?.run {
                    val purchase = args.getArg("aPurchase") as Purchase
                    consumeFromMap(hashMapOf("aPurchase" to purchase))
                }
                return true
            }
        }

        return false
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.google.Plugin"
    }

    override fun pluginVersion(): String {
        return "29"
    }

    override fun pluginInVersion(): String {
        return "1.0.10004"
    }

    override fun pluginName(): String {
        return "Google Play Services"
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginOnDestroy(aContext: Context?) {

    }
}
