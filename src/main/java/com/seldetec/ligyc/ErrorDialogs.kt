package com.seldetec.ligyc

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.seldetec.ligyc.resourceloader.ImageLoader
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/**
 * SDK helpers: resources looked up by name in the app package, toasts and dialogs for string
 * resource names, input checks, password encoding, the device id and the blocking HTTP call.
 */
object ErrorDialogs {
    /**
     * Starts at 1 because 0 is View.NO_ID.
     */
    private val nextId = AtomicInteger(1)

    // resources by name; 0 when the resource does not exist
    private fun identifier(ctx: Context, name: String, type: String): Int {
        // Looks the name up in the app package at runtime, so the resources must be merged into
        // the app.
        return ctx.resources.getIdentifier(name, type, ctx.packageName)
    }

    fun getResourceId(ctx: Context, name: String): Int = identifier(ctx, name, "id")

    fun getLayoutId(ctx: Context, name: String): Int = identifier(ctx, name, "layout")

    fun getStyleId(ctx: Context, name: String): Int = identifier(ctx, name, "style")

    /**
     * The string resource of that name, or "" when there is none.
     */
    fun getStringResource(ctx: Context, name: String): String {
        val id = identifier(ctx, name, "string")
        return if (id == 0) "" else ctx.getString(id)
    }

    /**
     * An integer resource, or a string resource holding a number; 0 when there is neither.
     */
    fun getIntResource(ctx: Context, name: String): Int {
        val id = identifier(ctx, name, "integer")
        // A string resource "12" gives 12. Text that is not a number gives 0.
        return if (id != 0) ctx.resources.getInteger(id) else parseInt(getStringResource(ctx, name), 0)
    }

    /**
     * The text of a string resource; a name without a resource is returned as it is.
     */
    fun getString(ctx: Context, key: String): String {
        val id = identifier(ctx, key, "string")
        // Callers may pass literal text, because it comes back unchanged.
        return if (id == 0) key else ctx.getString(id)
    }

    fun formatString(ctx: Context, key: String, vararg args: Any?): String {
        // Uses the default locale. Fewer args than the format needs throw an exception.
        return String.format(getString(ctx, key), *args)
    }

    /**
     * A setting from the sdk settings, else from a string resource; null when neither has it.
     */
    fun getConfigValue(ctx: Context, key: String): String? {
        // The sdk settings win. An empty string resource counts as missing.
        return GameSdk.instance.getValue(key) ?: getStringResource(ctx, key).ifEmpty { null }
    }

    /**
     * A drawable resource, else a packed image of the resource loader.
     */
    fun getDrawable(ctx: Context, name: String): Drawable? {
        val id = identifier(ctx, name, "drawable")
        return if (id != 0) ctx.getDrawable(id) else ImageLoader.getDrawable(ctx, name)
    }

    fun findDrawable(ctx: Context, name: String): Drawable? = getDrawable(ctx, name)

    /**
     * Shows the text of the string resource named textOrKey, or textOrKey itself when no such
     * resource exists. Null or empty text shows nothing.
     */
    fun showToast(ctx: Context?, textOrKey: String?) {
        if (ctx == null || textOrKey.isNullOrEmpty()) return
        Toast.makeText(ctx, getString(ctx, textOrKey), Toast.LENGTH_SHORT).show()
    }

    fun toast(ctx: Context?, key: String) = showToast(ctx, key)

    fun showMessage(ctx: Context?, key: String) = showToast(ctx, key)

    fun showWarning(ctx: Context?, key: String) = showToast(ctx, key)

    fun showSuccess(ctx: Context?, key: String) = showToast(ctx, key)

    fun showError(ctx: Context?, text: String?) = showToast(ctx, text)

    fun showText(ctx: Context?, text: String?) = showToast(ctx, text)

    /**
     * Shows the message for an error code of the server.
     */
    fun showErrorCode(ctx: Context?, code: Int) = showToast(ctx, ErrorCodeMessages.getErrorMessage(ctx, code))

    fun showError(ctx: Context?, code: Int) = showErrorCode(ctx, code)

    fun show(ctx: Context?, code: Int) = showErrorCode(ctx, code)

    /**
     * A dialog with the given title and message and an OK button. ctx must be an activity.
     */
    fun showAlert(ctx: Context?, title: String?, message: String?) {
        if (ctx == null) return
        AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    fun showAlert(ctx: Context?, key: String) {
        if (ctx == null) return
        showAlert(ctx, null, getString(ctx, key))
    }

    fun showDialog(ctx: Context?, title: String?, message: String?) = showAlert(ctx, title, message)

    /**
     * The name shown for an account: its bound account if it has one, else its login name.
     */
    fun getAccountLabel(ctx: Context?, user: LTUser?): CharSequence {
        if (user == null) return ""
        val bound = user.bindAccount
        // An empty bound account counts as none.
        return if (bound.isNullOrEmpty()) user.name else bound
    }

    fun getUserDisplayName(ctx: Context?, user: LTUser?): CharSequence = getAccountLabel(ctx, user)

    // input checks
    fun isValidAccount(s: String?): Boolean = s != null && Regex("[A-Za-z0-9_@.+\\-]{4,64}").matches(s)

    /**
     * 6 to 32 visible ASCII characters; this also admits the encoded form of encryptPassword.
     */
    fun isValidPassword(s: String?): Boolean = s != null && Regex("[\\x21-\\x7E]{6,32}").matches(s)

    /**
     * An MD5 hex digest is 32 characters, the top of the allowed length.
     */
    fun checkAccountPassword(encrypted: String?): Boolean = isValidPassword(encrypted)

    fun isValidPhone(s: String?): Boolean = s != null && Regex("[0-9]{5,15}").matches(s)

    /**
     * An optional "+" then 1 to 4 digits, e.g. "+86".
     */
    fun isValidPhoneCode(s: String?): Boolean = s != null && Regex("\\+?[0-9]{1,4}").matches(s)

    fun isValidEmail(s: String?): Boolean = s != null && Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(s)

    fun isValidUserId(s: String?): Boolean = s != null && Regex("[A-Za-z0-9_\\-]{1,64}").matches(s)

    fun isVerificationCodeValid(s: String?): Boolean = s != null && Regex("[A-Za-z0-9]{1,10}").matches(s)

    /**
     * " 42 " counts as a number. Values outside the Int range do not.
     */
    fun isNumber(s: String?): Boolean = s?.trim()?.toIntOrNull() != null

    /**
     * parseInt(" 7 ", 0) is 7. "7.5" gives def.
     */
    fun parseInt(s: String?, def: Int): Int = s?.trim()?.toIntOrNull() ?: def

    /**
     * The password as sent to the server: the MD5 digest of its UTF-8 bytes in lower-case hex.
     */
    fun encryptPassword(pw: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(pw.toByteArray(Charsets.UTF_8))
        // The 16 digest bytes become 32 characters. %02x keeps the leading zero (10 becomes "0a")
        // and prints negative bytes unsigned (-1 becomes "ff").
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun normalize(pw: String): String = encryptPassword(pw)

    /**
     * An id for this install, kept in the shared preferences: ANDROID_ID when there is one, else a
     * random UUID.
     */
    @Synchronized
    fun getDeviceId(ctx: Context?): String? {
        if (ctx == null) return null
        val prefs = ctx.getSharedPreferences("mosdk_device", Context.MODE_PRIVATE)
        val saved = prefs.getString("device_id", null)
        // Once stored, the id stays the same even if ANDROID_ID changes later.
        if (!saved.isNullOrEmpty()) return saved
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (androidId.isNullOrEmpty()) UUID.randomUUID().toString() else androidId
        // apply writes in the background; the id is returned at once.
        prefs.edit().putString("device_id", id).apply()
        return id
    }

    /**
     * Blocking HTTP call: https when secure, the query appended after "?" when not empty, the body
     * sent as a form. Returns the response body, or null on an I/O error.
     */
    fun request(method: String, secure: Boolean, host: String?, port: Int, path: String?, query: String?, body: String?): String? {
        if (host.isNullOrEmpty()) return null
        val scheme = if (secure) "https" else "http"
        val address = StringBuilder(scheme).append("://").append(host)
        // A port of 0 or less keeps the default port of the scheme.
        if (port > 0) address.append(":").append(port)
        // The path is appended as it is, so it must begin with "/".
        address.append(path ?: "")
        if (!query.isNullOrEmpty()) address.append("?").append(query)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(address.toString()).openConnection() as HttpURLConnection
            connection.requestMethod = method
            // 15 seconds to connect, and 15 more for each read.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            // A GET never sends a body.
            if (body != null && "GET" != method) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
            }
            // Status 400 and above read the error stream, so error bodies are returned too.
            // Without one the result is null.
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
        } catch (e: IOException) {
            return null
        } finally {
            connection?.disconnect()
        }
    }

    fun sendRequest(method: String, secure: Boolean, host: String?, port: Int, path: String?, query: String?, body: String?): String? =
            request(method, secure, host, port, path, query, body)

    /**
     * Creates className with its no-argument constructor; null when it is missing or not a type.
     */
    fun <T> createInstance(className: String, type: Class<T>): T? {
        return try {
            val instance = Class.forName(className).getDeclaredConstructor().newInstance()
            // A class of another type also gives null.
            if (type.isInstance(instance)) type.cast(instance) else null
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    fun openLink(ctx: Context?, url: String?) {
        if (ctx == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a context that is not an activity needs a new task.
        if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // When no app can open the link, nothing happens.
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun openUrl(ctx: Context?, url: String?) = openLink(ctx, url)

    fun dpToPx(ctx: Context, dp: Float): Int {
        // Adding 0.5 rounds to the nearest pixel. At density 1.5, 3 dp is 4.5 and gives 5.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics) + 0.5f).toInt()
    }

    /**
     * Stretches an inflated layout to the width of its parent.
     */
    fun fitView(v: View) {
        // A view without layout params gets new ones, wrap_content in height.
        val params = v.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        v.layoutParams = params
    }

    /**
     * A view id like View.generateViewId: values above 0x00FFFFFF are left to aapt.
     */
    fun generateId(): Int {
        // The compare-and-set retries when another thread took the value first. After 0x00FFFFFF
        // the ids start again at 1.
        while (true) {
            val result = nextId.get()
            val next = if (result + 1 > 0x00FFFFFF) 1 else result + 1
            if (nextId.compareAndSet(result, next)) return result
        }
    }
}
