/*
 * Two billing kinds, each carrying a string code equal to its name.
 */
package com.seldetec.ligyc

enum class KHBillingType(
        val mOBillingType: String,
) {
    gp("gp"),
    gwp("gwp")
}
