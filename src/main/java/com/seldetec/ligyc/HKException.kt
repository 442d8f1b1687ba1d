/*
 * Exception subclass offering no-argument, wrapped-cause and message-only constructors.
 */
package com.seldetec.ligyc

class HKException : Exception {
    companion object {

        private val serialVersionUID = 1L
    }

    constructor()
    constructor(e: Exception) : super(e)
    constructor(aMessage: String?) : super(aMessage)
}
