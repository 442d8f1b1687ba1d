/*
 * Receives a result code with data, or an error; HttpClient reports through it.
 */
package com.seldetec.ligyc

interface Callback {
    fun onResult(code:Int,data:Any?)
    fun onError(error:ZRError?)
}
