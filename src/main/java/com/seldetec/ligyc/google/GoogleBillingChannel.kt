/*
 * Wraps the Play Billing client as a BillingProvider for in-app items. initialize builds and
 * connects the client, queryProducts fetches SKU details into two maps keyed by product id, and
 * purchaseProduct launches the billing flow using a cached SkuDetails. Results come back through
 * purchasesListener: each completed purchase goes to onPurchaseCompleted, which stores it in
 * pendingPurchase and reports success with order data. endPurchase then consumes that purchase,
 * and the consume callback reports the outcome. The connected, purchasing and pending fields are
 * shared by all these paths, and each outcome goes to the trade delegate, with start and end
 * events sent to the channel listener.
 */
package com.seldetec.ligyc.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.BillingProvider
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.OrderInfo
import com.seldetec.ligyc.QZTradeDelegate
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError

/**
 * tradeDelegate may be null here; queryProducts and notifyPurchaseSuccess then look the delegate
 * up in GameSdk's plugin registry and keep the one they find.
 */
internal class GoogleBillingChannel(
    tradeDelegate: QZTradeDelegate?,
    needProcessOrder: Boolean
) : YQConstants, BillingProvider {
    // Set by setTradeDelegate, else resolved lazily from the trade plugin; all callbacks go here.
    private var tradeDelegate: QZTradeDelegate? = tradeDelegate
    /**
     * Replaced on every initialize call that passes a valid map, even when the client already
     * exists.
     */
    private var mPublicKey: String? = null

    private var channelListener: BillingProvider.ChannelListener? = null

    override fun setTradeDelegate(delegate: QZTradeDelegate?) {
        tradeDelegate = delegate
    }

    private var mContext: Context? = null

    private var billingClient: BillingClient? = null
    /**
     * Written only through setConnected from the connection listener. queryProducts,
     * purchaseProduct, endPurchase, handleSkuDetails and the ITEM_ALREADY_OWNED branch refuse to
     * go on while it is false.
     */
    private var connected = false
    /**
     * Blocks a second purchaseProduct while a billing flow is open. It is set just before launch
     * and cleared by a successful setup, by every purchase result, by onPurchaseCompleted and by
     * reportPurchaseError.
     */
    private var purchasing = false

    private var pendingOrder: OrderInfo? = null
    private var pendingPurchase: Purchase? = null

    private val needProcessOrder = needProcessOrder

    /**
     * Both maps are rebuilt on every OK SKU response, so they hold only the products from the
     * latest query; purchaseProduct looks up its SkuDetails here by identifier.
     */
    private val productMap = HashMap<String, BKProduct>()
    private val skuDetailsMap = HashMap<String, SkuDetails>()

    private val stateListener = object : BillingClientStateListener {

        // Starts reconnecting with this same listener and marks the channel disconnected, so calls
        // fail with a connection error until setup finishes again.
        override fun onBillingServiceDisconnected() {
            billingClient?.startConnection(this)
            setConnected(false)
        }

        // Only an OK setup marks the channel connected. Clearing purchasing lets a new purchase
        // start after reconnection even if the earlier flow never returned a result, and
        // queryPurchases replays items that are already owned.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            val billingResponseCode = billingResult.responseCode
            if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                setConnected(true)
                purchasing = false
                queryPurchases()
            }
        }
    }

    /**
     * Reads the client's cached in-app purchases synchronously and sends each PURCHASED one
     * through onPurchaseCompleted, so a purchase whose update was missed or skipped is reported
     * again. It does nothing before the client is ready, skips everything while isPluginReady is
     * false, and ignores pending purchases. It is called after setup and from resume.
     */
    fun queryPurchases() {
        val client = billingClient
        if (client == null || !client.isReady) return

        val purchases = client.queryPurchases(BillingClient.SkuType.INAPP)
        // A null list ends the scan. When several items are purchased, each one overwrites
        // pendingPurchase in turn, so only the last one is left for endPurchase.
        val purchaseList = purchases.purchasesList ?: return
        for (purchase in purchaseList) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!this.isPluginReady) continue
                onPurchaseCompleted(purchase)
            }
        }
    }

    fun onConfigure(map: Map<String, Any?>?) {

    }

    fun onPause(context: Context?) {
    }

    /**
     * Needs a map with a Context under "arg.context" and a String key; if either is missing it
     * returns false and no state changes. A later call with a valid map only replaces mPublicKey
     * and returns true, keeping the existing client and connection.
     */
    fun initialize(map: Map<String, Any?>?): Boolean {
        if (map == null) { return false }
        val context = map["arg.context"]
        if (context !is Context) { return false }
        val googleKey = map["mosdk_google_iab_public_key"]
        if (googleKey !is String) { return false }
        mPublicKey = googleKey
        if (billingClient != null) { return true }
        mContext = context
        // Pending purchases are enabled, so results can carry the PENDING state, which
        // handlePurchaseResult ignores.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(purchasesListener)
            .build()
        // Connecting is asynchronous; connected stays false until onBillingSetupFinished reports
        // OK.
        billingClient!!.startConnection(stateListener)
        return true
    }

    /**
     * Checks again for owned purchases each time the host resumes.
     */
    fun resume(context: Context?) {
        queryPurchases()
    }

    fun onActivityResult(context: Context?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun setChannelListener(listener: BillingProvider.ChannelListener?) {
        this.channelListener = listener
    }

    /**
     * Validates the ids, then starts an async SKU details query whose result arrives in
     * handleSkuDetails. If no delegate is found, either in the field or through the plugin lookup,
     * it returns without any callback.
     */
    override fun queryProducts(activity: Activity?, products: Array<BKProduct?>?) {
        var delegate = tradeDelegate
        if (delegate == null) {
            val gameSdk = GameSdk.getInstance()
            val plugin = gameSdk.getPlugin("com.seldetec.ligyc.ptkj.Plugin")
            if (plugin != null && plugin is QZTradeDelegate) {
                delegate = plugin
                tradeDelegate = delegate
            }
        }
        if (delegate == null) return
        // Fails with an invalid-id error if the array is null or empty, or if it holds any null
        // product or any product with a null or empty identifier. For example, [A, null] fails as
        // a whole.
        var check = (products != null && products.isNotEmpty())
        if (check) {
            check = products?.all { it != null && !it.identifier.isNullOrEmpty() } ?: false
        }
        if (!check) {
            delegate.requestProductsFailure(ZRError(300100, "Invalid product id"))
            return
        }
        val productIds = products?.map { it!!.identifier!! }?.toTypedArray()
        val client = billingClient
        if (client == null || !connected) {
            delegate.requestProductsFailure(ZRError(300303, "Google is not connect"))
            return
        }
        // onRequestStart is matched by onRequestEnd on every exit of handleSkuDetails.
        channelListener?.onRequestStart(this)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(productIds!!.toList()).setType(BillingClient.SkuType.INAPP)
        client.querySkuDetailsAsync(params.build(), skuDetailsListener)
    }

    /**
     * Checks the activity, the order, the purchasing flag and the connection in that order, and
     * each failed check goes through buyProductFailure. With no delegate it returns without any
     * callback.
     */
    override fun purchaseProduct(activity: Activity?, orderInfo: OrderInfo?) {
        val delegate = tradeDelegate
        if (delegate == null) return
        if (activity == null) {
            delegate.buyProductFailure(ZRError(100103, "Invalid activity"))
            return
        }
        if (orderInfo == null) {
            delegate.buyProductFailure(ZRError(100103, "Invalid order"))
            return
        }
        if (purchasing) {
            delegate.buyProductFailure(ZRError(300103, "Purchasing"))
            return
        }
        val client = billingClient
        if (client == null || !connected)  {
            delegate.buyProductFailure(ZRError(300301, "Invalid billingClient"))
            return
        }
        val result = client.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR)
        if (result.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) return
        channelListener?.onPurchaseStart(this)
        // purchasing is set before the flow launches and cleared when handlePurchaseResult
        // receives any result.
        purchasing = true
        this.pendingOrder = orderInfo
        val skuDetails = getSkuDetails(orderInfo.getProduct().identifier)
        val builder = BillingFlowParams.newBuilder()
        val params = builder.setObfuscatedAccountId(pendingOrder!!.getOrderId())
            .setSkuDetails(skuDetails!!)
            .build()
        // launchBillingFlow runs on the activity's UI thread through PurchaseLaunchTask, and its
        // result comes back through purchasesListener.
        activity.runOnUiThread(PurchaseLaunchTask(client, activity, params))
    }

    /**
     * Consumes pendingPurchase, the last completed purchase, so the item can be bought again; the
     * outcome arrives in handleConsumeResult. Every early return sends onConsumeEnd to match
     * onConsumeStart. A stored purchase that is not PURCHASED starts no consume and gets no end
     * event.
     */
    override fun endPurchase() {
        val delegate = tradeDelegate
        val listener = channelListener
        listener?.onConsumeStart(this)
        if (delegate == null) {
            listener?.onConsumeEnd(this)
            return
        }
        val client = billingClient
        if (client == null || !connected) {
            listener?.onConsumeEnd(this)
            delegate.consumeFailure(ZRError(300301, "Invalid billingClient"))
            return
        }

        val purchase = this.pendingPurchase
        if (purchase == null) {
            listener?.onConsumeEnd(this)
            delegate.consumeFailure(ZRError(100102, "Invalid purchase"))
            return
        }
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            var params = ConsumeParams.newBuilder()
            params = params.setPurchaseToken(purchase.purchaseToken)
            client.consumeAsync(params.build(), consumeListener)
            // pendingOrder is cleared when the consume starts, not when it finishes;
            // pendingPurchase stays set so that handleConsumeResult can read it.
            pendingOrder = null
        }

    }
    /**
     * Holds the client, the activity and the flow params so the launch can be posted as a
     * Runnable.
     */
    private class PurchaseLaunchTask(private val client: BillingClient, private val activity: Activity, private val params: BillingFlowParams) : Runnable {
        override fun run() {
            client.launchBillingFlow(activity, params)
        }
    }

    private val skuDetailsListener: SkuDetailsResponseListener = SkuDetailsResponseListener { billingResult, list -> handleSkuDetails(billingResult, list) }

    /**
     * Turns the SKU query result into BKProduct entries and reports them. Each exit calls
     * onRequestEnd first and then the delegate; a non-OK code fails with "code|debugMessage".
     */
    fun handleSkuDetails(billingResult: BillingResult, skus: List<SkuDetails>?) {
        var delegate: QZTradeDelegate? = this.tradeDelegate
        var listener: BillingProvider.ChannelListener? = this.channelListener
        if (delegate == null) {
            listener?.onRequestEnd(this@GoogleBillingChannel)
            return
        }
        val client = this.billingClient
        if (client == null || !connected) {
            listener?.onRequestEnd(this@GoogleBillingChannel)
            delegate!!.requestProductsFailure(ZRError(300303, "Google is not connect"))
            return
        }

        val billingResponseCode = billingResult.responseCode
        if (billingResponseCode != BillingClient.BillingResponseCode.OK) {
            val result = "$billingResponseCode|${billingResult.debugMessage}"
            listener?.onRequestEnd(this@GoogleBillingChannel)
            delegate!!.requestProductsFailure(ZRError(300303, result))
            return
        }

        // The maps are cleared only on an OK result, so a failed query leaves the previous
        // products cached.
        productMap.clear()
        skuDetailsMap.clear()
        val products: Array<BKProduct?>
        // An empty list still reports success, with an empty array, and leaves both maps empty.
        if (skus!!.isEmpty()) {
            products = arrayOfNulls(0)
        } else {
            products = arrayOfNulls(skus.size)
            val locale = GameSdk.getInstance().getLocale()
            for (i in skus.indices) {
                val skuDetails = skus[i]
                val productId = skuDetails.sku
                val channel = getChannelName()
                val name = skuDetails.title
                val description = skuDetails.description
                val basePrice = skuDetails.price
                val currency = skuDetails.priceCurrencyCode
                // priceAmountMicros is the price times 1,000,000; for example, 0.99 becomes
                // 990000.
                val microPrice = skuDetails.priceAmountMicros
                // Products keep the order of the response, and each one gets the channel name and
                // the current SDK locale.
                val product = BKProduct(productId,
                    channel,
                    locale,
                    name,
                    description,
                    basePrice,
                    currency,
                    "",
                    microPrice,
                    "")

                products[i] = product
                productMap[productId] = product
                skuDetailsMap[productId] = skuDetails
            }
        }
        listener?.onRequestEnd(this@GoogleBillingChannel)
        delegate!!.requestProductsSuccess(products)

    }

    /**
     * Consumes the Purchase stored under "aPurchase" only if it is PURCHASED and the client is
     * ready. The cast throws if the entry is absent or is not a Purchase.
     */
    fun consumeFromMap(aMap: Map<String, Any?>) {
        val aPurchase = aMap["aPurchase"] as Purchase
        if (aPurchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val client = this.billingClient
            if (client == null || !client.isReady) return
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(aPurchase.purchaseToken).build()
            client.consumeAsync(consumeParams, consumeListener)
        }
    }

    /**
     * Handles the response code from the billing flow, and every branch clears purchasing first.
     * The failing branches send onPurchaseEnd and then buyProductFailure. The OK branch sends no
     * end event itself; onPurchaseCompleted sends one for each PURCHASED item.
     */
    private fun handlePurchaseResult(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val delegate = tradeDelegate
        val listener = channelListener
        purchasing = false
        when (responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                val client = billingClient
                // Reconnects with stateListener before reporting the failure; connected is not
                // changed here.
                client?.startConnection(stateListener)
                listener?.onPurchaseEnd(this)
                delegate?.buyProductFailure(ZRError(300107, billingResult.responseCode.toString() + "|" + billingResult.debugMessage))
            }
            BillingClient.BillingResponseCode.OK -> {
                // Every item is skipped while isPluginReady is false. PENDING items get no
                // callback here, and queryPurchases picks them up once they are PURCHASED.
                for (purchase in purchases!!) {
                    if (this.isPluginReady) {
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PURCHASED -> { onPurchaseCompleted(purchase) }
                            Purchase.PurchaseState.PENDING -> { }
                            else -> {
                                // Any other state ends the purchase as failed, and the pending
                                // order is dropped.
                                reportPurchaseError("Unprocessed purchase state " + purchase.purchaseState)
                            }
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                listener?.onPurchaseEnd(this)
                delegate?.buyProductFailure(ZRError(300106, billingResult.debugMessage))
            }
            // Consumes each already-owned PURCHASED item so that a later attempt can succeed, but
            // this attempt is still reported as failed.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val client = billingClient
                if (client != null && connected && purchases != null) {
                    for (purchase in purchases) {
                        if (!this.isPluginReady) continue
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
                        var params = ConsumeParams.newBuilder()
                        params = params.setPurchaseToken(purchase.purchaseToken)
                        client.consumeAsync(params.build(), consumeListener)
                    }
                }
                listener?.onPurchaseEnd(this)
                delegate?.buyProductFailure(ZRError(300107, billingResult.responseCode.toString() + "|" + billingResult.debugMessage))
            }
            else -> {
                listener?.onPurchaseEnd(this)
                delegate?.buyProductFailure(ZRError(300107, billingResult.responseCode.toString() + "|" + billingResult.debugMessage))
            }
        }
    }

    private val purchasesListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases -> handlePurchaseResult(billingResult, purchases) }

    private val acknowledgeListener = AcknowledgePurchaseResponseListener { billingResult -> handleAcknowledgeResult(billingResult) }

    private val consumeListener: ConsumeResponseListener = ConsumeResponseListener { billingResult, outToken -> handleConsumeResult(billingResult, outToken) }



    /**
     * On OK it reports consumeSuccess with the channel and, if pendingPurchase is set, that
     * purchase's developerPayload as arg.order. Consumes started from consumeFromMap or from the
     * ITEM_ALREADY_OWNED branch also land here and read the same pendingPurchase. On failure the
     * delegate is told only when a channel listener exists.
     */
    fun handleConsumeResult(billingResult: BillingResult, purchaseToken: String?) {
        val result = "${billingResult.responseCode}|${billingResult.debugMessage}"
        val delegate: QZTradeDelegate? = this.tradeDelegate
        val listener: BillingProvider.ChannelListener? = this.channelListener
        listener?.onConsumeEnd(this@GoogleBillingChannel)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchase = pendingPurchase
            val map = HashMap<String, Any>()
            map["arg.channel"] = getChannelName()
            if (purchase != null) {
                map["arg.order"] = purchase.developerPayload
            }
            delegate!!.consumeSuccess(map)
        } else if (listener != null) {
            delegate!!.consumeFailure(ZRError(300303, "Result: $result"))
        }
    }

    /**
     * Reports acknowledge responses from acknowledgeListener in the same way handleConsumeResult
     * reports consumes.
     */
    fun handleAcknowledgeResult(billingResult: BillingResult) {
        val result = "${billingResult.responseCode}|${billingResult.debugMessage}"
        val delegate: QZTradeDelegate? = this.tradeDelegate
        val listener: BillingProvider.ChannelListener? = this.channelListener
        listener?.onConsumeEnd(this@GoogleBillingChannel)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchase = pendingPurchase
            val map = HashMap<String, Any>()
            map["arg.channel"] = getChannelName()
            if (purchase != null) {
                map["arg.order"] = purchase.developerPayload
            }
            delegate!!.consumeSuccess(map)
        } else if (listener != null) {
            delegate!!.consumeFailure(ZRError(300303, "Result: $result"))
        }
    }

    private fun onPurchaseCompleted(purchase: Purchase) {
        // Stored so endPurchase and the consume callbacks can use the latest completed
        // purchase.
        pendingPurchase = purchase
        // notifyPurchaseSuccess reads pendingPurchase, so pendingPurchase must be assigned before
        // this call.
        notifyPurchaseSuccess()
        purchasing = false
    }

    /**
     * Reports a purchase that ended in an unhandled state: it clears the flag and the order, ends
     * the purchase event and fails with msg.
     */
    private fun reportPurchaseError(msg: String) {
        purchasing = false
        pendingOrder = null
        val delegate: QZTradeDelegate? = this.tradeDelegate
        channelListener?.onPurchaseEnd(this@GoogleBillingChannel)
        if (delegate != null) {
            delegate.buyProductFailure(ZRError(300105, msg))
        }
    }

    /**
     * Read again on each access. Purchases skipped while it is false stay owned, and
     * queryPurchases finds them again on setup or resume.
     */
    private val isPluginReady: Boolean
    get() = GameSdk.getInstance().isRequestSuccessfully()


    private fun notifyPurchaseSuccess() {
        purchasing = false
        var delegate: QZTradeDelegate? = this.tradeDelegate
        val listener: BillingProvider.ChannelListener? = this.channelListener
        listener?.onPurchaseEnd(this@GoogleBillingChannel)
        if (delegate == null) {
            val gameSdk = GameSdk.getInstance()
            val plugin = gameSdk.getPlugin("com.seldetec.ligyc.ptkj.Plugin")
            if (plugin != null && plugin is QZTradeDelegate) {
                delegate = plugin
                tradeDelegate = delegate
            }
        }
        if (delegate == null) { return }
        val purchase = pendingPurchase
        if (purchase == null) {
            delegate.buyProductFailure(ZRError(100102, "Invalid purchase"))
            return
        }
        val map = HashMap<String, Any?>()
        map["arg.channel"] = getChannelName()
        val developerPayload = purchase.accountIdentifiers!!.obfuscatedAccountId
        if (developerPayload != null) {
            map["arg.order"] = developerPayload
        }
        map["gp_order"] = purchase.orderId
        map["gp_json"] = purchase.originalJson
        map["gp_sign"] = purchase.signature
        delegate.buyProductSuccess(map)
    }


    /**
     * Returns null for a null id or for an id that was not in the latest SKU query.
     */
    fun getSkuDetails(productIdentifier: String?): SkuDetails? {
        return if (productIdentifier == null) {
            null
        } else skuDetailsMap[productIdentifier]
    }

    /**
     * Called only from the connection listener.
     */
    fun setConnected(value: Boolean) {
        connected = value
    }

    /**
     * Sent as arg.channel in every success map and attached to each BKProduct.
     */
    override fun getChannelName(): String {
        return "gp"
    }

}
