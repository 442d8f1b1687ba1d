/*
 * Sends a phone number, area code and verification code, plus an optional account, to the phone
 * check-code endpoint, then turns the reply into a success or error callback. The constructor
 * binds host, port and path from the GameSdk singleton, so it runs before submit. Submit builds
 * the form fields and hands them to HttpClient.request, which reports back through invokeCallback.
 * Only a server-reported error gets a translated message.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class CheckPhoneVerificationCodeRequest(aActivity: QWActivity) : HttpClient() {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        // The path is bound once here, so each instance talks to a single endpoint.
        init(aActivity, host, port, "/platform/phone/new/checkPhoneVerificationCode")
    }

    fun submit(aAccount: String?, aPhoneNumber: String?, aPhoneCode: String, aVerificationCode: String?) {
        val data: MutableMap<String, String> = HashMap()
        // A null argument leaves the key out rather than sending an empty value.
        aAccount?.let { data["account"] = it }

        // the area code is sent without its leading '+'
        var phoneCode = aPhoneCode
        if (phoneCode.startsWith("+")) {
            // Only one leading '+' is dropped: "+44" becomes "44", while "44" passes through
            // unchanged.
            phoneCode = phoneCode.substring(1)
        }
        data["areaCode"] = phoneCode
        aPhoneNumber?.let { data["phoneNumber"] = it }
        aVerificationCode?.let { data["verificationcode"] = it }
        // No gameSuffix field is added here, and true is passed as request's second argument.
        super.request(data, true)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Code 0 forwards the raw response data unchanged; with no callback set the outcome is
            // dropped.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // This assumes aData is a HashMap holding an Int under "code"; a missing code
                // throws at the !! below instead of reaching onError.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Any other failure code reaches the caller with an empty message.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
