/*
 * Declares what a plugin implements: name, identifier and version queries, initialisation and
 * teardown, and hooks for new intents, activity results, activation, deactivation and destroy
 * events. Several hooks return a Boolean for the caller to act on.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.content.Context
import android.content.Intent

interface LMPlugin {


    // Name
    fun pluginName(): String?

    // Identifier
    fun pluginId(): String?

    fun pluginVersion(): String?

    fun pluginInVersion(): String?

    fun pluginInit(aContext: Context?): Boolean

    fun pluginDestory()

    fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean

    fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean

    fun pluginActived(aContext: Context?): Boolean

    fun pluginInactived(aContext: Context?): Boolean

    fun pluginOnDestroy(aContext: Context?)
}
