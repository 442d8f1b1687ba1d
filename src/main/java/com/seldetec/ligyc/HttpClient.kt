/*
 * Sends a form-encoded POST on a background thread and hands the outcome back through a Handler,
 * either to a Callback or to an error dialog. init must run first: it stores the activity and
 * endpoint parts and creates the ResultHandler. request shows a loading indicator, postRequest
 * fills a map and returns a code, and both travel in one Message to handleResult, which hides the
 * indicator and routes by code. Subclasses can override invokeCallback to reshape what reaches the
 * callback.
 */
package com.seldetec.ligyc

import android.os.Handler
import android.os.Message
import com.seldetec.ligyc.ui.QWActivity
import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

open class HttpClient {
    private var activity: QWActivity? = null
    private var baseUrl:String? = null
    private var bizType:Int = 0
    private var path:String? = null
    private var handler : ResultHandler? = null
    var callback:Callback? = null
    /**
     * These JVM names keep the explicit accessors from clashing with the property's own
     * getCallback and setCallback.
     */
    @JvmName("putCallback") fun setCallback(aCallback: Callback?) { callback = aCallback }
    @JvmName("takeCallback") fun getCallback(): Callback? = callback

    fun init(activity:QWActivity?, baseUrl:String?, bizType:Int, path:String?){
        this.activity = activity
        this.baseUrl = baseUrl
        this.bizType = bizType
        this.path = path
        this.handler = ResultHandler(this)
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that calls init, so init needs a
     * thread with a Looper, such as the main thread, and handleResult then runs there.
     */
    private class ResultHandler(private val client:HttpClient): Handler() {
        override fun handleMessage(aMsg: Message) {
            client.handleResult(aMsg.what, aMsg.obj)
        }
    }

    private fun handleResult(code:Int, data:Any){
        QWActivity.hideLoading()
        when(code){
            0->{
                // With no callback set, a success is dropped without any message.
                if (callback != null) {
                    // On code 0 postRequest left "data" as a JSONObject or null, so the callback
                    // gets that object or null.
                    val map = data as HashMap<String, Any?>
                    try {
                        if (map.containsKey("data")) {
                            if(map.get("data") == null) {
                                invokeCallback(code, null)
                            }else{
                                invokeCallback(code, map.get("data"))
                            }
                        } else {
                            invokeCallback(code, null)
                        }
                    } catch (e: JSONException) {
                        ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                    }
                }
            }
            ZRError.MOERROR_ARGS_ERROR->{
                ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
            }
            ZRError.MOERROR_DATA_ERROR->{
                ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
            }
            ZRError.MOERROR_NETWORK_ERROR->{
                ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
            }
            // For a server error the callback gets the whole map, holding the server's "code" and
            // "message".
            ZRError.MOERROR_SERVER_RET_ERROR->{
                try {
                    invokeCallback(code, data)
                }catch (e:JSONException){
                    ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                }
            }
            else ->{
                // Any code not listed here, including unknown ones, shows the generic error
                // dialog.
                ErrorCodeMessages.ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
            }
        }
    }

    @Throws(JSONException::class)
    protected open fun invokeCallback(code:Int,data:Any?){
        callback!!.onResult(code, data)
    }

    fun request(params:Map<String, String>?) {
        // activity!! requires init with a non-null activity before any request.
        activity!!.showLoading("")
        object : Thread() {
            override fun run() {
                val map = HashMap<String, Any?>()
                // The map is filled on this worker thread and read on the handler thread only
                // after the message is sent.
                val code = postRequest(map, params)
                val message: Message = Message.obtain(handler)
                message.what = code
                message.obj = map
                message.sendToTarget()
            }
        }.start()
    }

    fun request(params:Map<String, String>?, appendDefaultParams:Boolean) {
        activity!!.showLoading("")
        object : Thread() {
            override fun run() {
                val map = HashMap<String, Any?>()
                val code = postRequest(map, params, appendDefaultParams)
                val message: Message = Message.obtain(handler)
                message.what = code
                message.obj = map
                message.sendToTarget()
            }
        }.start()
    }

    /**
     * Builds "&appId=..&k=v" with the values of params form-encoded. A null value in params throws.
     */
    private fun postRequest(result:MutableMap<String, Any?>,params:Map<String, String>?, appendDefaultPrams:Boolean = true):Int{
        val sdk = GameSdk.getInstance()
        val appId = sdk.getValue("mosdk_morlia_app_id")
        val paramsStr = java.lang.StringBuilder()
        var responseStr:String?
        if (appendDefaultPrams) {
            // The appId is appended without encoding and each pair starts with "&", so {"a":"x y"}
            // yields "&appId=<id>&a=x+y".
            paramsStr.append("&").append("appId").append("=").append(appId)
        }
        if(params != null) {
            for (key in params.keys) {
                val v = params[key]!!
                paramsStr.append("&").append(key).append("=").append(URLEncoder.encode(v, "UTF-8"))
            }
        }
        responseStr = ErrorCodeMessages.ErrorDialogs.sendRequest("POST", true, baseUrl, bizType, path, "", paramsStr.toString())
        // A null or empty response is reported as a network error.
        if(responseStr == null || responseStr.isEmpty()){
            return ZRError.MOERROR_NETWORK_ERROR
        }
        var jsonResult: JSONObject
        try {
            jsonResult = JSONObject(responseStr)
            // Both "ret" and "error" must be present, and "data", when present, must be an object;
            // otherwise JSONException leads to a data error even when ret is 0.
            val code = jsonResult.getInt("ret")
            val message = jsonResult.getString("error")
            if (code == 0) {
                result["data"] = if(jsonResult.has("data")) jsonResult.getJSONObject("data") else null
                return 0
            } else {
                result["code"] = code
                result["message"] = message
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
    }
}
