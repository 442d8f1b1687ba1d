package com.seldetec.ligyc.floatwindow.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.seldetec.ligyc.floatwindow.FloatWindowManager
import com.seldetec.ligyc.floatwindow.FloatWindowView

/**
 * Keeps the float window on screen while it runs: the window is shown with the listener stored in
 * FloatWindowManager when the service is created and removed when the service is destroyed.
 */
class FloatWindowService : Service() {

    /**
     * The service is started, not bound: onBind returns null, so bindService callers get no
     * interface.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        FloatWindowView.show(this, FloatWindowManager.getInstance().getCallback())
    }

    override fun onDestroy() {
        // The view is hidden before super.onDestroy, while the service context is still alive.
        FloatWindowView.hide()
        super.onDestroy()
    }
}
