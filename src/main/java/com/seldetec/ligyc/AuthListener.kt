/*
 * Receives login and logout outcomes from an AuthSession; every callback gets the session, and the
 * two failure callbacks also get a ZRError.
 */
package com.seldetec.ligyc

interface AuthListener {

    /**
     * 用户已经登录
     */
    fun authLoginSuccess(session: AuthSession?)

    /**
     * 用户取消登录
     */
    fun authLoginCancelled(session: AuthSession?)

    /**
     * 用户已经退出，回到未登录状态
     */
    fun authLogoutSuccess(session: AuthSession?)

    /**
     * 授权过程出现错误
     */
    fun authLoginFailure(session: AuthSession?, error: ZRError?)

    /**
     * 退出过程出现错误
     */
    fun authLogoutFailure(session: AuthSession?, error: ZRError?)
}
