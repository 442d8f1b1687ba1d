/*
 * Shows and removes one overlay FloatLayout through the system WindowManager. The window manager,
 * layout parameters and layout are kept as object-level state that show, hide and updateDragFlag
 * all use. show builds window parameters that suit the running Android version, attaches the
 * layout at the left edge halfway down the screen, then refreshes the badge. hide detaches the
 * layout only if it was attached. updateDragFlag reads a stored task count from preferences and
 * shows it on the drag flag, or hides the flag when the count is not positive.
 */
package com.seldetec.ligyc.floatwindow

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.seldetec.ligyc.floatwindow.util.PreferenceUtils
import com.seldetec.ligyc.floatwindow.view.FloatLayout

object FloatWindowView {

    private var attached: Boolean = false
    private var windowManager: WindowManager? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var layout: FloatLayout? = null

    //WindowManager.LayoutParams常用的特殊值：
    //    MATCH_PARENT：跟随父容器宽高。
    //    WRAP_CONTENT：内容撑开宽高。
    fun show(context: Context, listener: FloatWindowListener?) {
        // An overlay still shown from an earlier call is removed first, so that hide can remove
        // this one.
        if (layout != null) hide()
        layoutParams = WindowManager.LayoutParams()
        val windowManager = getWindowManager(context)
        layout = FloatLayout(context).apply {
            setFloatWindowListener(listener)
        }

        layoutParams!!.apply {
            // API 26+ uses TYPE_APPLICATION_OVERLAY and API 24–25 use TYPE_PHONE. API 19–23 use
            // TYPE_PHONE only when SYSTEM_ALERT_WINDOW is granted, and otherwise TYPE_TOAST. Older
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_PHONE
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val permission = context.packageManager.checkPermission(android.Manifest.permission.SYSTEM_ALERT_WINDOW, context.packageName)
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    type = WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    type = WindowManager.LayoutParams.TYPE_TOAST
                }
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE
            }

            format = PixelFormat.RGBA_8888

            // FLAG_NOT_FOCUSABLE keeps key focus in the app window below, and touches outside the
            // overlay pass to the windows behind it.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // With START|TOP gravity, x and y are offsets from the top-left corner.
            gravity = Gravity.START or Gravity.TOP

            val displayMetrics = DisplayMetrics()
            windowManager!!.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels

            x = 0
            // Example: a 1080x1920 display gives y = 960, so the overlay's top edge sits at
            // mid-height against the left edge.
            y = screenHeight / 2
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        layout!!.setParams(layoutParams)
        layout!!.setAlpha(0.3f)
        windowManager!!.addView(layout, layoutParams)
        attached = true
        updateDragFlag(context)
    }

    fun hide() {
        var attachToWindow = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // isAttachedToWindow exists only from API 19, so on older versions the layout is
            // treated as attached.
            attachToWindow = layout!!.isAttachedToWindow
        }

        if (attached && attachToWindow) {
            windowManager?.removeView(layout)
        }
    }

    private fun getWindowManager(context: Context): WindowManager? {
        if (windowManager == null) {
            windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return windowManager
    }

    fun updateDragFlag(context: Context) {
        layout?.also { _layout ->
            if (getTaskCount(context) > 0) {
                _layout.setDragFlagViewVisibility(View.VISIBLE)
                _layout.setDragFlagViewText(getTaskCount(context))
            } else {
                _layout.setDragFlagViewVisibility(View.GONE)
            }
        }
    }

    private fun getTaskCount(context: Context): Int {
        return PreferenceUtils.getParam(context, "daytask_obtain_number", 0) as Int
    }
}
