/*
 * Holds three strings fixed in the constructor, with getters and a toString that quotes each, such
 * as HYDiscountProductInfor{mOP='a', mDP='b', mInforId='c'}.
 */
package com.seldetec.ligyc

class DiscountProductInfo(op: String, dp: String, inforId: String) {
    private val mOP: String
    private val mDP: String
    private val mInforId: String

    init {
        this.mOP = op
        this.mDP = dp
        this.mInforId = inforId
    }

    fun getmOP(): String {
        return mOP
    }

    fun getmDP(): String {
        return mDP
    }

    fun getmInforId(): String {
        return mInforId
    }

    override fun toString(): String {
        return "HYDiscountProductInfor{" +
                "mOP='" + mOP + '\''.toString() +
                ", mDP='" + mDP + '\''.toString() +
                ", mInforId='" + mInforId + '\''.toString() +
                '}'.toString()
    }
}
