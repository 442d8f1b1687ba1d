/*
 * Submits a verification code with a phone number, area code, optional account and the app's
 * configured suffix to the lower-case checkverificationcode endpoint, and converts the server's
 * answer into a callback. The constructor reads host and port from GameSdk once. Submit assembles
 * the fields and calls HttpClient.request. invokeCallback later splits the outcome into success, a
 * server error with a translated message, or any other error.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class CheckVerificationCodeByPhoneRequest(aActivity: QWActivity) : HttpClient() {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        // Host and port are read at construction, so later changes in GameSdk do not reach this
        // instance.
        init(aActivity, host, port, "/platform/phone/new/checkverificationcode")
    }

    fun submit(aAccount: String?, aPhoneNumber: String?, aPhoneCode: String, aVerificationCode: String?) {
        val data: MutableMap<String, String> = HashMap()
        // Absent values are skipped, not sent as empty strings.
        aAccount?.let { data["account"] = it }

        // the area code is sent without its leading '+'
        var phoneCode = aPhoneCode
        if (phoneCode.startsWith("+")) {
            // For example "+1" becomes "1".
            phoneCode = phoneCode.substring(1)
        }
        data["areaCode"] = phoneCode
        aPhoneNumber?.let { data["phoneNumber"] = it }
        aVerificationCode?.let { data["verificationcode"] = it }
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // The gameSuffix key is always present; when GameSdk has no value for the suffix key it is
        // sent as an empty string.
        data["gameSuffix"] = gameSuffix ?: ""
        // Passes false as request's second argument, where the phone check-code request passes
        // true.
        super.request(data, false)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Success hands the response data through without inspecting it.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Relies on the server-error data being a HashMap with an Int under "code";
                // otherwise the cast or the !! below throws.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Other non-zero codes carry an empty message.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
