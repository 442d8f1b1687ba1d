/*
 * Routes platform login events to the right game entry: a small in-app web game, the game control
 * listener, or the plain login listener. pluginInit registers the plugin as an SDK listener and
 * builds the main-thread handler and timeout runnable, so it must run before accept sees any login
 * event. The flow-control events set underControl, and that flag decides which entry path
 * onLoginSuccess takes. An automatic-login event starts a 5000 ms timeout that reports a failure
 * unless the logged-in event arrives first and cancels it.
 */
package com.seldetec.ligyc.gamecore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.gamecore.smallGame.SmallGameActivity
import com.seldetec.ligyc.baseservices.PtkjStore
import com.seldetec.ligyc.ui.QWActivity

class Plugin: LMPlugin, YQConstants, ArgsFilter {

    /**
     * Set only when a route has actually handed the user to a game, so the fallback to the login
     * listener runs exactly when nothing else took the user.
     */
    private var entered: Boolean = false
    private var underControl: Boolean = false

    private var loginActivity: QWActivity? = null
    private lateinit var handler : Handler
    private lateinit var delayRunnable : Runnable
    /**
     * Set by the under-control event but cleared only by enterNormalGame; the without-control
     * event leaves it unchanged.
     */
    var isFlowUnderControl: Boolean = false
        private set
    private var initialized = false
    private var loginState : DlLoginState = DlLoginState.Ready

    override fun pluginInit(aContext: Context?): Boolean {
        // Repeat calls return at once, so the listener is added once and the handler is not
        // rebuilt.
        if (initialized) return true
        GameSdk.instance.addListener(this)
        initialized = true

        // lateinit: accept touches the handler on login events, and without this init it throws
        // UninitializedPropertyAccessException.
        handler = Handler(Looper.getMainLooper())
        // Fails the login when no success event arrives within 5 seconds
        delayRunnable = Runnable {
            loginActivity?.dismiss()
            if (loginState != DlLoginState.Success) {
                loginState = DlLoginState.Failed
                val err = ZRError(100106, "未收到相应，触发超过5秒默认失败")
                GameSdk.instance.getLoginListener()?.loginFailure(err)
            }
        }

        return true
    }

    override fun pluginDestory() {
        // Resetting initialized lets a later pluginInit register again and rebuild the handler.
        GameSdk.instance.removeListener(this);
        initialized = false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?)
    : Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun accept(args: NamedArgs?): Boolean {
        // A null args throws here; every branch returns false, even for events it handles.
        val name = args!!.getName()
        if (name.isNullOrEmpty()) return false
        when(name) {

            "event.platform.billing.userHasLogged"
            -> {
                // The cast throws if the arg is missing or of another type.
                val activity = args.getArg("arg.activity") as QWActivity
                val user = args.getArg("arg.user") as LTUser

                onLoginSuccess(activity, user)

                loginState = DlLoginState.Success
                // A null token removes every pending callback on this handler, including the
                // timeout, so no failure follows this success.
                handler.removeCallbacksAndMessages(null)
            }

            "event.platform.game.flow.under.control"
            -> {
                underControl = true
                isFlowUnderControl = true
                val activity = args.getArg("arg.activity") as Activity
                GameSdk.instance.sendCustomEventStatistics(activity, "chushihua black")
            }

            "event.platform.game.flow.without.control"
            -> {
                underControl = false
                val activity = args.getArg("arg.activity") as Activity
                GameSdk.instance.sendCustomEventStatistics(activity, "nchushihua ok")
            }

            "event.platform.auth.automatic.login", "event.platform.youke.automatic.login"
            -> {
                // Each auto-login event restarts the one 5000 ms timeout.
                loginActivity = args.getArg("arg.activity") as QWActivity
                loginState = DlLoginState.Logining
                startDelayTimer()
            }

        }

        return false
    }

    private fun startDelayTimer() {
        // Removing the pending timeout first keeps at most one queued: events at 0 ms and 3000 ms
        // make the timeout fire at 8000 ms.
        handler.removeCallbacks(delayRunnable)
        handler.postDelayed(delayRunnable, 5000)
    }

    fun onLoginSuccess(activity: QWActivity?, user: LTUser?) {
        // The statistic is sent even when activity or user is null; a null activity returns before
        // dismiss, a null user after it, and neither notifies any listener.
        GameSdk.instance.sendCustomEventStatistics("login success")
        activity ?: return
        activity.dismiss()
        user ?: return
        // Reset before routing so a flag left over from an earlier login cannot suppress the
        // fallback.
        entered = false
        if (underControl) {
            enterSmallGameOrServer(activity, user)
        } else {
            enterNormalGame(activity, user)
            GameSdk.instance.sendCustomEventStatistics("normal games")
        }
    }

    private fun enterSmallGameOrServer(activity: Activity, user: LTUser) {

        // Status 1 is recorded before routing and is set back to 0 only if neither route takes the
        // user.
        PtkjStore.recordStatus(activity, 1)
        val sdk = GameSdk.instance
        val smallGameEnable = sdk.getValue("mosdk_game_control_small_game_enable")
        // Only the exact value "Y" opens the small game; null or any other value goes to the
        // control listener with status 0.
        if (smallGameEnable != null
            && "Y" == smallGameEnable) {
            activity.startActivity(Intent(activity.applicationContext, SmallGameActivity::class.java))
            entered = true
        } else {
            GameSdk.instance.getmGameControlListener()?.apply {
                enterServerWithUserInfor(user, 0)
                entered = true
            }
        }

        sdk.sendCustomEventStatistics( "small games")

        if (!entered) {
            notifyLoginSuccess(user)

            PtkjStore.recordStatus(activity.applicationContext, 0)
        }

    }

    private fun enterNormalGame(activity: Activity, user: LTUser) {
        // Status 1 tells the control listener to go straight into the game; without a listener,
        // the login listener gets the user.
        PtkjStore.recordStatus(activity.applicationContext, 0)
        isFlowUnderControl = false
        GameSdk.instance.getmGameControlListener()?.apply {
            enterServerWithUserInfor(user, 1)
            entered = true
        }

        // Same fallback as the controlled path.
        if (!entered) {
            notifyLoginSuccess(user)
        }
    }

    private fun notifyLoginSuccess(user: LTUser) {
        GameSdk.instance.getLoginListener()?.apply {
            loginSuccess(user)

        }
    }

    override fun pluginVersion(): String? {
        return null
    }

    override fun pluginInVersion(): String? {
        return null
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.gamecore.Plugin"
    }

    override fun pluginName(): String {
        return "gamecore"
    }

    override fun pluginOnDestroy(aContext: Context?) {

    }
}
