/*
 * Decides through accept whether a NamedArgs value, possibly null, passes.
 */
package com.seldetec.ligyc

interface ArgsFilter {
    fun accept(args:NamedArgs?):Boolean
}
