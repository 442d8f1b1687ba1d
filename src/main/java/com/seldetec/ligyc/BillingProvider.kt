package com.seldetec.ligyc

import android.app.Activity

/**
 * One store channel: it queries products, runs a purchase for an order and ends it, reporting
 * results to the trade delegate and the progress of each step to the channel listener.
 */
interface BillingProvider {
    // Channel code, sent as "arg.channel" and with product queries.
    fun getChannelName(): String

    fun setChannelListener(listener: ChannelListener?)

    fun setTradeDelegate(delegate: QZTradeDelegate?)

    /**
     * The result goes to the trade delegate.
     */
    fun queryProducts(activity: Activity?, products: Array<BKProduct?>?)

    /**
     * Each purchase is finished with endPurchase.
     */
    fun purchaseProduct(activity: Activity?, orderInfo: OrderInfo?)

    // Finishes the purchase in progress on the store side (Google Play consumes it).
    fun endPurchase()

    /**
     * Start and end of each channel step: product request, purchase and consume.
     */
    interface ChannelListener {
        // Each start is reported with the matching end for the same step.
        fun onRequestStart(billing: BillingProvider?)

        fun onRequestEnd(billing: BillingProvider?)

        fun onPurchaseStart(billing: BillingProvider?)

        fun onPurchaseEnd(billing: BillingProvider?)

        fun onConsumeStart(billing: BillingProvider?)

        fun onConsumeEnd(billing: BillingProvider?)
    }
}
