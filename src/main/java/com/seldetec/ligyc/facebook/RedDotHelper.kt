package com.seldetec.ligyc.facebook

import android.content.Context

/**
 * Per-key integer counters kept in a private SharedPreferences file.
 */
object FacebookCache {
    private const val FACEBOOK_PREF_NAME = "morlia_facebook_cache";

    @JvmStatic
    fun getCount(context:Context, key:String?) : Int {
        val pref = context.getSharedPreferences(FACEBOOK_PREF_NAME, Context.MODE_PRIVATE)
        // A key never written reads as 0.
        val count = pref.getInt(key, 0);
        return count;
    }

    @JvmStatic
    fun addCount(context:Context,  key:String?, countToAdd:Int) {
        val pref = context.getSharedPreferences(FACEBOOK_PREF_NAME, Context.MODE_PRIVATE)
        val edit = pref.edit()
        val curr = getCount(context, key);
        edit.putInt(key, curr + countToAdd)
        edit.apply()
    }

    fun matchesCount(context:Context, key:String?, count:Int) : Boolean {
        val curr = getCount(context, key)
        return curr == count;
    }

    @JvmStatic
    fun hasFlag(context:Context?, value:Int, flag:Int) : Boolean {
        // True when value and flag share any set bit, e.g. 6 and 2 gives true.
        return (value and flag) > 0;
    }
}
