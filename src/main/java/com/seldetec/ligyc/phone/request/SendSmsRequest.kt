/*
 * Requests an SMS through the sendMessage endpoint with the same fields as SendPhoneSmsRequest:
 * account, phone number, area code and app suffix. It differs from that request in path and in
 * passing false to request. The constructor fixes host, port and path from GameSdk. Submit
 * assembles the form. invokeCallback turns the reply into onResult for code 0 or onError
 * otherwise.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class SendSmsRequest(aActivity: QWActivity) : HttpClient() {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        init(aActivity, host, port, "/platform/phone/new/sendMessage")
    }

    fun submit(aAccount: String?, aPhoneNumber: String, aPhoneCode: String) {
        val data: MutableMap<String, String> = HashMap()
        aAccount?.let { data["account"] = it }
        // Always set, since the phone number cannot be null here.
        data["phoneNumber"] = aPhoneNumber

        // the area code is sent without its leading '+'
        var phoneCode = aPhoneCode
        if (phoneCode.startsWith("+")) {
            // For example "+1" is sent as "1"; only the first '+' is removed.
            phoneCode = phoneCode.substring(1)
        }
        data["areaCode"] = phoneCode
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // A null suffix from GameSdk becomes an empty string, so the key is never missing.
        data["gameSuffix"] = gameSuffix ?: ""
        // False is passed as request's second argument, unlike SendPhoneSmsRequest.
        super.request(data, false)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Code 0 delivers the response data to onResult as is.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Expects a HashMap holding an Int "code"; a missing code throws at the !! below.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // All remaining codes are reported with an empty message.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
