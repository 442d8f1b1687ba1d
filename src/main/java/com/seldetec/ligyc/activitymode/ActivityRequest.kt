/*
 * Sends a campaign request to the SDK's configured host and port at a fixed path, using the
 * `HttpClient` base class. `sendRequest` puts the ids into a parameter map, leaving out any
 * optional id that is null. Replies come back through `invokeCallback`: a server error code shows
 * an error dialog, and code 0 passes the result to the registered `Callback`.
 */
package com.seldetec.ligyc.activitymode

import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HttpClient
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ui.QWActivity
import java.util.HashMap
import org.json.JSONException

class ActivityRequest : HttpClient, YQConstants{

    private val activity: QWActivity

    /**
     * Host and port are read from `GameSdk` once, at construction. `init` must run here, before
     * any `request` call.
     */
    constructor(aActivity: QWActivity) : super() {
        val host=GameSdk.getInstance().getmRequestHost()
        val port = GameSdk.getInstance().getmRequestPort()
        activity = aActivity
        super.init(aActivity, host, port,
            "/platform/activity/commonacitvity")
        
    }

    /**
     * Sends the activity request. The bundle id is accepted but not sent.
     */
    fun sendRequest(moAppID: String, activity_id: String?,
                    bundle_id: String?, userId: String,
                    roleId: String?,
                    serverId: String?) {
        // Null optional ids are left out of the map rather than sent as empty values.
        var map: MutableMap<String, String> =HashMap<String, String>()
        map.put("app", moAppID)
        if(null!=activity_id){
            map.put("activityId", activity_id)
        }
        map.put("userId", userId)
        if(null!=roleId){
            map.put("gameUserId", roleId)
        }
        if(null!=serverId){
            map.put("serverId", serverId)
        }
        super.request(map)
    }

    @Throws(JSONException::class)
    override fun invokeCallback(code: Int, result: Any?) {

        if (ZRError.MOERROR_SERVER_RET_ERROR == code) {
            // Expects the error result to be a map whose `"code"` entry is an `Int`. A missing
            // code makes the `!!` below throw.
            var errorMap: HashMap<String, Any> = result as HashMap<String, Any>
             val errorCode: Int? = errorMap.get("code") as Int?

            ErrorCodeMessages.ErrorDialogs.showError(activity, errorCode!!)
        } else if (0 == code) {
            var callback: Callback?= getCallback()
            // With no callback registered, a successful result is dropped.
            if(null!=callback) {
                callback.onResult(code, result)
            }
        }
    }

}
