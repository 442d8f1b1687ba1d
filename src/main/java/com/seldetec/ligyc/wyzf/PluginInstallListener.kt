/*
 * Watches package install and removal broadcasts and forwards only those for one package name to a
 * callback. Broadcasts for other packages, other actions, or arriving with a null callback are
 * dropped. onRemoved has an empty default body, so implementers need only override
 * onPluginInstalled.
 */
package com.seldetec.ligyc.wyzf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PluginInstallListener(private val callback: Callback?, private val pluginPackageName: String) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // The intent's data is "package:<name>"; its name part is compared.
                val packageName = intent.data?.schemeSpecificPart
                if (packageName == pluginPackageName) {
                    if (callback != null) {
                        callback.onPluginInstalled(packageName)
                    }
                }
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                val packageName = intent.data?.schemeSpecificPart
                if (packageName == pluginPackageName) {
                    if (callback != null) {
                        callback.onRemoved(packageName)
                    }
                }
            }
        }
    }

    /**
     * Callers receive the matched package name, which always equals the name given to the
     * listener.
     */
    interface Callback {
        fun onPluginInstalled(packageName: String?)

        fun onRemoved(packageName: String?) {}
    }
}
