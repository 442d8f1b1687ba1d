package com.seldetec.ligyc.floatwindow.animation

/**
 * Holds the side to which the float-window menu opens.
 */
class FloatWindowMenuAnimation {

    /**
     * The two sides the float-window menu can open to. The enum holds no other state.
     */
    enum class floatMenuOrientation {
        floatMenuOrientationLeft,
        floatMenuOrientationRiht,
    }
}
