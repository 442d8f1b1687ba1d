package com.seldetec.ligyc.baseservices

import android.content.Context

/**
 * Last server id and role name per user id, kept in SharedPreferences so they are known before the
 * game announces its role again. A null context stores and finds nothing.
 */
class RoleInfoStore {

    fun saveRoleInfo(context: Context?, server: String, role: String, userId: String) {
        context ?: return
        // Server and role go into one edit, so a reader never sees one of them updated without the
        // other.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putString("server.$userId", server)
            .putString("role.$userId", role)
            .apply()
    }

    /**
     * Gives (server, role), or null when nothing was saved for the user.
     */
    fun loadRoleInfo(context: Context?, userId: String): Pair<String, String>? {
        context ?: return null
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val server = prefs.getString("server.$userId", null) ?: return null
        // If either value is missing the result is null, never a half-filled pair.
        val role = prefs.getString("role.$userId", null) ?: return null
        return Pair(server, role)
    }

    companion object {
        private const val FILE = "mosdk_role_info"

        val instance = RoleInfoStore()
    }
}
