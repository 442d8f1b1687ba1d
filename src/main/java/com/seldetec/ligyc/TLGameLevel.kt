/*
 * Eight ordered levels whose ordinals run one above the level, e.g. ONE has ordinal 2.
 */
package com.seldetec.ligyc

enum class TLGameLevel {
    UNDERZERO,
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX
}
