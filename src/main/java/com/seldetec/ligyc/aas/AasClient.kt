package com.seldetec.ligyc.aas

import android.content.Context
import com.seldetec.ligyc.ErrorDialogs
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

/**
 * The SDK settings, read from the asset mosdk_aas.json:
 * {"gameLevel": 0, "values": {"mosdk_xxx": "text", ...}}.
 * isSuccessful tells whether the file was read and parsed; otherwise there are no values.
 */
class AasClient(context: Context) {
    private val values = HashMap<String, String>()

    var gameLevel: Int = 0
        private set

    var isSuccessful: Boolean = false
        private set

    /**
     * Read once, when the settings are loaded.
     */
    val deviceId: String? = ErrorDialogs.getDeviceId(context)

    init {
        try {
            val text = context.assets.open(ASSET).bufferedReader(Charsets.UTF_8).use { it.readText() }
            val json = JSONObject(text)
            // A missing "values" object is a JSONException, so the whole file counts as failed.
            val map = json.getJSONObject("values")
            for (key in map.keys()) {
                values[key] = map.getString(key)
            }
            // Optional; without it, or after a failure, gameLevel is 0.
            gameLevel = json.optInt("gameLevel", 0)
            isSuccessful = true
        } catch (e: IOException) {
            // Cleared so that no part of a file read halfway stays behind.
            values.clear()
        } catch (e: JSONException) {
            values.clear()
        }
    }

    /**
     * Null for an unknown name, and for every name when loading failed.
     */
    fun getValue(name: String): String? = values[name]

    companion object {
        private const val ASSET = "mosdk_aas.json"
    }
}
