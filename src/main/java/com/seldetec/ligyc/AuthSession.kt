/*
 * Describes one authorization source: it logs in and out with optional parameters, reports to the
 * listener set through setAuthListener, and exposes token and id.
 */
package com.seldetec.ligyc

interface AuthSession {

    // 授权名称字串
    fun getName(): String

    fun setAuthListener(listener: AuthListener?)

    // 用户授权，返回是否处理了授权请求
    fun login(params: Map<String, Any>?):Boolean

    // 解除授权
    fun logout(params: Map<String, Any>?)

    // 是否已经获取TOKEN
    fun isLoggedIn(): Boolean

    // 授权信息
    fun getOpenId(): String?

    // 授权信息
    fun getToken(): String?
}
