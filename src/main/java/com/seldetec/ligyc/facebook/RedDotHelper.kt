/*
 * Keeps per-key counters in a private SharedPreferences file and tests flag bits; a key never
 * written reads as 0.
 */
package com.seldetec.ligyc.facebook

import android.content.Context

object RedDotHelper {
    private const val FACEBOOK_PREF_NAME = "morlia_facebook_cache";

    @JvmStatic
    fun getRedDot(context:Context, key:String?) : Int {
        val pref = context.getSharedPreferences(FACEBOOK_PREF_NAME, Context.MODE_PRIVATE)
        return pref.getInt(key, 0);
    }

    @JvmStatic
    fun addRedDot(context:Context,  key:String?, countToAdd:Int) {
        val pref = context.getSharedPreferences(FACEBOOK_PREF_NAME, Context.MODE_PRIVATE)
        val edit = pref.edit()
        // Read-modify-write: a stored 2 plus countToAdd 3 stores 5, and apply writes it
        // asynchronously.
        val curr = getRedDot(context, key);
        edit.putInt(key, curr + countToAdd)
        edit.apply()
    }

    fun isMarked(context:Context, key:String?, count:Int) : Boolean {
        val curr = getRedDot(context, key)
        return curr == count;
    }

    @JvmStatic
    fun isRedDotShown(context:Context?, value:Int, flag:Int) : Boolean {
        // Example: value 6 with flag 2 gives 2, so true; with flag 1 it gives 0, so false.
        return (value and flag) > 0;
    }
}
