/*
 * Three argument-free callbacks reporting a share's outcome; errors carry no detail.
 */
package com.seldetec.ligyc

interface MKShareDelegate {
    fun onShareSuccess()
    fun onShareError()
    fun onShareCancel()
}
