/*
 * Tells the Facebook share endpoint that the user shared, and reports back without any reply data.
 * The constructor sets host, port and share path on the inherited HttpClient. execute sends the
 * user, role, server, locale, extra and app suffix fields. invokeCallback handles the answer.
 */
package com.seldetec.ligyc.facebook

import android.app.Activity
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity

class ShareRewardRequest(activity: QWActivity?) : HttpClient(), YQConstants {
    private val activity: Activity? = activity;
    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port  = GameSdk.getInstance().getmRequestPort();
        super.init(activity, host, port, "/platform/activity/facebook/onshare")
    }
    fun execute(aUserId:String, paltform:String?, mGameUser:TQGameUser) {
        val params = HashMap<String, String>();

        params.put("userid", aUserId)
        params.put("gameuserid", mGameUser.roleId)
        params.put("serverid", mGameUser.serverId)
        params.put("locale", mGameUser.locale)
        params.put("extra", mGameUser.extra);
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")

        params.put("gameSuffix", gameSuffix ?: "");
        super.request(params);
    }

    override fun invokeCallback(code: Int, arg: Any?) {
        // 500200: the server answered with an error code and message
        if (ZRError.MOERROR_SERVER_RET_ERROR == code) {
            val map = arg as Map<String, Any>
            val errorCode:Int = map.get("code") as Int
            val errorMessage: String? = map.get("message") as String?
            ErrorCodeMessages.ErrorDialogs.show(activity, errorCode);
            return;
        }
        // Any other code reaches onResult with a null payload; the reply body is not read.
        callback?.onResult(code, null)
    }
}
