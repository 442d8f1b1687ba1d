/*
 * Asks the sendMail endpoint to send mail for an account to a given email address, including the
 * configured app suffix, and maps the reply onto the inherited callback. Host, port and path are
 * fixed in the constructor. Submit collects the fields and calls HttpClient.request.
 * invokeCallback translates server error codes into messages through ErrorCodeMessages.
 */
package com.seldetec.ligyc.phone.request

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class SendMailRequest(aActivity: QWActivity) : HttpClient(), YQConstants {
    private val activity: Activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        init(aActivity, host, port, "/platform/phone/new/sendMail")
    }

    fun submit(aAccount: String?, aEmail: String?) {
        val data: MutableMap<String, String> = HashMap()
        aAccount?.let { data["account"] = it }
        // A null email is omitted from the form rather than sent empty.
        aEmail?.let { data["email"] = it }
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // The suffix key is always written, defaulting to an empty string.
        data["gameSuffix"] = gameSuffix ?: ""

        // False is passed as request's second argument.
        super.request(data, false)
    }

    override fun invokeCallback(aCode: Int, aData: Any?) {
        when (aCode) {
            // Code 0 is success and passes the data through unchanged.
            0 -> callback?.onResult(aCode, aData)
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // the server's own error code is turned into a readable message
                @Suppress("UNCHECKED_CAST")
                val map = aData as HashMap<String, Any>
                // Assumes a HashMap carrying an Int "code"; if absent the !! throws rather than
                // calling onError.
                val errCode = map.get("code") as Int?
                val errMsg = ErrorCodeMessages.getErrorMessage(activity, errCode!!)

                callback?.onError(ZRError(aCode, errMsg))
            }
            else -> {
                // Every other code produces an empty-message ZRError.
                callback?.onError(ZRError(aCode, ""))
            }
        }
    }
}
