/*
 * Wraps a set of platform HTTP endpoints for analytics dots, account creation, registration,
 * binding, login, product and discount lists, user qualification checks, an activity post and
 * orders. Each method checks its arguments, builds a URL-encoded form body from the stored appId
 * (sometimes appKey), the call arguments and the game suffix read from GameSdk, posts it with
 * ErrorDialogs.request, parses the JSON reply and writes its outputs into the caller's mutable
 * map. The return value is an int status: 0, or an argument, network, data or server error code;
 * on a server error the server's code, and usually its message, are copied into the map.
 * setAppCredentials and setServers must be called first, because every request reads those fields.
 * Account, login, dot, qualification and activity calls go to host and port, while product and
 * order calls go to altHost and altPort.
 */
package com.seldetec.ligyc.baseservices

import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.DiscountProductInfo
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.OrderInfo
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ptkj.Plugin

import org.json.JSONException
import org.json.JSONObject
import java.net.URLEncoder

/**
 * 返回值：0 成功；100103 参数无效；100100 服务器无响应；100101 响应解析失败；500200 服务器返回错误
 */
class PlatformApiClient : YQConstants {
    /**
     * Sent raw, not URL-encoded, under the key appId, app_id, app_name or app depending on the
     * endpoint; it stays empty until setAppCredentials runs.
     */
    private var appId = ""
    /**
     * Sent raw as sign by the registration calls and as app_key by the bind calls.
     */
    private var appKey = ""

    /**
     * Primary server, used by account, login, dot, qualification and activity requests; it stays
     * empty with port 0 until setServers runs.
     */
    private var host = ""
    private var port = 0
    /**
     * Secondary server, used by the product list, discount and order requests.
     */
    private var altHost = ""
    private var altPort = 0

    /**
     * 设置平台认证
     * @param aAppId String
     * @param aKey String
     */
    fun setAppCredentials(aAppId: String, aKey: String) {
        // Both values are stored as given, with no check, so empty strings are accepted and later
        // sent as empty form values.
        appId = aAppId
        appKey = aKey
    }

    /**
     * 设置服务器地址
     * @param aHost String
     * @param aPort Int
     * @param aAltHost String
     * @param aAltPort Int
     */
    fun setServers(aHost: String?, aPort: Int, aAltHost: String, aAltPort: Int) {
        // The !! throws NullPointerException on a null host before any assignment, so a failed
        // call leaves all four server fields as they were.
        host = aHost!!
        port = aPort
        altHost = aAltHost
        altPort = aAltPort
    }

    /**
     * Returns whatever the last setAppCredentials stored, or an empty string before that.
     */
    fun getAppId(): String {
        return appId
    }

    fun getAppKey(): String {
        return appKey
    }

    /**
     * toString runs first, so null becomes the text "null" before encoding; URLEncoder then
     * encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c".
     */
    private fun formValue(value: Any?): String {
        return URLEncoder.encode(value.toString(), "UTF-8")
    }

    /**
     * 埋点上报
     */
    fun addDot(aRes: MutableMap<String, Any?>?, dotName: String?): Int {
        // 校验参数
        if (aRes == null) {
            // Only the map is checked; a null dotName is still sent, as "null".
            return ZRError.MOERROR_ARGS_ERROR;
        }
        // 准备参数
        val body = buildString {
            append("appId=" + appId + "&dotName=" + formValue(dotName))
            append("&gameSuffix=")
            // The suffix is appended without formValue, and a null from getValue gives an empty
            // gameSuffix value; most bodies in this class end the same way.
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // dotName is written before the request, so the caller finds it in the map even when the
        // call then fails.
        aRes["dotName"] = dotName
        // 发送数据
        var resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/config/addDot",
            "",
            body
        )
        // A null or empty reply means no usable response; nothing is written to the map in this
        // case.
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            // Every reply must be JSON with ret and error; a non-JSON reply or a missing key
            // throws JSONException, which becomes MOERROR_DATA_ERROR.
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            // Only ret decides success; on a nonzero value the server's code and message are
            // copied into the map for the caller to show.
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        // On success addDot adds nothing beyond the dotName stored earlier.
        return 0
    }

    /**
     * 随机账号生成
     */
    fun createRandomAccount(aRes: MutableMap<String, Any?>?): Int {
        // 校验参数
        if (aRes == null) {
            return ZRError.MOERROR_ARGS_ERROR;
        }
        // 准备参数
        val body = buildString {
            // This endpoint takes the app id under app_id rather than appId.
            append("app_id=" + appId)
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 发送数据
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/randomAccount",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取账号
            aRes["account"] = obj.getString("account")
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 注册新用户(邮箱号注册)
     */
    fun registerWithEmail(aRes: MutableMap<String, Any?>?, email: String?, password: String?, emailCode: String?, device: String?): Int {
        // All four checks must pass before any request is made; emailCode goes through
        // isValidEmail and is sent as the email field.
        if (aRes == null || !ErrorDialogs.isValidAccount(email) || !ErrorDialogs.isValidPassword(password) || !ErrorDialogs.isValidEmail(emailCode)) {
            return ZRError.MOERROR_ARGS_ERROR;
        }
        val body = buildString {
            append("account=" + formValue(email))
            append("&password=" + formValue(password))
            append("&email=" + formValue(emailCode))
            // appId and appKey go in unencoded, while device is encoded.
            append("&appId=$appId&device=${formValue(device)}&sign=$appKey")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/register",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            // The data object must hold uid, account and token; all three are read before any is
            // stored, so a missing field leaves no user.* key behind.
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            // user.name takes the server's account value, not the email passed in.
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 注册新用户(手机号注册)
     */
    fun registerWithPhone(aRes: MutableMap<String, Any?>?, account: String?, password: String?, phoneNumber: String?, aPhoneCode: String, device: String?): Int {
        // Phone registration also requires a valid area code, checked with isValidPhoneCode, on
        // top of account, password and phone.
        if (aRes == null ||
            !ErrorDialogs.isValidAccount(account) ||
            !ErrorDialogs.isValidPassword(password) ||
            !ErrorDialogs.isValidPhone(phoneNumber) ||
            !ErrorDialogs.isValidPhoneCode(aPhoneCode)
        ) {
            return ZRError.MOERROR_ARGS_ERROR;
        }
        val body = buildString {
            append("account=" + formValue(account))
            append("&password=" + formValue(password))
            append("&phoneNumber=" + formValue(phoneNumber))
            append("&areaCode=")
            // Only one leading plus is removed, so "+44" is sent as "44", while "++1" is sent as
            // "+1", encoded as "%2B1".
            if (aPhoneCode.startsWith("+")) {
                append(formValue(aPhoneCode.substring(1)))
            } else {
                append(formValue(aPhoneCode))
            }
            append("&appId=" + appId + "&device=" + formValue(device))
            append("&sign=$appKey")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/newRegister",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 游客登录绑定（手机号）
     */
    fun bindPhone(aRes: MutableMap<String, Any?>?, userid: String?, account: String?, password: String?, phoneNumber: String?, aPhoneCode: String, device: String?): Int {
        // The bind calls need the existing user id in addition to the new account credentials.
        if (aRes == null ||
            !ErrorDialogs.isValidUserId(userid) ||
            !ErrorDialogs.isValidAccount(account) ||
            !ErrorDialogs.isValidPassword(password) ||
            !ErrorDialogs.isValidPhone(phoneNumber)
        ) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        val body = buildString {
            // Bind endpoints use app_name, app_key and user in place of appId, sign and account.
            append("app_name=" + appId)
            append("&app_key=$appKey&uid=${formValue(userid)}")
            append("&user=" + formValue(account))
            append("&password=" + formValue(password))
            append("&phoneNumber=" + formValue(phoneNumber))
            append("&areaCode=")
            // The area code gets the same single-plus stripping as in registerWithPhone.
            if (aPhoneCode.startsWith("+")) {
                append(formValue(aPhoneCode.substring(1)))
            } else {
                append(formValue(aPhoneCode))
            }
            // sign is sent with an empty value here; appKey travels as app_key instead.
            append("&device=" + formValue(device) + "&sign=")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/newBind",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            // Bind replies carry name rather than account, plus facebook and google; all five
            // fields must be present or the call returns MOERROR_DATA_ERROR with nothing stored.
            val id = jObj.getString("uid")
            val name = jObj.getString("name")
            val token = jObj.getString("token")
            val facebook = jObj.getString("facebook")
            val google = jObj.getString("google")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            // user.facebook and user.google hold the server's strings for the third-party links on
            // the bound user.
            aRes["user.facebook"] = facebook
            aRes["user.google"] = google
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 游客登录绑定（邮箱号）
     */
    fun bindEmail(aRes: MutableMap<String, Any?>?, userid: String?, account: String?, password: String?, email: String?, device: String?): Int {
        if (aRes == null ||
            !ErrorDialogs.isValidUserId(userid) ||
            !ErrorDialogs.isValidAccount(account) ||
            !ErrorDialogs.isValidPassword(password) ||
            !ErrorDialogs.isValidEmail(email)
        ) {
            // Email binding replaces the phone and area code with one email value checked by
            // isValidEmail.
            return ZRError.MOERROR_ARGS_ERROR
        }
        val body = buildString {
            append("app_name=" + appId)
            append("&app_key=$appKey&uid=${formValue(userid)}")
            append("&user=" + formValue(account))
            append("&password=" + formValue(password))
            append("&email=" + formValue(email))
            // sign is empty here as well, matching bindPhone.
            append("&device=" + formValue(device) + "&sign=")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/bind",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            // The parsing matches bindPhone, so both bind flows fill the same five user.* keys.
            val id = jObj.getString("uid")
            val name = jObj.getString("name")
            val token = jObj.getString("token")
            val facebook = jObj.getString("facebook")
            val google = jObj.getString("google")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            aRes["user.facebook"] = facebook
            aRes["user.google"] = google
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 账号登录（使用账号密码直接登录）
     */
    fun loginWithAccount(aRes: MutableMap<String, Any?>?, account: String?, password: String?, device: String?): Int {
        // 校验参数
        if (aRes == null || !ErrorDialogs.isValidAccount(account) || !ErrorDialogs.isValidPassword(password)) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        // 准备参数
        val body = buildString {
            // Password login sends neither appKey nor sign; the server identifies the app by appId
            // alone.
            append("account=" + formValue(account))
            append("&password=" + formValue(password))
            append("&appId=$appId&device=${formValue(device)}")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/login",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            // As in registration, user.name takes data.account from the reply.
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 账号登录 游客登陆
     */
    fun loginAsVisitor(aRes: MutableMap<String, Any?>?, deviceid: String?): Int {
        // 校验参数
        if (aRes == null || deviceid == null || deviceid.isEmpty()) {
            // A null or empty device id is rejected, since it is the only identity a visitor has.
            return ZRError.MOERROR_ARGS_ERROR
        }
        // 准备参数
        val body = buildString {
            // The device id goes out as devicesn, and os is always the fixed value android.
            append("devicesn=" + formValue(deviceid))
            append("&appId=$appId")
            append("&os=" + "android")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/visitor",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // The top-level account key is required even for visitors; it is read before data, so
            // its absence stops parsing before any user.* key is written.
            val bindAccount = obj.getString("account")
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            // An empty account string is not stored, so a missing arg.user.bindaccount key tells
            // the caller that no account is bound.
            bindAccount?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bindaccount"] = it
                }
            }
            // thirdType is read after user.* has been stored, so if it is missing the map keeps
            // the user keys while the call returns MOERROR_DATA_ERROR.
            val thirdType = obj.getString("thirdType")
            thirdType?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bind.third.account.type"] = it
                }
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * Facebook用户登录（直接使用Facebook登录)
     */
    fun loginWithFacebook(aRes: MutableMap<String, Any?>?, device: String?, thirdlibid: String?, accessToken: String?): Int {
        // 校验参数
        if (aRes == null ||
            device == null ||
            device.isEmpty() ||
            thirdlibid == null ||
            thirdlibid.isEmpty() ||
            accessToken == null ||
            accessToken.isEmpty()
        ) {
            // All three inputs must be non-null and non-empty before the request is sent.
            return ZRError.MOERROR_ARGS_ERROR
        }

        // 准备参数
        val body = buildString {
            // The body starts with '&' before appId; type=facebook selects the provider on the
            // thirdlogin endpoint that Google login also uses.
            append("&appId=" + appId + "&type=facebook")
            append("&thirdlibid=" + formValue(thirdlibid))
            append("&accesstoken=" + formValue(accessToken))
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/thirdlogin",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // The same top-level account and thirdType handling as loginAsVisitor follows,
            // including a partly filled map when thirdType is missing.
            val bindAccount = obj.getString("account")
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            bindAccount?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bindaccount"] = it
                }
            }
            val thirdType = obj.getString("thirdType")
            thirdType?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bind.third.account.type"] = it
                }
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * google登录
     */
    fun loginWithGoogle(aRes: MutableMap<String, Any?>?, idToken: String?): Int {
        // Only the map and a non-empty idToken are needed; there is no device or access token
        // argument.
        if (aRes == null || idToken == null || idToken.isEmpty()) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        val body = buildString {
            // The Google id token is sent as thirdlibid, and no accesstoken field is sent.
            append("&appId=" + appId + "&type=google")
            append("&thirdlibid=" + formValue(idToken))
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/thirdlogin",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // Only the bound account is read; thirdType is not, so
            // arg.user.bind.third.account.type is never set by Google login.
            val bindAccount = obj.getString("account")
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            bindAccount?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bindaccount"] = it
                }
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 使用老用户信息重新登录
     */
    fun loginWithUser(aRes: MutableMap<String, Any?>?, aUser: LTUser?): Int {
        // Only null is checked here; the name and token inside aUser are sent as they are.
        if (aRes == null || aUser == null) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        val body = buildString {
            // This uses the same login endpoint as loginWithAccount, but sends the saved token
            // where that call sends a password.
            append("account=" + formValue(aUser.name))
            append("&token=" + formValue(aUser.token))
            append("&appId=" + appId)
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/phone/new/login",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // 取用户信息
            val jObj = obj.getJSONObject("data")
            val id = jObj.getString("uid")
            val name = jObj.getString("account")
            val token = jObj.getString("token")
            aRes["user.id"] = id
            aRes["user.name"] = name
            aRes["user.token"] = token
            // Here account is read after user.* is stored, so a reply without account or thirdType
            // leaves user keys in the map and returns MOERROR_DATA_ERROR.
            val bindAccount = obj.getString("account")
            bindAccount?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bindaccount"] = it
                }
            }
            val thirdType = obj.getString("thirdType")
            thirdType?.let {
                if (it.isNotEmpty()) {
                    aRes["arg.user.bind.third.account.type"] = it
                }
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 查询商品信息
     */
    fun queryProducts(
        aRes: HashMap<String, Any?>,
        productIds: String?,
        locale: String?
    ): Int {
        // 校验参数
        if (productIds == null || locale.isNullOrEmpty()) {
            // An empty productIds string passes this check, but locale must be non-empty; aRes is
            // non-null by type, so it is not checked.
            return ZRError.MOERROR_ARGS_ERROR
        }
        // 发送数据
        val resp = ErrorDialogs.request(
            "POST",
            true,
            altHost,
            altPort,
            "/mproduct/plist",
            "",
            "app=" + appId + "&locale=" + formValue(locale) + "&name=" + formValue(productIds)
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            // This endpoint reports its status as r and its message as d instead of ret and error.
            val ret = obj.getInt("r")
            val error = obj.getString("d")
            // The products array is read before r is checked, so a reply without it returns
            // MOERROR_DATA_ERROR even when r is nonzero.
            val plist = obj.getJSONArray("products")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            if (plist != null) {
                var i: Int
                var j: Int
                // The array is sized to the JSON array and filled by index; a single bad element
                // throws, which aborts the whole call before products is stored.
                var bkproduct = arrayOfNulls<BKProduct>(plist.length())
                i = 0
                j = bkproduct.size
                while (i < j) {
                    val jObj = plist.getJSONObject(i)
                    val productId = jObj.getString("id")
                    val name = jObj.getString("name")
                    val channel = jObj.getString("channel")
                    val loc = jObj.getString("locale")
                    val title = jObj.getString("title")
                    val detail = jObj.getString("desc")
                    val price = jObj.getString("pri")
                    val priceCode = jObj.getString("curCode")
                    val priceSymbol = jObj.getString("curSym")
                    // priAM must be numeric because getLong is used, while pri is kept as the
                    // server's display string.
                    val priceAM = jObj.getLong("priAM")
                    // BKProduct takes the name first and the product id last, so the id has to be
                    // moved to the end here.
                    bkproduct[i] = BKProduct(
                        name,
                        channel,
                        loc,
                        title,
                        detail,
                        price,
                        priceCode,
                        priceSymbol,
                        priceAM,
                        productId
                    )
                    i++
                }
                aRes["products"] = bkproduct
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 查询商品列表
     */
    fun queryProductList(
        aPlugin: Plugin,
        aRes: MutableMap<String, Any?>?,
        productIds: Array<String?>?,
        channelTag: String?,
        names: Array<String>?,
        modifiedVersionString: String?
    ): Int {
        // 校验参数
        if (aRes == null || productIds == null || channelTag.isNullOrEmpty()) {
            // The map, a non-null productIds array and a non-empty channelTag are required.
            return ZRError.MOERROR_ARGS_ERROR;
        }
        // A plugin with no user snapshot is treated as an argument error, and no request is made.
        val user = aPlugin.getUserSnapshot() ?: return ZRError.MOERROR_ARGS_ERROR;
        // 准备参数
        val body = buildString {
            append("appId=" + appId)
            // channelTag is sent as locale, and the product ids are joined as channel; each id is
            // encoded on its own, so ["p1","p 2"] gives channel=p1,p+2 and a comma inside an id
            // becomes %2C.
            append("&locale=${formValue(channelTag)}&channel=")
            for (i in productIds.indices) {
                if (i > 0) {
                    append(',')
                }
                append(formValue(productIds[i]))
            }
            // 计费点名称
            append("&names=")
            // A null names array leaves names= empty rather than failing.
            if (names != null) {
                for (i in names.indices) {
                    if (i > 0) {
                        append(',')
                    }
                    append(formValue(names[i]))
                }
            }
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 发送数据
        val resp = ErrorDialogs.request(
            "POST",
            true,
            altHost,
            altPort,
            "/platform/config/b",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            // modified and data.products are both required before ret is checked; a missing one
            // gives MOERROR_DATA_ERROR.
            val modifiedVersionString = obj.getString("modified")
            val data = obj.getJSONObject("data")
            val plist = data.getJSONArray("products")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            if (plist != null) {
                var bkproduct = arrayOfNulls<BKProduct>(plist.length())
                // The elements use longer key names than queryProducts (productId, priMillion and
                // so on) but map into the same BKProduct fields.
                bkproduct.indices.forEach { i ->
                    val jObj = plist.getJSONObject(i)
                    val productId = jObj.getString("productId")
                    val productName = jObj.getString("productName")
                    val productChannelName = jObj.getString("productChannelName")
                    val localeCode = jObj.getString("localeCode")
                    val productTitle = jObj.getString("title")
                    val desc = jObj.getString("description")
                    val pri = jObj.getString("pri")
                    val currencyCode = jObj.getString("currencyCode")
                    val currencySymbol = jObj.getString("currencySymbol")
                    val priceMillion = jObj.getLong("priMillion")
                    bkproduct[i] = BKProduct(
                        productName, productChannelName, localeCode, productTitle, desc, pri,
                        currencyCode, currencySymbol, priceMillion, productId
                    )
                }
                // The reply's modified string is returned alongside the products so the caller can
                // keep it with them.
                aRes["modified"] = modifiedVersionString
                aRes["products"] = bkproduct
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 读取已保存的商品信息
     */
    fun queryCachedProducts(
        aPlugin: Plugin,
        aRes: MutableMap<String, Any?>?,
        productIds: Array<String?>?, channelTag: String?,
        productName: Array<String>?, modifiedVersionString: String?
    ): Int {
        // The argument and user-snapshot checks match queryProductList.
        if (aRes == null || productIds == null || channelTag.isNullOrEmpty()) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        val user = aPlugin.getUserSnapshot() ?: return ZRError.MOERROR_ARGS_ERROR;
        val body = buildString {
            append("appId=$appId")
            append("&locale=$channelTag&channel=")
            for (i in productIds.indices) {
                if (i > 0) {
                    append(',')
                }
                append(productIds[i])
            }
            // 计费点名称
            append("&names=")
            if (productName != null) {
                for (i in productName.indices) {
                    if (i > 0) {
                        append(',')
                    }
                    append(productName[i])
                }
            }
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // Products are parsed from the string GameSdk getProductsInfor returns; a null or empty
        // string returns MOERROR_NETWORK_ERROR just as a failed request would.
        val productsInfor =
            GameSdk.getInstance().getProductsInfor()
                ?: return ZRError.MOERROR_NETWORK_ERROR
        if (productsInfor.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            // The stored string must have the same shape as a queryProductList reply, including
            // ret, error, modified and data.products.
            val obj = JSONObject(productsInfor)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            val modified = obj.getString("modified")
            val data = obj.getJSONObject("data")
            val plist = data.getJSONArray("products")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            val bkproduct: Array<BKProduct?>?
            if (plist != null) {
                bkproduct = arrayOfNulls(plist.length())
                bkproduct.indices.forEach { i ->
                    val jObj = plist.getJSONObject(i)
                    val productId = jObj.getString("productId")
                    val productName = jObj.getString("productName")
                    val productChannelName = jObj.getString("productChannelName")
                    val localeCode = jObj.getString("localeCode")
                    val productTitle = jObj.getString("title")
                    val desc = jObj.getString("description")
                    val pri = jObj.getString("pri")
                    val currencyCode = jObj.getString("currencyCode")
                    val currencySymbol = jObj.getString("currencySymbol")
                    val priceMillion = jObj.getLong("priMillion")
                    bkproduct[i] = BKProduct(
                        productName, productChannelName, localeCode, productTitle, desc, pri,
                        currencyCode, currencySymbol, priceMillion, productId
                    )
                }
                // On success the map gets the same modified and products keys as queryProductList,
                // so callers can read either one the same way.
                aRes["modified"] = modified
                aRes["products"] = bkproduct
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 查询有打折信息的商品
     */
    fun queryPriceChanges(
        aPlugin: Plugin,
        aRes: MutableMap<String, Any?>?,
        productIds: Array<String?>?,
        channelTag: String?,
        names: Array<String>?,
        sn: String?
    ): Int {
        // 校验参数
        if (aRes == null || productIds == null || channelTag.isNullOrEmpty()) {
            // The argument and user-snapshot checks match queryProductList.
            return ZRError.MOERROR_ARGS_ERROR;
        }
        val user = aPlugin.getUserSnapshot() ?: return ZRError.MOERROR_ARGS_ERROR;
        // 准备参数
        val body = buildString {
            append("appId=" + appId)
            append("&locale=${formValue(channelTag)}&channel=")
            for (i in productIds.indices) {
                if (i > 0) {
                    append(',')
                }
                append(formValue(productIds[i]))
            }
            // 计费点名称
            append("&names=")
            if (names != null) {
                for (i in names.indices) {
                    if (i > 0) {
                        append(',')
                    }
                    append(formValue(names[i]))
                }
            }
        }
        // 发送数据
        val resp = ErrorDialogs.request(
            "POST",
            true,
            altHost,
            altPort,
            "/platform/config/a",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            // data.products is required before ret is checked, so a reply without it gives
            // MOERROR_DATA_ERROR.
            val data = obj.getJSONObject("data")
            val plist = data.getJSONArray("products")
            if (ret != 0) {
                aRes["code"] = ret
                aRes["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            val discounts: Array<DiscountProductInfo?>?
            if (plist != null) {
                // Each discount keeps priOld, priNew and productName as the server's strings; no
                // price is parsed or compared here.
                discounts = arrayOfNulls(plist.length())
                discounts.indices.forEach { i ->
                    val jObj = plist.getJSONObject(i)
                    val priOld = jObj.getString("priOld")
                    val priNew = jObj.getString("priNew")
                    val productName = jObj.getString("productName")
                    discounts[i] = DiscountProductInfo(priOld, priNew, productName)
                }
                aRes["products"] = discounts
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }


    /**
     * 用户资格校验
     */
    fun checkQualification(response: MutableMap<String, Any?>?, params: Map<String, Any?>?): Int {
        // The request needs both maps; a missing userid entry is still sent, as "null".
        if (response == null || params == null) {
            return ZRError.MOERROR_ARGS_ERROR
        }
        val userid = params["userid"]
        val body = buildString {
            append("appId=$appId&userid=${formValue(userid)}")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        // 向服务器发起请求
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/config/checkUserQualification",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            // isHaveQualification must be present even when ret is nonzero, otherwise parsing
            // fails first and the result is MOERROR_DATA_ERROR.
            val hasRecord = obj.getInt("isHaveQualification")
            val error = obj.getString("error")
            if (ret != 0) {
                response["code"] = ret
                response["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // The flag is stored as the server's int under hasRecord, and code is set to 0 so the
            // caller can tell success apart from a missing code.
            response["hasRecord"] = hasRecord
            response["code"] = ret
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * 检查用户资格更新
     */
    fun checkQualificationUpdate(
        response: MutableMap<String, Any?>?,
        aParam: Map<String, Any?>
    ): Int {
        // aParam is non-null by type; any of its four entries that is absent is sent as "null".
        if (response == null) {
            return ZRError.MOERROR_ARGS_ERROR;
        }
        val userid = aParam["userid"]
        val locale = aParam["locale"]
        val verName = aParam["verName"]
        val packageName = aParam["packageName"]
        val body = buildString {
            // This endpoint takes userId with a capital I, unlike the userid key in
            // checkQualification.
            append("appId=$appId&userId=${formValue(userid)}")
            append("&locale=${formValue(locale)}&verName=${formValue(verName)}&packageName=${formValue(packageName)}")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/config/checkUserQualificationUpdate",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                response["code"] = ret
                response["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
            // aString is read only after ret is 0; status is true only when it equals that exact
            // literal, and any other value gives false.
            val status = obj.getString("aString")
            val result = "babba" == status
            response["status"] = result
            response["code"] = ret
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * Posts the user's role, server and locale to the common activity endpoint; on success nothing
     * is written to the map, and on a server error code and message are stored as elsewhere.
     */
    fun postActivity(response: MutableMap<String, Any?>?, aParam: HashMap<String, Any?>): Int {
        if (response == null) {
            return ZRError.MOERROR_ARGS_ERROR;
        }
        val userid = aParam["userid"]
        val role = aParam["role"]
        val server = aParam["server"]
        val locale = aParam["locale"]
        val body = buildString {
            // The role parameter is sent as gameuserid and server as serverid, while userid keeps
            // its name.
            append("appId=" + appId + "&gameuserid=" + formValue(role))
            append("&serverid=${formValue(server)}&locale=${formValue(locale)}")
            append("&userid=${formValue(userid)}")
            // The activity id is a fixed value, so this method only ever targets that one
            // activity.
            append("&activityId=4")
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        val resp = ErrorDialogs.request(
            "POST",
            true,
            host,
            port,
            "/platform/activity/commonActivity",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return ZRError.MOERROR_NETWORK_ERROR
        }

        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            if (ret != 0) {
                response["code"] = ret
                response["message"] = error
                return ZRError.MOERROR_SERVER_RET_ERROR
            }
        } catch (e: JSONException) {
            return ZRError.MOERROR_DATA_ERROR
        }
        return 0
    }

    /**
     * Order creation returns the literal codes from the class comment instead of ZRError
     * constants; the form body comes from orderInfo.buildArguments and is sent to the secondary
     * server.
     */
    fun requestOrder(aRes: MutableMap<String, Any?>?, orderInfo: OrderInfo?): Int {
        // 校验参数
        if (aRes == null || orderInfo == null) {
            return 100103;
        }
        // 准备参数
        val arguments = orderInfo.buildArguments()
        // 发送数据
        val resp = ErrorDialogs.request(
            "POST",
            true,
            altHost,
            altPort,
            "/platform/a/d",
            "",
            arguments
        )
        if (resp == null || resp.isEmpty()) {
            return 100100
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            // orderId and isTest are both read before ret is checked, so a reply without either
            // returns 100101 even for a server error.
            val cpOrderId = obj.getString("orderId")
            val isTest = obj.getInt("isTest")
            if (ret != 0) {
                aRes["code"] = ret
                // A server error copies only the code into the map, not the message.
                return 500200
            }
            // On success the server's order id is written into orderInfo; an isTest of 1 marks it
            // as a test order, and any other value leaves that flag unchanged.
            orderInfo.setOrderId(cpOrderId)
            if (1 == isTest) {
                orderInfo.setTest(true)
            }
        } catch (e: JSONException) {
            return 100101
        }
        return 0
    }

    /**
     * 提交订单信息
     */
    fun reportOrder(aRes: MutableMap<String, Any?>): Int {
        // arg.channel and arg.order must both be present and Strings; otherwise the call returns
        // 100103 before anything is sent.
        val channel = aRes["arg.channel"] ?: return 100103;
        if (channel !is String) {
            return 100103
        }
        val order = aRes["arg.order"] ?: return 100103
        if (order !is String) {
            return 100103
        }
        val body = buildString {
            append("appId=$appId")
            append("&channel=${formValue(channel)}")
            append("&orderId=${formValue(order)}")
            // Every other String entry becomes an extra field with an encoded key and value,
            // including any left by an earlier call; for example token="x y" adds &token=x+y,
            // while a non-String entry such as count=3 is skipped.
            for ((key, value) in aRes) {
                if ("arg.channel" == key || "arg.order" == key) {
                    continue
                }
                if (value is String) {
                    append('&')
                    append(formValue(key))
                    append('=')
                    append(formValue(value))
                }
            }
            append("&gameSuffix=")
            append(GameSdk.getInstance().getValue("mosdk_morlia_app_suffix") ?: "")
        }
        val resp = ErrorDialogs.request(
            "POST",
            true,
            altHost,
            altPort,
            "/platform/a/e",
            "",
            body
        )
        if (resp == null || resp.isEmpty()) {
            return 100100
        }
        try {
            val obj = JSONObject(resp)
            val ret = obj.getInt("ret")
            val error = obj.getString("error")
            // The returned orderId must be present for parsing to succeed, but on success nothing
            // is written to the map.
            val orderId = obj.getString("orderId")
            if (ret != 0) {
                // The error code and message go into the same map that supplied the request
                // fields.
                aRes["code"] = ret
                aRes["message"] = error
                return 500200
            }
        } catch (e: JSONException) {
            return 100101
        }
        return 0
    }

}
