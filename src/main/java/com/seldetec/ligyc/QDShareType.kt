/*
 * Two share targets; declaration order fixes each constant's ordinal.
 */
package com.seldetec.ligyc

enum class QDShareType {
    Facebook,
    kakao
}
