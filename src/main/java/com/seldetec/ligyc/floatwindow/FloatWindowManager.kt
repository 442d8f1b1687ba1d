/*
 * Process-wide singleton that starts and stops FloatWindowService and keeps the listener passed at
 * start so that getCallback can return it later. Each startFloatWindow replaces the stored
 * callback, and stopFloatWindow leaves it in place.
 */
package com.seldetec.ligyc.floatwindow

import android.content.Context
import android.content.Intent
import com.seldetec.ligyc.floatwindow.service.FloatWindowService

class FloatWindowManager private constructor() {

    private var action: FloatWindowAction? = null
    private var callback: FloatWindowListener? = null

    companion object {
        private val instance: FloatWindowManager = FloatWindowManager()

        val instanceStatic: FloatWindowManager
            get() = instance

        @JvmStatic
        fun getInstance(): FloatWindowManager {
            return instanceStatic
        }
    }

    fun getCallback(): FloatWindowListener? {
        return callback
    }

    /**
     * The listener is stored before the service is asked to start, so it is already set when the
     * service later reads getCallback.
     */
    fun startFloatWindow(context: Context, listener: FloatWindowListener?) {
        this.callback = listener
        context.startService(Intent(context, FloatWindowService::class.java))
    }

    fun stopFloatWindow(context: Context) {
        context.stopService(Intent(context, FloatWindowService::class.java))
    }

    fun setListener(listener: FloatWindowAction?) {
        this.action = listener
    }
}
