/*
 * Base dialog for the forms that QWActivity swaps in and out. It keeps the owning QWActivity, is
 * never cancelable, and reports whether that activity's current configuration is portrait.
 */
package com.seldetec.ligyc.ui

import android.app.Dialog
import android.content.res.Configuration
import android.view.Window

open class FormDialog : Dialog {
    /**
     * @return the activity
     */
    var activity: QWActivity
        protected set

    @JvmName("qwActivity") fun getActivity(): QWActivity = activity

    constructor(aActivity: QWActivity) : super(aActivity) {
        activity = aActivity
        // Only this constructor drops the title bar and zeroes the decor padding; the themed
        // constructor leaves both to the theme.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        val decorView = window!!.decorView
        decorView.setPadding(0, 0, 0, 0)
    }

    constructor(aActivity: QWActivity, theme: Int) : super(aActivity, theme) {
        activity = aActivity
        setCancelable(false)
    }

    val isPORTRAIT: Boolean
        get() {
            val res = activity.resources
            return res.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        }

    @JvmName("portrait") fun isPORTRAIT(): Boolean = isPORTRAIT
}
