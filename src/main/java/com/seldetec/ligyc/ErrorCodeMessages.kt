package com.seldetec.ligyc

import android.content.Context
import java.net.URLEncoder

/**
 * Localized texts: string resources by name and the messages for the server's error codes.
 */
object ErrorCodeMessages {
    /**
     * The same helpers as the top-level ErrorDialogs, for the ErrorCodeMessages.ErrorDialogs form.
     */
    val ErrorDialogs = com.seldetec.ligyc.ErrorDialogs

    /**
     * The string resource "mosdk_str_error_<code>"; without one, the unknown-error text followed
     * by the code.
     */
    fun getErrorMessage(ctx: Context?, code: Int): String {
        // Without a context only the number is given, e.g. "1003".
        if (ctx == null) return code.toString()
        val message = ErrorDialogs.getStringResource(ctx, "mosdk_str_error_$code")
        // For code 42 without its resource this gives the unknown-error text followed by " (42)".
        return message.ifEmpty { ErrorDialogs.getString(ctx, "mosdk_str_i_unknown_error") + " ($code)" }
    }

    fun getString(ctx: Context, key: String): String = ErrorDialogs.getString(ctx, key)

    fun getMessage(ctx: Context, key: String): String = ErrorDialogs.getString(ctx, key)

    fun getFormattedString(ctx: Context, key: String, vararg args: Any?): String = ErrorDialogs.formatString(ctx, key, *args)

    fun getUserName(ctx: Context?, user: LTUser?): CharSequence = ErrorDialogs.getAccountLabel(ctx, user)

    /**
     * A null string is encoded as empty. Spaces become "+", as in form encoding.
     */
    fun urlEncode(s: String?): String = URLEncoder.encode(s ?: "", "UTF-8")
}
