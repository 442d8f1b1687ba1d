/*
 * Requests an SMS to a phone number through the sendPhoneMessage endpoint, sending the area code,
 * optional account and app suffix, and relays the reply to the inherited callback. The constructor
 * binds the endpoint from GameSdk's host and port. Submit builds the form and calls
 * HttpClient.request with true. invokeCallback then distinguishes success, a server error with a
 * looked-up message, and other failures.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class SendPhoneSmsRequest(aActivity: QWActivity) : HttpClient() {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        init(aActivity, host, port, "/platform/phone/new/sendPhoneMessage")
    }

    fun submit(aAccount: String?, aPhoneNumber: String, aPhoneCode: String) {
        val data: MutableMap<String, String> = HashMap()
        aAccount?.let { data["account"] = it }
        // The phone number is non-null in the signature, so this key is always written, unlike
        // account.
        data["phoneNumber"] = aPhoneNumber

        // the area code is sent without its leading '+'
        var phoneCode = aPhoneCode
        if (phoneCode.startsWith("+")) {
            // A prefixed code such as "+852" becomes "852".
            phoneCode = phoneCode.substring(1)
        }
        data["areaCode"] = phoneCode
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // An unconfigured suffix is sent as an empty string.
        data["gameSuffix"] = gameSuffix ?: ""
        // Passes true, as the phone check-code request does; SendSmsRequest passes false.
        super.request(data, true)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Success forwards the raw data to onResult.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Requires a HashMap with an Int under "code"; otherwise the cast or the !! below
                // throws.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Other codes become a ZRError with an empty message.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
