/*
 * Single callback whose non-null ZRError must be supplied even when isSuccess is true.
 */
package com.seldetec.ligyc

interface RJGoogleStatusListener {
    fun onGoogleServerSetup(isSuccess : Boolean, aError: ZRError)
}
