/*
 * Lists form content kinds, phone or email, with Unkown for neither.
 */
package com.seldetec.ligyc.ptkj.ui

enum class FormContentType(value: Int) {
    Unkown(-1),
    Phone(0),
    Email(1),
}
