/*
 * Forwards analytics and purchase events from the host SDK to AppsFlyer. pluginInit starts the
 * AppsFlyer library once with the configured key and registers the plugin as a listener. accept
 * then turns statistics events into named AppsFlyer events, and billing-end events into
 * af_purchase events carrying revenue, currency, channel and product id. The conversion-listener
 * callbacks that AppsFlyer requires are left empty.
 */
package com.seldetec.ligyc.appsflyer

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.YQConstants

class Plugin : AppsFlyerConversionListener, LMPlugin, YQConstants, ArgsFilter {
    private var appId: String? = null
    private var appKey: String? = null
    /**
     * Guards pluginInit against a second start and makes accept ignore every event until the
     * library has been started.
     */
    private var initialized = false

    override fun pluginVersion(): String {
        return "1.13.0"
    }

    override fun pluginInVersion(): String {
        return "1.0.10003"
    }

    override fun pluginOnDestroy(aContext: Context?) {
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.appsflyer.Plugin"
    }

    override fun pluginName(): String {
        return "AppsFlyer SDK"
    }

    override fun pluginDestory() {
        // Unregisters from the host SDK so accept stops receiving events; initialized stays true.
        GameSdk.getInstance().removeListener(this)
    }

    /**
     * A missing app id returns true without starting AppsFlyer or registering, leaving the plugin
     * inactive; a missing context or key returns false. The app id is stored, but only the key is
     * passed to init.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        if (initialized) {
            return true
        }
        if (aContext == null) {
            return false
        }
        val appId = GameSdk.getInstance().getValue("mosdk_appsflyer_app_id")
        if (appId == null || appId.isEmpty()) {
            return true
        }
        val appKey = GameSdk.getInstance().getValue("mosdk_appsflyer_app_key")
        if (appKey == null || appKey.isEmpty()) {
            return false
        }

        val context = aContext.applicationContext
        val lib = AppsFlyerLib.getInstance()
        lib.init(appKey, this, context)
        lib.start(context)

        this.appId = appId
        this.appKey = appKey
        initialized = true
        return registerListener()
    }

    override fun pluginActivityResult(
        aActivity: Activity?,
        aRequestCode: Int,
        aResultCode: Int,
        aData: Intent?
    ): Boolean {
        return false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun onAttributionFailure(errorMessage: String) {

    }

    override fun onConversionDataFail(conversionData: String) {

    }

    override fun onConversionDataSuccess(map: Map<String, Any>) {

    }

    override fun onAppOpenAttribution(map: Map<String, String>) {

    }

    /**
     * Always returns false, even after logging, so this handler never claims an event; any
     * argument that is absent or of the wrong type ends with false before logging.
     */
    override fun accept(event: NamedArgs?): Boolean {
        if (!initialized) {
            return false
        }
        if (event == null) {
            return false
        }
        val name = event.name
        if (name == null || name.isEmpty()) {
            return false
        }

        when(name) {
            "event.platform.event.statistics" -> {
                // Statistics events are logged with no extra values, under the name carried by the
                // event.
                val context = event.getArg("arg.context")
                if (context == null || context !is Context) {
                    return false
                }
                val eventName = event.getArg("arg.event.statistics.name") as String
                AppsFlyerLib.getInstance().logEvent(context, eventName, null)
            }
            "event.platform.billing.start" -> {
            }
            "event.platform.billing.end" -> {
                // All three arguments are checked for presence and type before any revenue is
                // computed.
                val channel = event.getArg("arg.channel")
                if (channel == null || channel !is String) {
                    return false
                }
                val product = event.getArg("arg.product")
                if (product == null || product !is BKProduct) {
                    return false
                }
                val context = event.getArg("arg.context")
                if (context == null || context !is Context) {
                    return false
                }
                var type = product.type
                var price = product.floatP
                var currency = product.currencyCode
                // For type "e" the revenue is the amount in whole units (micros divided by one
                // million) at 0.032 USD a unit, always reported in USD. For example, 1,000,000 micros
                // gives 0.032. Other types use the product's own price and currency.
                if ("e" == type) {
                    price = product.pAmountMicros * 0.032f / 1000000f
                    currency = "USD"
                }
                // For a product of another type priced 4.99 in EUR, the map sends af_revenue 4.99
                // and af_currency EUR along with the channel and the product identifier.
                val eventMap = HashMap<String, Any>()
                eventMap["af_revenue"] = price
                eventMap["af_content_type"] = channel
                eventMap["af_content_id"] = product.identifier
                eventMap["af_currency"] = currency
                AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventMap)
            }
        }
        return false
    }

    private fun registerListener(): Boolean {
        GameSdk.getInstance().addListener(this)
        return true
    }
}
