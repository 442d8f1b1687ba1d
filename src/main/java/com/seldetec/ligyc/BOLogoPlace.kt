package com.seldetec.ligyc

/**
 * Corner in which a logo is placed. The existing comments give each corner in English and Chinese.
 */
enum class BOLogoPlace {
    /*
     * left-lower 左下
     */
    LEFT_LOWER,
    /*
     * left-upper左上
     */
    LEFT_UPPER,
    /*
     * right-lower右下
     */
    RIGHT_LOWER,
    /*
     * right-upper右上
     */
    RIGHT_UPPER
}
