/*
 * Reports a like count to the Facebook like endpoint and passes the server's "result" value to the
 * callback. The constructor sets host, port and like path on the inherited HttpClient. execute
 * sends the user, role, server, locale, extra, like count and app suffix. invokeCallback receives
 * the reply. A server error code goes to onError as a ZRError built from the reply's code and
 * message; other replies go to onResult.
 */
package com.seldetec.ligyc.facebook

import android.app.Activity
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity
import org.json.JSONObject

public class LikeRewardRequest(activity: QWActivity?) : HttpClient(), YQConstants {


    private val activity: Activity? = activity;

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port  = GameSdk.getInstance().getmRequestPort();
        super.init(activity, host, port, "/platform/activity/facebook/onlike");
    }


    fun execute(aUserId:String, paltform:String?, mGameUser:TQGameUser, likeNum:Int) {
        val params = HashMap<String, String>();
        params.put("userid", aUserId)
        params.put("gameuserid", mGameUser.roleId)
        params.put("serverid", mGameUser.serverId)
        params.put("locale", mGameUser.locale)
        params.put("extra", mGameUser.extra)
        // The count is sent as its decimal string, so 3 becomes "3".
        params.put("likenum", "" + likeNum)
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")

        params.put("gameSuffix", gameSuffix ?: "");
        super.request(params);
    }

    override fun invokeCallback(code: Int, arg: Any?) {
        // 500200: the server answered with an error code and message
        if (ZRError.MOERROR_SERVER_RET_ERROR == code) {
            val map: Map<String, Any> = arg as Map<String, Any>
            val errorCode:Int = map.get("code") as Int
            val errorMessage: String? = map.get("message") as String?
            val callback = callback
            if (null != callback) {
                callback.onError(ZRError(errorCode, errorMessage))
            }
            return;
        }
        // If arg is not a JSONObject, or the callback throws, the outer catch reports it to onError.
        try {
            val json = arg as JSONObject
            var result: Any? = null;
            // A reply without "result" is not treated as an error: result stays null and onResult
            // receives null.
            try {
                result = json.get("result");
            } catch (e:Exception) {
            }
            // Reading the property once into a local lets the null check and the call use the same
            // value.
            val callback = callback
            if (null != callback) {
                callback.onResult(code, result)
            }
        } catch (e:Exception) {
            callback?.onError(ZRError(ZRError.MOERROR_DATA_ERROR, e.toString()))
        }
    }
}
