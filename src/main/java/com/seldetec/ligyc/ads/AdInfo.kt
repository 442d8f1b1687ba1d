package com.seldetec.ligyc.ads

/**
 * An ad: its image (by URL, with the digest of the image file), the link it opens, its look and
 * how long it is shown (ms). Read as properties or, in the progress form, as functions.
 */
class AdInfo(val imageUrl: String?,
             val digest: String?,
             val link: String?,
             val backgroundColor: Int,
             val description: String?,
             private val duration: Int,
             private val width: Int,
             private val height: Int) {
    fun imageUrl(): String? = imageUrl

    fun imageDigest(): String? = digest

    fun backgroundColor(): Int = backgroundColor

    fun description(): String? = description

    /**
     * Duration, width and height are private, so these three functions are the only way to read
     * them.
     */
    fun duration(): Int = duration

    fun width(): Int = width

    fun height(): Int = height
}
