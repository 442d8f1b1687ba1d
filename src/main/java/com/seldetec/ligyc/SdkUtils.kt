/*
 * Each function passes its arguments unchanged to ErrorCodeMessages or ErrorDialogs, so all
 * behaviour lives there.
 */
package com.seldetec.ligyc

import android.content.Context

/**
 * The helpers the wyzf plugin uses, under their names there.
 */
object SdkUtils {
    fun urlEncode(s: String?): String = ErrorCodeMessages.urlEncode(s)

    fun showMessage(ctx: Context?, key: String) = ErrorDialogs.showMessage(ctx, key)

    fun showErrorCode(ctx: Context?, code: Int) = ErrorDialogs.showErrorCode(ctx, code)

    fun getDeviceId(ctx: Context?): String? = ErrorDialogs.getDeviceId(ctx)

    /**
     * Blocks the calling thread up to the connect and read timeouts, and returns null on an empty
     * host or I/O error.
     */
    fun httpRequest(method: String, secure: Boolean, host: String?, port: Int, path: String?, query: String?, body: String?): String? =
            ErrorDialogs.request(method, secure, host, port, path, query, body)
}
