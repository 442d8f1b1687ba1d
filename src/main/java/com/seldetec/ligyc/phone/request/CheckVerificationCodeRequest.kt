/*
 * Checks a verification code for an account, identified by account name alone with no phone
 * fields, against the checkVerificationCode endpoint, and reports the outcome through the
 * inherited callback. The constructor binds host, port and path first. Submit then sends the
 * account, the code and the app suffix. invokeCallback maps result codes to success or a ZRError.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class CheckVerificationCodeRequest(aActivity: QWActivity) : HttpClient(), YQConstants {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        init(aActivity, host, port, "/platform/phone/new/checkVerificationCode")
    }

    fun submit(aAccount: String?, aVerificationCode: String?) {
        val data: MutableMap<String, String> = HashMap()
        aAccount?.let { data["account"] = it }
        // A null account or code simply omits that field.
        aVerificationCode?.let { data["verificationcode"] = it }
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // A missing suffix value becomes an empty string, so the field is still sent.
        data["gameSuffix"] = gameSuffix ?: ""
        super.request(data, false)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Result code 0 is success; the data object goes to onResult as received.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Assumes a HashMap with an Int under "code"; if it is absent the !! throws before
                // onError is reached.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Any other code yields a ZRError whose message is empty.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
