/*
 * Plugin that opens and closes the float window in response to named SDK events and carries out
 * the float window's share actions. pluginInit registers it as a GameSdk listener, and
 * pluginDestory removes it. A show event saves the activity and the game user. On Android 6+
 * without overlay permission, the show event may send the user to the overlay settings screen, and
 * pluginActivityResult then starts the window when that screen returns. handleShareAction maps
 * short codes to SDK screens and then calls disableFloatWondowToShow.
 */
package com.seldetec.ligyc.floatwindow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.QDShareType
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.baseservices.PtkjStore

class Plugin : LMPlugin, YQConstants, FloatWindowListener, ArgsFilter {

    private var activity: Activity? = null
    private var gameUser: TQGameUser? = null

    override fun pluginInVersion(): String? {
        return null
    }

    override fun pluginVersion(): String? {
        return null
    }

    override fun pluginName(): String? {
        return null
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.floatwindow.Plugin"
    }

    override fun pluginInactived(context: Context?): Boolean {
        return false
    }

    override fun pluginActived(context: Context?): Boolean {
        return false
    }

    override fun pluginInit(context: Context?): Boolean {
        GameSdk.getInstance().addListener(this)
        return true
    }

    override fun pluginOnDestroy(context: Context?) {
    }

    override fun pluginDestory() {
        GameSdk.getInstance().removeListener(this)
    }

    override fun pluginActivityResult(resultActivity: Activity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            // resultCode and data are not read here. The start is tried with the activity saved by
            // accept, and an exception from it is shown as a denied-permission toast.
            YQConstants.mosdk_float_window_alter_window_request_code -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        activity?.let {
                            //此处得到返回的code码，开启悬浮按钮
                            FloatWindowManager.getInstance().startFloatWindow(it, this)
                        }
                    } catch (e: Exception) {
                        Toast.makeText(activity,
                                "ACTION_MANAGE_OVERLAY_PERMISSION" + "权限已被拒绝",
                                Toast.LENGTH_SHORT).show()
                    }
                }
                // The request code is consumed even below Android 6, where nothing is started.
                return true
            }
            else -> return false
        }
    }

    override fun pluginNewIntent(resultActivity: Activity?, intent: Intent?): Boolean {
        return false
    }

    override fun accept(args: NamedArgs?): Boolean {
        // args must be non-null. A null or empty name returns false.
        val name = args!!.name
        if (!name.isNullOrEmpty()) {
            when (name) {
                "event.platform.floatwindow.showfloatwindow" -> {
                    // The activity and game user are kept for the permission result and for later
                    // share actions. These casts throw if the args hold other types.
                    this.activity = args.getArg("arg_floatwindow_activity") as Activity
                    gameUser = args.getArg("arg_floatwindow_gameuser") as TQGameUser
                    var needRequested = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(activity!!.applicationContext)) {
                            needRequested = true
                            // When PtkjStore.isReady is false, the overlay settings screen for
                            // this package is opened and markRequested records the request. When
                            // it is true, the event is declined by returning false.
                            if (!PtkjStore.isReady(activity!!)) {
                                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                                    data = Uri.parse("package:${activity!!.packageName}")
                                }
                                activity!!.startActivityForResult(intent, YQConstants.mosdk_float_window_alter_window_request_code)
                                PtkjStore.markRequested(activity!!, true)
                            } else {
                                return false
                            }
                        }
                    }

                    // When permission had to be requested, starting the window is left to
                    // pluginActivityResult.
                    if (!needRequested) {
                        FloatWindowManager.getInstance().startFloatWindow(activity!!,
                                this)
                    }
                    return true
                }

                "EVENT_floatwindow_dismissfloatwindow" -> {
                    // The dismiss event also replaces the saved activity.
                    this.activity = args.getArg("arg_floatwindow_activity") as Activity
                    FloatWindowManager.getInstance().stopFloatWindow(activity!!)
                    return true
                }

                else -> return false
            }
        }
        return false
    }

    override fun onFloatWindowShown() {

    }

    override fun onFloatWindowHidden() {

    }

    override fun onFloatWindowDragged() {

    }

    override fun onFloatWindowClosed() {

    }

    /**
     * shareType is not read, and value picks the action. ca and f open Facebook views and uc opens
     * the user center, each only for a logged-in user. a opens announcements, cs the help center
     * and sv a ServiceDialog. Unknown values do nothing.
     */
    override fun handleShareAction(shareType: Int, value: String?) {
        val sdk = GameSdk.getInstance()
        when (value) {
            "ca" -> {
                if (sdk.userHasLogged()) {
                    val user = sdk.user
                    val agent = sdk.getShare(QDShareType.Facebook)
                    agent!!.showActivityMode1View(activity, user,
                            gameUser, null)
                }
            }
            "f" -> {
                if (sdk.userHasLogged()) {
                    val user = sdk.user
                    val agent = sdk.getShare(QDShareType.Facebook)
                    agent!!.showFB(activity, user)
                }
            }
            "uc" -> {
                if (sdk.userHasLogged()) {
                    sdk.presentUserCenter(activity)
                }
            }
            "a" -> sdk.presentAnnouncement(activity)
            "cs" -> sdk.showAIHelpCenter(activity)
            "sv" -> activity?.let { ServiceDialog(it).show() }
        }
        // This runs after every value, including unknown ones and the logged-out cases.
        sdk.disableFloatWondowToShow(activity)
    }
}
