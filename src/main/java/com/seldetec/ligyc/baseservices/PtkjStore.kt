package com.seldetec.ligyc.baseservices

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * Persistent state of the account system in one SharedPreferences file: the stored accounts text
 * and last user id (both kept per app id given to setup), the guest account id, the chosen
 * language, the purchase-record flag per user, the flow status and the overlay-permission flag.
 */
object PtkjStore {
    private const val FILE = "mosdk_ptkj_store"

    /**
     * Until setup runs, the per-app keys carry no app id after the dot, so they are different keys
     * from the ones used after setup.
     */
    private var appId = ""

    private fun prefs(ctx: Context): SharedPreferences {
        // MODE_PRIVATE keeps the file to this app. Every method opens the file by name, and
        // SharedPreferences returns the same in-memory instance each time.
        return ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    /**
     * Only the app id is kept; the accounts and the last user id are stored under it.
     */
    fun setup(ctx: Context, aAppId: String, aAppKey: String, aExtra1: String?, aExtra2: String?, aFlags: Int) {
        appId = aAppId
    }

    /**
     * Opens the store file, which SharedPreferences then reads from disk and keeps in memory.
     */
    fun load(ctx: Context) {
        prefs(ctx)
    }

    /**
     * The text saveAccounts stored for this app id, or "" when nothing was saved.
     */
    fun getAccounts(ctx: Context): String {
        return prefs(ctx).getString("accounts.$appId", "") ?: ""
    }

    fun saveAccounts(ctx: Context, text: String) {
        prefs(ctx).edit().putString("accounts.$appId", text).apply()
    }

    fun getLastUserId(ctx: Context): String? {
        // Null when never saved. saveUsers stores an empty string, not null, when there is no
        // current user.
        return prefs(ctx).getString("last.user.$appId", null)
    }

    fun saveLastUserId(ctx: Context, id: String?) {
        // apply writes to disk in the background. A read right after sees the new value from
        // memory, but a process kill before the write lands can lose it.
        prefs(ctx).edit().putString("last.user.$appId", id).apply()
    }

    fun getGuestAccountId(ctx: Context): String? {
        return prefs(ctx).getString("guest.account", null)
    }

    fun saveGuestAccountId(ctx: Context, id: String?) {
        prefs(ctx).edit().putString("guest.account", id).apply()
    }

    /**
     * True once acceptTerms was called.
     */
    fun hasAcceptedTerms(ctx: Context): Boolean {
        return prefs(ctx).getBoolean("terms.accepted", false)
    }

    fun acceptTerms(ctx: Context) {
        prefs(ctx).edit().putBoolean("terms.accepted", true).apply()
    }

    /**
     * The flag tells whether the user's purchase records must still be asked from the server. It
     * starts set; once the server reports a record, the purchase flow clears it.
     */
    fun setRecordFlag(ctx: Context, flag: Boolean, userId: String) {
        // The user id is part of the key, so each account keeps its own flag.
        prefs(ctx).edit().putBoolean("record.$userId", flag).apply()
    }

    fun hasPurchaseRecord(ctx: Context, userId: String): Boolean {
        // The default is true, so a user whose flag was never written still needs the server
        // check.
        return prefs(ctx).getBoolean("record.$userId", true)
    }

    fun getSavedLanguage(ctx: Context): String? {
        return prefs(ctx).getString("language", null)
    }

    fun saveLanguage(ctx: Context, lang: String) {
        prefs(ctx).edit().putString("language", lang).apply()
    }

    /**
     * 1 while the controlled (small game or server) flow runs, 0 for the normal game.
     */
    fun recordStatus(ctx: Context, status: Int) {
        prefs(ctx).edit().putInt("flow.status", status).apply()
    }

    /**
     * True once the overlay-permission screen has been opened.
     */
    fun isReady(activity: Activity): Boolean {
        return prefs(activity).getBoolean("overlay.requested", false)
    }

    fun markRequested(activity: Activity, flag: Boolean) {
        // Passing false makes isReady false again, so the screen counts as not yet opened.
        prefs(activity).edit().putBoolean("overlay.requested", flag).apply()
    }
}
