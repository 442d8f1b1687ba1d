/*
 * Callbacks for a float window's owner: shown, hidden, dragged, closed, and share actions given as
 * a type and a string value.
 */
package com.seldetec.ligyc.floatwindow

interface FloatWindowListener {
    fun onFloatWindowShown()

    fun onFloatWindowHidden()

    fun onFloatWindowDragged()

    fun onFloatWindowClosed()

    fun handleShareAction(shareType: Int, value: String?)
}
