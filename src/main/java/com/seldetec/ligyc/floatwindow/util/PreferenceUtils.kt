package com.seldetec.ligyc.floatwindow.util

import android.content.Context

/**
 * Float-window values kept in a private SharedPreferences file.
 */
object PreferenceUtils {
    private const val FILE_NAME = "mosdk_float_window"

    /**
     * Returns the stored value as the type of defaultObject, or defaultObject when the key is not
     * stored; null for a type SharedPreferences cannot hold.
     */
    @JvmStatic
    fun getParam(context: Context, key: String, defaultObject: Any): Any? {
        val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The getter is chosen by the type of defaultObject. If the key holds a value of another
        // type, that getter throws ClassCastException.
        return when (defaultObject) {
            is String -> sp.getString(key, defaultObject)
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> null
        }
    }
}
