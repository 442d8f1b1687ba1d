/*
 * Tests whether a whole string matches a regex; null never matches.
 */
package com.seldetec.ligyc

private fun matchesRegex(src: String?, regex: String): Boolean {
    return if (src == null) false else Regex(regex).matches(src)
}

/**
 * "abc".matches2("b") is false because the entire string must match.
 */
internal fun String?.matches2(regex: String): Boolean {
    return matchesRegex(this, regex)
}
