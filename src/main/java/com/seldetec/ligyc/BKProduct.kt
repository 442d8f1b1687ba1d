/*
 * Holds one purchasable product's listing: an identifier, type, locale, texts, price strings and a
 * price in micros, with a unit price derived from the micros. It also defines a few type codes and
 * a rate constant.
 */
package com.seldetec.ligyc

class BKProduct(aId: String, aType: String, aLocale: String?, aName: String, aDesc: String, aPri: String, aCurCode: String, aCurSym: String, aPriAmountMicros: Long, aInternalNumber: String) {

    val identifier: String
    var type: String
    val locale: String
    val name: String
    val description: String
    val pri: String
    val currencyCode: String
    val currencySymbol: String
    val pAmountMicros: Long
    val internalNumber: String

    /**
     * Micros divided by one million, so 1990000 gives 1.99.
     */
    val floatP: Float
        get() = pAmountMicros / 1000000f

    val isEnabled: Boolean
        get() = true

    init {
        identifier = aId
        type = aType
        // A null or empty locale falls back to the fixed default tag.
        if (aLocale == null || aLocale.isEmpty()) this.locale = "zh-Hant" else this.locale = aLocale
        name = aName
        description = aDesc
        pri = aPri
        currencyCode = aCurCode
        currencySymbol = aCurSym
        pAmountMicros = aPriAmountMicros
        internalNumber = aInternalNumber
    }

    companion object {
        const val EX_MC_PT_USD = 0.032f
        const val TYPE_D = "d"
        const val TYPE_E = "e"
        const val TYPE_N = "gp"
    }
}
