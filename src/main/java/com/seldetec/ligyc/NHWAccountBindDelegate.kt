/*
 * Binding outcome: an LTUser on success or a ZRError on failure, both nullable.
 */
package com.seldetec.ligyc

interface NHWAccountBindDelegate {
    fun bindSuccess( aUser: LTUser?)
    fun bindFailure(aError: ZRError?)
}
