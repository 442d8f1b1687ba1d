/*
 * Fetches the Facebook like-activity state for a user from the SDK's request host and turns the
 * reply into three reward tiers. A caller builds the request, which fixes the host, port and path,
 * and then calls requestActivity with the user id and game user. The reply arrives in
 * invokeCallback. A server error shows an error dialog and stops there. Otherwise the JSON objects
 * under keys "1", "2" and "3" are parsed into LikeReward objects and passed to the registered
 * callback.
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
import org.json.JSONException
import org.json.JSONObject

class FbActivityRequest : HttpClient, YQConstants {

    private val activity:Activity?;

    /**
     * Host and port are read from GameSdk once, here, so every later requestActivity call on this
     * instance goes to the same endpoint.
     */
    constructor(aActivity:QWActivity?):super() {
        activity = aActivity
        var host = GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        super.init(aActivity, host, port, "/platform/activity/facebook/activity")
    }

    fun requestActivity(aUserId: String, extra: String?, mGameUser: TQGameUser) {
        val map = HashMap<String, String>()
        map.put("userid", aUserId)
        map.put("serverid", mGameUser.serverId)
        // When the suffix setting is absent, an empty string is sent, so the gameSuffix parameter
        // is always present in the request.
        val value = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        if (value != null) {
            map.put("gameSuffix", value)
        } else {
            map.put("gameSuffix", "")
        }
        super.request(map)
    }

    @Throws(JSONException::class)
    override fun invokeCallback(code: Int, result: Any?) {
        // On a server error the result is treated as a map holding an integer "code", which picks
        // the dialog text. The method returns without calling the callback, so callers get no
        // result on this path.
        if (ZRError.MOERROR_SERVER_RET_ERROR == code) {
            val errorMap = result as Map<String, Any>
            val errorCode = errorMap.get("code") as Int?
            val message = errorMap.get("message") as String?
            ErrorCodeMessages.ErrorDialogs.showError(this.activity, errorCode!!)
            return
        }
        // On success, JSONObject.get throws JSONException when any of "1", "2", "3" or "fblike" is
        // missing, and a value of the wrong type fails the cast.
        var jsonObject = result as JSONObject
        val likeList1 = jsonObject.get("1") as JSONObject
        val likeList2 = jsonObject.get("2") as JSONObject
        val likeList3 = jsonObject.get("3") as JSONObject
        val fblike = jsonObject.get("fblike") as Int
        val data = HashMap<String, Any>()
        val likeReward1 = LikeReward()
        likeReward1.parseLikeList(likeList1)
        // Only tier "1" carries the fblike flag; tiers "2" and "3" keep LikeReward's default of 0.
        likeReward1.setFblike(fblike)
        val likeReward2 = LikeReward()
        likeReward2.parseLikeList(likeList2)
        val likeReward3 = LikeReward()
        likeReward3.parseLikeList(likeList3)
        data.put("1", likeReward1)
        data.put("2", likeReward2)
        data.put("3", likeReward3)

        // The callback receives the same code and a map with keys "1" to "3". Nothing is delivered
        // when no callback is registered.
        val callback = getCallback()
        if (callback != null) {
            callback.onResult(code, data)
        }
    }
}
