/*
 * Logging facade offering info, warning and error levels, each taking either a plain text or a
 * format string with arguments. Each call filters empty messages, and the formatted warning and
 * error forms also require the SDK's log switch. Output goes to Log only while isDebugTest is
 * true, and then it writes a random token rather than the message.
 */
package com.seldetec.ligyc

import android.util.Log
import java.util.Random

object KHLog {


    const val TAG = "MOSDK"

    private const val isDebugTest = false

    @JvmStatic
    fun info(aText: String?) {
        // Empty text returns early, but null text passes this check.
        if (aText != null && aText.isEmpty()) return

        if (isDebugTest) {
            Log.v(TAG, getRandomString())
        }
    }

    @JvmStatic
    fun info(aFmt: String?, vararg aArgs: Any) {
        // A format string that fails to parse is swallowed and leaves message null.
        var message: String? = null
        try {
            message = String.format(aFmt!!, *aArgs)
        } catch (e: Exception) {
        }

        // Unlike warning and error, a null message here does not return early and the SDK log
        // switch is not checked.
        if (message != null && message.isEmpty()) return

        if (isDebugTest) {
            Log.v(TAG, getRandomString())
        }
    }

    @JvmStatic
    fun warning(aText: String?) {
        if (aText != null && aText.isEmpty()) return

        if (isDebugTest) {
            Log.d(TAG, getRandomString())
        }
    }

    @JvmStatic
    fun warning(aFmt: String?, vararg aArgs: Any) {
        var message: String? = null
        try {
            message = String.format(aFmt!!, *aArgs)
        } catch (e: Exception) {
        }

        // A null or empty message returns early, which covers a null or unparsable format.
        if (message == null || message.isEmpty()) return
        if (!GameSdk.instance.isSdkLogEnable) return

        if (isDebugTest) {
            Log.d(TAG, getRandomString())
        }
    }

    @JvmStatic
    fun error(aText: String?) {
        if (aText != null && aText.isEmpty()) return

        if (isDebugTest) {
            Log.e(TAG, getRandomString())
        }
    }

    @JvmStatic
    fun error(aFmt: String?, vararg aArgs: Any) {
        var message: String? = null
        try {
            message = String.format(aFmt!!, *aArgs)
        } catch (e: Exception) {
        }

        if (message == null || message.isEmpty()) return
        if (!GameSdk.instance.isSdkLogEnable) return

        if (isDebugTest) {
            Log.e(TAG, getRandomString())
        }
    }

    /**
     * 62 characters: both letter cases and the ten digits.
     */
    const val allChars = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"

    private val numberRandom = Random()

    /**
     * Builds exactly length random characters from allChars. Zero or a negative length gives an
     * empty string.
     */
    fun randomString(length: Int): String {

        val stringBuffer = StringBuffer()
        for (i in 0 until length) {
            stringBuffer.append(allChars[numberRandom.nextInt(allChars.length)])
        }

        return stringBuffer.toString()
    }


    private fun getRandomString(): String {


        // nextInt(30) yields 0 to 29, and anything up to 10 is raised to 10. So a roll of 7 gives
        // 10 characters and 25 gives 25.
        var length = numberRandom.nextInt(30)
        if (length <= 10) {
            length = 10
        }

        // The leading space here and the trailing one added below make the result two characters
        // longer than length.
        val stringBuffer = StringBuffer(" ")
        for (i in 0 until length) {
            stringBuffer.append(allChars[numberRandom.nextInt(allChars.length)])
        }

        stringBuffer.append(" ")

        return stringBuffer.toString()
    }

}
