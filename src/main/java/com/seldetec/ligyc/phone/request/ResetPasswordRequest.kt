/*
 * Sends a new password for an account, with the configured app suffix, to the resetPassword
 * endpoint, and reports the server's answer through the inherited callback. After the constructor
 * binds host, port and path, submit builds the form and calls HttpClient.request. invokeCallback
 * then routes code 0 to onResult and turns any other code into a ZRError. It translates the error
 * only when the server reported its own.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class ResetPasswordRequest(aActivity: QWActivity) : HttpClient(), YQConstants {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        init(aActivity, host, port, "/platform/phone/new/resetPassword")
    }

    fun submit(aAccount: String?, aPassword: String?) {
        val data: MutableMap<String, String> = HashMap()
        aAccount?.let { data["account"] = it }
        // The password travels under the key "newpassword"; a null password leaves the key out.
        aPassword?.let { data["newpassword"] = it }
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // Sent as an empty string when no suffix is configured.
        data["gameSuffix"] = gameSuffix ?: ""
        super.request(data, false)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // On success the raw response goes to onResult untouched.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Expects a HashMap with an Int under "code"; without one the !! below throws.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Non-server failures are reported with an empty message.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
