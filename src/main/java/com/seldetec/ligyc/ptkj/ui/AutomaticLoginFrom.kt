/*
 * Shows a borderless dialog that tries to log the player in automatically. On construction it asks
 * every registered auth session that is not already logged in to log in, with this dialog as
 * listener, then schedules a fallback two seconds later. If a session reports success, the
 * fallback timer is cancelled and the session is handed to Plugin. Otherwise the fallback logs in
 * with the token of the user at index 0, or with the "auth.google" session if there is no such
 * user. A failure switches to guest login and sends statistics; each login path also triggers a
 * named SDK event.
 */
package com.seldetec.ligyc.ptkj.ui

import android.os.Handler
import android.os.Looper
import com.seldetec.ligyc.AuthListener
import com.seldetec.ligyc.AuthSession
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.R
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * aActivity must be non-null, or construction throws before the dialog exists.
 */
class AutomaticLoginFrom(aActivity: QWActivity?, aArgs: HashMap<String, Any>?) :
    FormDialog(aActivity!!), YQConstants, AuthListener {

    /**
     * This property must stay declared above the init block, because Kotlin runs initializers in
     * textual order and initAuths schedules on it during init.
     */
    private val timer = Timer()

    init {
        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        setContentView(R.layout.mosdk_form_google_automatic_login_layout)
        // Passing this dialog as the listener routes every session callback to the overrides
        // below.
        initAuths(aActivity, this)
    }

    private fun automaticLogin() {
        // TimerTask.run executes on the Timer's own thread, so the login work is posted to the
        // main looper.
        Handler(Looper.getMainLooper()).post {
            val plugin = Plugin.getInstance()!!
            // A stored user takes precedence: token login is tried before any Google login.
            val user = plugin.getUserAt(0)
            if (user != null) {
                automaticTokenLogin(activity, user)
            } else {
                autoLoginWithGoogle(activity)
            }
        }
    }

    private fun automaticTokenLogin(aActivity: QWActivity, aUser: LTUser) {
        val plugin = Plugin.getInstance()!!
        plugin.tokenLogin(aActivity, aUser, true)
        /*发送自动登入渠道事件*/
        val event = NamedArgs(this, "event.platform.token.automatic.login")
        event.putArg("arg.activity", aActivity)
        GameSdk.getInstance().trigger(event)
    }

    private fun autoLoginWithGoogle(aActivity: QWActivity) {
        val auth = GameSdk.getInstance().getAuth("auth.google")
        val plugin = Plugin.getInstance()!!
        plugin.loginWithAuth(aActivity, auth)
        /*埋点*/
        GameSdk.getInstance().sendCustomEventStatistics("googlelogin")
    }

    /*等待请求渠道token*/
    fun initAuths(activity: QWActivity?, listener: AuthListener?) {
        // With a null listener nothing is requested and no fallback timer is scheduled.
        if (listener == null) return
        val sdk = GameSdk.getInstance()
        val authIds = sdk.getAuthIds()
        // All sessions receive this one map, with the same activity stored under all three keys.
        val map = HashMap<String?, Any?>()
        map["arg.fragment.activity"] = activity
        map["arg.activity"] = activity
        map["arg.context"] = activity
        // Already logged-in sessions are skipped; the first login call returning false stops the
        // loop, so later sessions are never asked.
        for (authId in authIds) {
            // Throws if an id from getAuthIds has no session.
            val auth: AuthSession = sdk.getAuth(authId)!!
            auth.setAuthListener(listener)
            /*渠道已是登入状态，则跳过*/
            if (auth.isLoggedIn()) continue
            /*请求登入*/
            if (!auth.login(map as Map<String, Any>)) break
        }

        // The delayed login is scheduled even when the loop broke early; an auth login success in
        // that time cancels it.
        val task = object : TimerTask() {
            override fun run() {
                // Cancelling here makes any later timer.cancel() in authLoginSuccess have no
                // effect.
                timer.cancel()
                automaticLogin()
            }
        }
        // Fires once after 2000 ms; its thread ends with the task.
        timer.schedule(task, 2000)
    }

    override fun authLoginSuccess(auth: AuthSession?) {
        // Stops the fallback if it has not run yet, so automaticLogin does not also fire.
        timer.cancel()
        val plugin = Plugin.getInstance()!!
        // A null session throws here, after the timer is already cancelled.
        plugin.dispatchAuth(activity, auth!!, true)
        /*发送自动登入渠道事件*/
        val event = NamedArgs(this, "event.platform.auth.automatic.login")
        event.putArg("arg.activity", activity)
        GameSdk.getInstance().trigger(event)
    }

    override fun authLoginFailure(auth: AuthSession?, e: ZRError?) {
        val plugin = Plugin.getInstance()!!
        // Guest login starts before the name check, so a null auth throws only after guest login
        // was requested.
        plugin.guestLogin(activity)
        /*埋点*/
        GameSdk.getInstance().sendCustomEventStatistics("yklogin")
        val authName = auth!!.getName()
        /*发送自动登入游客事件*/
        val event = NamedArgs(this, "event.platform.youke.automatic.login")
        event.putArg("arg.activity", activity)
        GameSdk.getInstance().trigger(event)
        // Only "auth.google" and "auth.facebook" get a failure statistic; other names send none.
        when (authName) {
            "auth.google" -> {
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
            }
            "auth.facebook" -> {
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
            }
            else -> {
            }
        }
    }

    override fun authLoginCancelled(auth: AuthSession?) {
        try {
            // Any error from dismissing is printed and swallowed.
            activity.dismiss()
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logout results are ignored by this dialog.
     */
    override fun authLogoutFailure(auth: AuthSession?, e: ZRError?) {
        return
    }

    override fun authLogoutSuccess(auth: AuthSession?) {
        return
    }

}
