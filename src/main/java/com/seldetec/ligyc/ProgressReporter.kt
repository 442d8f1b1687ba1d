package com.seldetec.ligyc

/**
 * Progress of the SDK start: a maximum, the steps done so far, a status text and whether the start
 * has finished. setMax starts a new phase, so the steps go back to 0. The listener hears every
 * change at once, on the caller's thread.
 */
class ProgressReporter {
    interface ProgressListener {
        fun changed(aReporter: ProgressReporter?)
    }

    private var max = 0
    private var current = 0
    private var message: CharSequence? = null
    private var completed = false
    private var listener: ProgressListener? = null

    fun setMax(max: Int) {
        this.max = max
        // The new phase starts at 0 steps.
        this.current = 0
        listener?.changed(this)
    }

    fun setMessage(text: String) {
        this.message = text
        listener?.changed(this)
    }

    fun advance(step: Int) {
        // current is not capped at max, so it can pass it.
        this.current += step
        listener?.changed(this)
    }

    /**
     * Marks the start as finished, whether it succeeded or not.
     */
    fun complete() {
        // max and current stay as they were.
        this.completed = true
        listener?.changed(this)
    }

    fun isCompleted(): Boolean = completed

    /**
     * Only one listener; setting another replaces it.
     */
    fun setProgressListener(l: ProgressListener?) {
        this.listener = l
    }

    fun maxProgress(): Int = max

    fun currentProgress(): Int = current

    fun statusText(): CharSequence? = message
}
