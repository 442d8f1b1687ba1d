/*
 * Extracts the plugin's image and JSON resources and reads a bundled product list, each on its own
 * background thread, and tracks how each job ends through GameSdk events. Every job finishes by
 * triggering a success or failed event. accept is registered as a GameSdk listener in pluginInit,
 * and it turns those events into the three loaded flags and caches the product JSON. Other code
 * can later get that JSON by sending an "event.platform.p.infor" event, which accept fills in with
 * the cached string.
 */
package com.seldetec.ligyc.resourceloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.YQConstants
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

internal class Plugin : LMPlugin, YQConstants, ArgsFilter {
    private lateinit var context: Context
    /**
     * Set and cleared only by accept from the status events; a true flag makes the matching start
     * method skip its job.
     */
    private var imageLoaded = false
    private var jsonLoaded = false
    private var productsLoaded = false
    /**
     * Product JSON taken from the last product success event that carried it; stays null until one
     * arrives.
     */
    private var productsInfo: String? = null

    override fun pluginInit(aContext: Context?): Boolean {
        if (aContext == null) return false
        context = aContext
        // Registering before the loader threads start lets accept see the status events those
        // threads trigger.
        GameSdk.shared().addListener(this)
        startImageLoading()
        startJsonLoading()
        startProductsLoading(aContext)
        return true
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginDestory() {
        GameSdk.shared().removeListener(this)
    }

    override fun pluginOnDestroy(aContext: Context?) {
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.resourceloader.Plugin"
    }

    override fun pluginName(): String {
        return "resourceloader"
    }

    override fun pluginVersion(): String {
        return "1.0"
    }

    override fun pluginInVersion(): String {
        return "Resource loader"
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        return false
    }

    /**
     * Returns false in every case, including after it has filled in a product-info query.
     */
    override fun accept(aArgs: NamedArgs?): Boolean {
        val name = aArgs!!.name
        if (name == null || name.isEmpty()) {
            return false
        }
        when (name) {
            "mosdk.product.json.loading.status.success" -> {
                productsLoaded = true
                val info = aArgs.getArg("arg.products.infor")
                if (info != null) {
                    // Stored only when the event carries the string; a success event without it
                    // keeps the earlier value.
                    productsInfo = info as String
                }
            }
            "mosdk.product.json.loading.status.failed" -> productsLoaded = false
            "mosdk.json.loading.status.success" -> jsonLoaded = true
            "mosdk.json.loading.status.failed" -> jsonLoaded = false
            "mosdk.image.loading.status.success" -> imageLoaded = true
            "mosdk.image.loading.status.failed" -> imageLoaded = false
            "event.platform.p.infor" -> aArgs.putArg("arg.products.infor", productsInfo)
        }
        return false
    }

    private fun startImageLoading() {
        if (imageLoaded) return
        // Extraction runs off the calling thread. The event name starts as success and is switched
        // to failed when isExtracted reports false after extraction.
        object : Thread() {
            override fun run() {
                val il = ImageLoader.getInstance()
                il.extractFiles(context)
                val event = NamedArgs(this, "mosdk.image.loading.status.success")
                val ok = il.isExtracted
                if (!ok) {
                    event.name = "mosdk.image.loading.status.failed"
                }
                GameSdk.shared().trigger(event)
            }
        }.start()
    }

    private fun startJsonLoading() {
        if (jsonLoaded) return
        object : Thread() {
            override fun run() {
                val jl = JsonLoader.getInstance()
                jl.extractFiles(context)
                val event = NamedArgs(this, "mosdk.json.loading.status.success")
                val ok = jl.isExtracted
                if (!ok) {
                    event.name = "mosdk.json.loading.status.failed"
                }
                GameSdk.shared().trigger(event)
            }
        }.start()
    }

    private fun startProductsLoading(aContext: Context) {
        if (productsLoaded) return
        object : Thread() {
            override fun run() {
                // A null result covers a missing context, a read error with nothing read, and an
                // empty asset alike, and all are reported as failed.
                val json: String? = readProductsJson(aContext)
                val event = NamedArgs(this, "mosdk.product.json.loading.status.success")
                if (json != null) {
                    event.putArg("arg.products.infor", json)
                } else {
                    event.name = "mosdk.product.json.loading.status.failed"
                }
                GameSdk.shared().trigger(event)
            }
        }.start()
    }

    private fun readProductsJson(aContext: Context?): String? {
        if (aContext == null) return null
        val result = StringBuilder()
        try {
            val am = aContext.assets
            val isr = InputStreamReader(am.open("haiwan_products.json"))
            val reader = BufferedReader(isr)
            var s: String?
            reader.use {
                // readLine drops line endings, so lines are joined with nothing between them: a
                // file holding the lines "{", "\"a\":1" and "}" yields {"a":1}.
                while (reader.readLine().also { s = it } != null) {
                    result.append(s)
                }
            }
        } catch (e: IOException) {
            // On a read error the text gathered so far is still returned if it is not empty; if
            // nothing was read the method returns null.
            e.printStackTrace()
        }
        val loaded = result.toString()
        if (loaded.isNotEmpty()) {
            return loaded
        }
        return null
    }
}
