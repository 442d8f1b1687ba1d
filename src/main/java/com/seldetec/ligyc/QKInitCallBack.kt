/*
 * Initialization outcome: a non-null GameSdk on success, otherwise a non-null ZRError.
 */
package com.seldetec.ligyc

interface QKInitCallBack {
    fun initSuccess(platform: GameSdk)
    fun initFailure(error: ZRError)
}
