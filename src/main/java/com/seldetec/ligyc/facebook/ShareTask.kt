/*
 * Sends the app and user ids, plus any given activity, package, game user and server ids, to the
 * common activity endpoint, showing a loading indicator first. Construction points the inherited
 * HttpClient at the SDK host and port. execute builds the parameters and calls request.
 * invokeCallback then shows an error dialog for a server error code, and otherwise passes a null
 * result to the callback.
 */
package com.seldetec.ligyc.facebook

import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity
import org.json.JSONObject

/**
 * Requests the common activity endpoint and handles its answer in invokeCallback.
 */
class ShareTask(activity: QWActivity): YQConstants, HttpClient() {
    private val activity: QWActivity = activity

    init {
        val host = GameSdk.getInstance().getmRequestHost()
        val port  = GameSdk.getInstance().getmRequestPort();
        super.init(activity, host, port, "/platform/activity/commonacitvity")
    }

    public fun execute(moAppID:String, activityId:String?, pkName:String?,
                               userId:String, gameUserId:String?, serverId:String?) {

        val params = HashMap<String, String>()
        params.put("app", moAppID)
        // Null optional arguments are left out of the parameters entirely rather than sent as
        // empty values.
        if (null != activityId) {
            params.put("activityId", activityId)
        }
        if (null != pkName) {
            params.put("package", pkName)
        }
        params.put("userId", userId)
        if (null != gameUserId) {
            params.put("gameUserId", gameUserId)
        }
        if (null != serverId) {
            params.put("serverId", serverId)
        }
        val gameSuffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        params.put("gameSuffix", gameSuffix ?: "");
        this.activity.showLoading("")
        super.request(params)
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
        // The cast throws ClassCastException when the reply is not a JSONObject, and onResult is
        // then not reached.
        val json = arg as JSONObject
        callback?.onResult(code, null);
    }
}
