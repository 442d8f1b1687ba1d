/*
 * Login outcome: a non-null LTUser, a ZRError, or no argument when cancelled.
 */
package com.seldetec.ligyc

interface QYLoginCallBack{
    fun loginSuccess(aUser: LTUser)
    fun loginFailure(aError: ZRError)
    fun loginCancelled()
}
