/*
 * Logout outcome: success passes a String instead of an LTUser; failure passes a ZRError.
 */
package com.seldetec.ligyc

interface TBLogoutCallBack{
    fun logoutSuccess( aUser: String)
    fun logoutFailure( aError: ZRError)
}
