package com.seldetec.ligyc

import java.net.URLEncoder

/**
 * A purchase order: who buys which product for which server and role. buildArguments gives the
 * form body of the create-order request; the server's order id and test flag are set afterwards.
 */
class OrderInfo(
    private var orderId: String?,
    private val userId: String?,
    private val deviceId: String?,
    private val appId: String?,
    private val server: String?,
    private val role: String?,
    aProduct: BKProduct?,
    private val extra1: String?,
    private val extra2: String?,
    private val cbUrl: String?
) {
    // Purchases are only started for a known product, so an order always has one.
    private val product: BKProduct = requireNotNull(aProduct)
    /**
     * Not part of buildArguments.
     */
    private var test = false

    fun getOrderId(): String? = orderId

    fun setOrderId(id: String) {
        orderId = id
    }

    fun setTest(test: Boolean) {
        this.test = test
    }

    fun getProduct(): BKProduct = product

    /**
     * The same fields as the create-order request of wyzf, with the product's type as the channel.
     * Every value is form-encoded, and a null value is sent empty.
     */
    fun buildArguments(): String {
        // When the setting is missing, the suffix is sent empty.
        val suffix = GameSdk.getInstance().getValue("mosdk_morlia_app_suffix")
        // The order id is not sent. A role "A B" goes out as "roleName=A+B".
        return "device=" + encode(deviceId) +
                "&appId=" + encode(appId) +
                "&userId=" + encode(userId) +
                "&channel=" + encode(product.type) +
                "&productName=" + encode(product.identifier) +
                "&locale=" + encode(product.locale) +
                "&serverId=" + encode(server) +
                "&roleName=" + encode(role) +
                "&extra1=" + encode(extra1) +
                "&extra2=" + encode(extra2) +
                "&cburl=" + encode(cbUrl) +
                "&gameSuffix=" + encode(suffix)
    }

    private fun encode(value: String?): String {
        // Encoding keeps "&" and "=" in a value from splitting the form.
        return URLEncoder.encode(value ?: "", "UTF-8")
    }
}
