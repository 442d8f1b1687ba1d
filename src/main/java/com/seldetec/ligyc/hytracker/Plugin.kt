package com.seldetec.ligyc.hytracker

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.baseservices.PlatformApiClient

/**
 * The SDK's own tracker: every statistics event is reported to the platform server as a dot
 * (/platform/config/addDot) on a worker thread. accept always returns false, so other listeners
 * still see the events.
 */
class Plugin : LMPlugin, YQConstants, ArgsFilter {
    private val client = PlatformApiClient()
    private var initialized = false

    override fun pluginId(): String {
        return "com.seldetec.ligyc.hytracker.Plugin"
    }

    override fun pluginName(): String {
        return "Tracker"
    }

    override fun pluginVersion(): String {
        return "1.0.10001"
    }

    override fun pluginInVersion(): String {
        return "1.0.10001"
    }

    /**
     * Without an app id or a platform host nothing is tracked, but init still succeeds, so the SDK
     * does not fail because of its tracker.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        if (initialized) {
            return true
        }
        val sdk = GameSdk.getInstance()
        val appId = sdk.getValue("mosdk_morlia_app_id")
        val host = sdk.getmRequestHost()
        if (appId.isNullOrEmpty() || host.isNullOrEmpty()) {
            return true
        }
        val port = sdk.getmRequestPort()
        client.setServers(host, port, host, port)
        client.setAppCredentials(appId, "")
        sdk.addListener(this)
        initialized = true
        return true
    }

    override fun pluginDestory() {
        GameSdk.getInstance().removeListener(this)
        initialized = false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        return false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginOnDestroy(aContext: Context?) {
    }

    override fun accept(args: NamedArgs?): Boolean {
        if (args == null || "event.platform.event.statistics" != args.name) {
            return false
        }
        val dotName = args.getArg("arg.event.statistics.name") as? String
        if (dotName.isNullOrEmpty()) {
            return false
        }
        // addDot blocks on the network, so it runs off the caller's (often the main) thread.
        object : Thread() {
            override fun run() {
                client.addDot(HashMap(), dotName)
            }
        }.start()
        return false
    }
}
