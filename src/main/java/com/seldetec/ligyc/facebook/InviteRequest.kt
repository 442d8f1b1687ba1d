/*
 * Reports invited ids to the Facebook invite endpoint and turns the server's reply into a list of
 * integers. The constructor points the inherited HttpClient at the SDK's host, port and invite
 * path. execute builds the form fields and calls request. The reply comes back through
 * invokeCallback. There, a server error code shows an error dialog; any other reply has its "list"
 * array parsed and handed to the callback.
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
import org.json.JSONArray
import org.json.JSONObject

class InviteRequest(activity: QWActivity?) : HttpClient() , YQConstants {
    private val activity: Activity? = activity;

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port  = GameSdk.getInstance().getmRequestPort();
        super.init(activity, host, port, "/platform/activity/facebook/oninvite")
    }

    fun execute(aUserId:String, paltform:String?, mGameUser:TQGameUser, to:List<String>) {
        val params = HashMap<String, String>();

        params.put("userid", aUserId)
        params.put("gameUserid", mGameUser.roleId)
        params.put("serverid", mGameUser.serverId)
        params.put("locale", mGameUser.locale)
        params.put("extra", mGameUser.extra)

        // Invited ids are sent as one comma-separated value
        val size: Int = to.size
        var joinedIds = "";
        // Example: to = [a, b, c] joins to "a,b,c", with a comma only between ids; an empty list
        // skips the loop and sends "".
        for( i in 0..size - 1) {
            if (joinedIds != "") {
                joinedIds += ","
            }
            joinedIds += to.get(i);
        }

        params.put("inviteto", joinedIds)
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
        val json: JSONObject = arg as JSONObject
        val list = json.get("list") as JSONArray
        val lst = ArrayList<Int>()


        val length:Int = list.length()
        // Each element is read with getInt, so [3, 7] becomes a list of 3 and 7; a non-numeric
        // element makes getInt throw.
        for (i in 0..length - 1) {
            lst.add(list.getInt(i));
        }
        callback?.onResult(code, lst)
    }
}
