/*
 * Holds the process-wide SDK singleton, which routes game calls to plugins created from class
 * names through an event bus where the first accepting listener wins. Startup takes two steps.
 * ApplicationInit(app) records the application and main activity and loads gamecore and
 * resourceloader. ApplicationInit(client, progress) then sets the locale, loads the morlia,
 * configured and fixed plugins, and initializes every loaded plugin. Most public calls build a
 * NamedArgs event and pass it to trigger, and some read results that the accepting listener writes
 * back into that same event. Configuration comes from aasClient, and slots deliver messages to
 * callbacks asynchronously through a Handler keyed by a numeric index.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Message
import android.util.DisplayMetrics
import android.view.View
import com.seldetec.ligyc.aas.AasClient
import com.seldetec.ligyc.gamecore.Plugin
import com.seldetec.ligyc.gamecore.ZRGameCoreListener
import com.seldetec.ligyc.baseservices.PtkjStore
import com.seldetec.ligyc.ui.QWActivity
import java.util.Locale
import java.util.Vector

/**
 * Singleton class of the Game Sdk
 */
class GameSdk private constructor() : YQConstants {
    /**
     * Names in this set count as loaded without any instance being created, so loadPlugin returns
     * true for them and adds nothing to mPlugins.
     */
    private val mIgnoredPlugins: Set<String> = setOf("helpshft")
    /**
     * Codes here use the same spelling that getSystemlanguage produces and
     * getLocaleWithMoLanguageCode accepts. getLocales returns this array itself, so callers share
     * it.
     */
    private val locales: Array<String> = arrayOf(
            "en",//0 美国
            "zh-Hans",//1 简体中文
            "zh-Hant",//2 繁体中文
            "th-TH",//3 泰语

            "de-DE",//4 德国
            "fr-CA",//5 法国
            "ko-KR",//6 韩国
            "ja-JP"//7 日本
    )

    // application
    private var application: Application? = null

    // language
    private fun getSystemlanguage(aContext: Context): String {
        // Locale
        val locale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the first entry of the default locale list wins; older releases
            // only have the single default locale.
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

        // With no locale, the configured default resource is returned as is, which bypasses the
        // empty-string fallback to "en" applied below.
        if (locale == null) {
            return ErrorDialogs.getStringResource(aContext, "mosdk_default_locale")
        }


        // Only the language decides, except for Chinese, where the country splits the script.
        // zh_CN gives "zh-Hans", while zh_TW, zh_HK or zh with no country all give "zh-Hant".
        // Japanese and any other language fall to the configured default resource, and the
        // trailing ifEmpty turns an empty result of this when into "en".
        return when (val language = locale.language) {
            Locale.ENGLISH.language -> "en"
            Locale.CHINESE.language -> {
                val country = locale.country
                if (country == Locale.SIMPLIFIED_CHINESE.country) {
                    "zh-Hans"
                } else {
                    "zh-Hant"
                }
            }
            Locale("ko").language -> "ko-KR"
            Locale("de").language -> "de-DE"
            Locale("fr").language -> "fr-CA"
            Locale("th").language -> "th-TH"
            else -> ErrorDialogs.getStringResource(aContext, "mosdk_default_locale")

        }.ifEmpty { "en" }
    }

    /**
     * Turns one of the SDK language codes into a Locale. It returns null only for null or empty
     * input, and any unrecognized code becomes English. Some codes lose their region: "fr-CA" maps
     * to Locale.FRENCH and "de-DE" to Locale.GERMAN, neither of which carries a country.
     */
    fun getLocaleWithMoLanguageCode(aValue: String?): Locale? {
        if (aValue == null || aValue.isEmpty()) {
            return null
        }

        return when (aValue) {
            "en" -> {
                Locale.ENGLISH
            }
            "ko-KR" -> {
                Locale.KOREA
            }
            "zh-Hant" -> {
                Locale.TRADITIONAL_CHINESE
            }
            "ja-JP" -> {
                Locale.JAPAN
            }
            "fr-CA" -> {
                Locale.FRENCH
            }
            "de-DE" -> {
                Locale.GERMAN
            }
            "th-TH" -> {
                Locale("th")
            }
            "zh-Hans" -> {
                Locale.SIMPLIFIED_CHINESE
            }
            else -> {
                Locale.ENGLISH
            }
        }
    }

    /**
     * The new configuration is not read. The language is re-derived from the system locale and
     * applied through setLocale, so a language saved in PtkjStore is not consulted here.
     */
    fun onConfigurationChanged(newConfig: Configuration?, context: Context) {
        setLocale(getSystemlanguage(context))
    }

    private var mLocale: String = ""

    /**
     * Reads the configured "mosdk_locale" value through getValue rather than mLocale. It returns
     * "en" until aasClient is set, or when the key is absent.
     */
    fun getLocale(): String {
        return getValue("mosdk_locale") ?: "en"
    }

    /**
     * Changes the JVM-wide default Locale and records the code in mLocale. It returns without
     * changing anything when the code is empty or when ApplicationInit has not yet stored the
     * application. Before Android N the application's resources are also updated in place; from N
     * on, only the default Locale changes here.
     */
    fun setLocale(aValue: String?) {
        if (aValue == null || aValue.isEmpty()) {
            return
        }

        val locale = getLocaleWithMoLanguageCode(aValue) ?: return

        val application = this.application ?: return

        val oldLocale = Locale.getDefault()
        val oldLanguage = oldLocale.language
        val oldCountry = oldLocale.country

        Locale.setDefault(locale)

        mLocale = aValue

        // Before N, the shared application resources are updated. Configuration.setLocale exists
        // from JELLY_BEAN_MR1 on, and older releases assign the public locale field instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val resources = application.resources
            val configuration = resources.configuration
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale)
            } else {
                configuration.locale = locale
            }
            resources.updateConfiguration(configuration, displayMetrics)
        }
    }

    /**
     * A language saved in PtkjStore wins. The system-derived code is used only when nothing, or an
     * empty value, is saved.
     */
    fun getSetUpLanguage(aContext: Context): String {
        var savedLanguage = PtkjStore.getSavedLanguage(aContext)
        if (savedLanguage.isNullOrEmpty()) {
            savedLanguage = getSystemlanguage(aContext)
        }

        return savedLanguage
    }

    /**
     * First startup step. Each failed check reports through initFailure, which reaches the game
     * only if setInitDelegate was called beforehand. A failed check leaves no application stored,
     * so setLocale then does nothing and ApplicationInit(client, progress) throws on its
     * application!!.
     */
    fun ApplicationInit(app: Application?) {
        // application
        if (app == null) {
            initFailure("Invalid application")

            return
        }

        // context
        val context = app.applicationContext
        if (context == null) {
            initFailure("Invalid application context")

            return
        }

        // main activity
        val pm = app.packageManager
        // getLaunchIntentForPackage returns null when the package declares no launcher activity,
        // which ends initialization here.
        val launch = pm.getLaunchIntentForPackage(app.packageName)

        if (launch == null) {
            initFailure("Failed to get the launch intent")

            return
        }

        val cn = launch.component
        if (cn == null) {
            initFailure("Failed to get the intent component name")

            return
        }

        val className = cn.className

        if (className.isNullOrEmpty()) {
            initFailure("Invalid main activity name")

            return
        }

        // main activity
        mainActivityName = className

        // application
        this.application = app

        // transfer
        transfer.start(this)

        // al callbacks
        alCallbacks.bindGame(this)
        // The transfer manager is started and the callbacks bound only after every check has
        // passed. applicationDestroy undoes both.
        alCallbacks.setAppContext(context)

        // package info
        var packageInfo: PackageInfo? = null
        // The package name is always cached. Version code and name are cached only when
        // getPackageInfo succeeds; any exception from it is swallowed, and the cache keeps its
        // earlier values.
        val packageInfoCache: PackageInfoCache = PackageInfoCache.getInstance()

        val packageName = app.packageName
        packageInfoCache.packageName = packageName

        try {
            packageInfo = pm.getPackageInfo(packageName, 0)
        } catch (ignored: Exception) {
        }

        if (null != packageInfo) {
            packageInfoCache.versionCode = packageInfo.versionCode.toString()
            packageInfoCache.versionName = packageInfo.versionName
        }

        // gamecore and resourceloader are loaded and initialized here, before the
        // server-configured plugin list. loadPlugin returns false when the id is already in
        // mPlugins, so a second ApplicationInit call skips re-initializing them. The !! assumes
        // the plugin's pluginId() equals the class name passed to getPlugin.
        if (loadPlugin("gamecore")) {
            val plugin = getPlugin("com.seldetec.ligyc.gamecore.Plugin")
            plugin!!.pluginInit(context)
        }

        if (loadPlugin("resourceloader")) {
            val plugin = getPlugin("com.seldetec.ligyc.resourceloader.Plugin")
            plugin!!.pluginInit(context)
        }

        // Host and port come from app resources, not from the server config. getmRequestHost and
        // getmRequestPort return null and 0 until this line runs.
        this.mMorliaHost = ErrorDialogs.getStringResource(app.applicationContext, "mosdk_morlia_host")
        this.mMorliaPort = ErrorDialogs.getIntResource(app.applicationContext, "mosdk_morlia_port")
    }

    /**
     * Stores the Google status listener before running the normal startup, so it is in place even
     * when startup fails early.
     */
    fun ApplicationInit(
            app: Application?,
            googleServerSetupListener: RJGoogleStatusListener?
    ) {

        // set the google server setup listener
        this.googleServerSetupListener = googleServerSetupListener

        this.ApplicationInit(app)
    }

    /**
     * Like the other event methods in this class, this only wraps the activity in a NamedArgs and
     * calls trigger. Nothing checks for a null activity, and the effect depends on which listener
     * accepts the event.
     */
    fun getStatusInforFromServer(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.get.server.status")
        event.putArg("arg.activity", aActivity)
        trigger(event)
    }

    fun applicationShouldGoToServer0(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.should.goto.server0")
        event.putArg("arg.activity", aActivity)
        trigger(event)
    }

    fun gameFlowIsUnderControl(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.game.flow.under.control")
        event.putArg("arg.activity", aActivity)
        trigger(event)
    }


    fun gameFlowIsWithoutControl(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.game.flow.without.control")
        event.putArg("arg.activity", aActivity)
        trigger(event)
    }

    fun gameFlowHasError(aActivity: Activity?) {

    }

    /**
     * Delegates straight to the callbacks object without any check on the activity.
     */
    fun startSyncRequest(aActivity: Activity?) {
        this.alCallbacks.startSync(aActivity)
    }

    /**
     * Reverses ApplicationInit by unbinding the callbacks before stopping the transfer manager.
     * Plugins are not destroyed here; onDestroy does that.
     */
    fun applicationDestroy() {


        alCallbacks.unbindGame(this)
        transfer.stop(this)
    }

    /**
     * Wraps a base context in the system-derived language, without consulting the language saved
     * in PtkjStore. The base context comes back unchanged when the derived code is empty or the
     * wrapper yields null.
     */
    fun attachBaseContext(base: Context): Context {
        val language: String = getSystemlanguage(base)

        val newLocale = getLocaleWithMoLanguageCode(language)

        val newContext = if (newLocale != null) LocaleContextWrapper.wrap(base, newLocale) else null

        return newContext ?: base
    }

    val version: String
        get() = "1.0.20021"

    /**
     * trigger the event; stops at the first listener that accepts it
     * @param event
     */
    fun trigger(event: NamedArgs?) {
        // A null event is ignored, so callers that read results from it get nothing back.
        if (null == event) {
            return
        }

        // Listeners run in registration order, and the first whose accept returns true ends
        // dispatch; an event nobody accepts is dropped. The size is read once before the loop, so
        // listeners added during dispatch are not visited.
        val eventListeners = this.mEventListeners
        val size = eventListeners.size

        for (index in 0 until size) {
            if (eventListeners.elementAt(index).accept(event)) {
                break
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is consulted twice, and removeListener drops
     * only its first occurrence.
     */
    fun addListener(listener: ArgsFilter?) {
        if (null == listener) {
            return
        }
        mEventListeners.addElement(listener)
    }

    fun removeListener(listener: ArgsFilter?) {
        if (null == listener) {
            return
        }
        mEventListeners.removeElement(listener)
    }

    /**
     * Runs slot deliveries on the looper of the thread that built the singleton, because the
     * no-argument Handler constructor binds to the current thread's looper. The index in
     * Message.what is looked up at delivery time. A slot unregistered after slotMessage therefore
     * drops the message, and a callback swapped in by slotRegister under the same id receives it
     * instead.
     */
    private class SlotHandler : Handler() {
        override fun handleMessage(aMsg: Message) {
            val sdk = instance
            val slotsByIndex = sdk.mSlotsByIndex
            val entry = slotsByIndex[aMsg.what]

            entry?.let {
                // slotRegister never stores a null callback, since it rejects one. The args map is
                // cast back from Message.obj without a type check.
                val callback = it.getCallback()!!
                @Suppress("UNCHECKED_CAST")
                callback.slotHandled(it.getSlotId(), aMsg.obj as Map<String, Any?>?)
            }

            super.handleMessage(aMsg)
        }
    }

    /**
     * Links a slot's string id, its numeric index sent as Message.what, and its callback. The same
     * instance sits in both mSlots and mSlotsByIndex.
     */
    private class SlotEntry {
        private var slotIndex: Int = 0
        private var slotId: String = ""
        private var callback: SlotCallback? = null

        fun getSlotIndex(): Int {
            return slotIndex
        }

        fun setSlotIndex(index: Int) {
            this.slotIndex = index
        }

        fun setSlotId(id: String) {
            this.slotId = id
        }

        fun getSlotId(): String {
            return slotId
        }

        fun setCallback(callback: SlotCallback?) {
            this.callback = callback
        }

        fun getCallback(): SlotCallback? {
            return callback
        }
    }

    /**
     * register the slot
     * @param aId
     * @param callback
     * @return
     */
    fun slotRegister(aId: String?, callback: SlotCallback?): Boolean {
        if (aId == null || aId.isEmpty()) {
            return false
        }

        if (null == callback) {
            return false
        }

        val slots = mSlots

        // Registering an existing id only swaps the callback and keeps the index, so both maps
        // stay in step. A new id takes the next index from mSlotIndex, which starts at 1000: the
        // first slot gets 1000 and the second 1001. Indexes are never reused after unregistering.
        if (slots.containsKey(aId)) {
            val entry = slots[aId]
            entry!!.setCallback(callback)
        } else {
            val index = mSlotIndex
            mSlotIndex++

            val entry = SlotEntry()
            entry.setSlotIndex(index)
            entry.setSlotId(aId)
            entry.setCallback(callback)

            slots[aId] = entry
            mSlotsByIndex[index] = entry
        }

        return true
    }

    /**
     * unregister the slot
     * @param aId
     */
    fun slotUnregister(aId: String?) {
        if (aId == null || aId.isEmpty()) {
            return
        }

        val slots = mSlots

        val entry = slots[aId]

        // Both maps are cleared using values from the entry itself, so a later slotRegister with
        // this id gets a fresh index. Unknown ids are ignored.
        if (null != entry) {
            val slotsByIndex = mSlotsByIndex
            val slotId = entry.getSlotId()
            val slotIndex = entry.getSlotIndex()

            slots.remove(slotId)
            slotsByIndex.remove(slotIndex)
        }
    }

    /**
     * send the message to the slot
     * @param aId
     * @param aArgs
     * @return
     */
    fun slotMessage(aId: String?, aArgs: Map<String, Any?>?): Boolean {
        if (aId == null || aId.isEmpty()) {
            return false
        }

        val slots = mSlots
        val entry = slots[aId] ?: return false
        // Delivery is asynchronous through mSlotHandler. A return of true means only that the slot
        // existed when the message was posted, not that the callback ran. Message.obj holds the
        // map reference, so changes made to it before delivery are seen by the callback.
        val message = Message.obtain(mSlotHandler)
        // Message.what carries the slot index rather than the id, which is why mSlotsByIndex mirrors
        // mSlots keyed by index.
        message.what = entry.getSlotIndex()
        message.obj = aArgs
        message.sendToTarget()

        return true
    }

    /**
     * Checks registration by id only; a null or empty id counts as absent.
     */
    fun sloExists(aId: String?): Boolean {
        if (aId == null || aId.isEmpty()) {
            return false
        }

        return mSlots.containsKey(aId)
    }

    /**
     * load image
     */
    private fun loadImage() {

    }

    /**
     * return the value of key stored in the aas client
     * @param name
     * @return
     */
    fun getValue(name: String?): String? {
        // Every configuration lookup in the class goes through here. With no name, or before
        // aasClient is assigned, the result is null, which the typed helpers turn into their
        // defaults.
        if (name.isNullOrEmpty()) {
            return null
        }

        val aasClient: AasClient = this.aasClient ?: return null

        return aasClient.getValue(name)
    }

    /**
     * Returns the count time of the checking code for phone number set up operation
     * @return
     */
    fun phoneCheckCodeCountTime(): Int {
        // The default is 30 when the key is missing or empty, and "45" yields 45. A non-numeric
        // value such as "45s" makes toInt throw NumberFormatException instead of falling back.
        val defaultCountTime = 30

        val oValue =
                instance.getValue("mosdk_phone_check_code_count_down")
                        ?: return defaultCountTime

        if (oValue.isEmpty()) {
            return defaultCountTime
        }

        return oValue.toInt()
    }

    /**
     * return the value of key stored, if the value is not found, return default one
     * @param name
     * @param def
     * @return
     */
    fun getBoolean(name: String?, def: Boolean): Boolean {
        val oValue = this.getValue(name)

        if (oValue.isNullOrEmpty()) {
            return def
        }

        // Matching is exact against this set. "yes" and "TRUE" give true, but "True" or "1" give
        // false rather than def, which is returned only when the value is missing or empty.
        val trueStringSet = setOf("Y", "y", "YES", "yes", "TRUE", "true")

        return trueStringSet.contains(oValue)
    }

    /**
     * return the value of key stored, if the value is not found, return default one
     * @param name
     * @param def
     * @return
     */
    fun getInt(name: String?, def: Int): Int {
        val oValue = this.getValue(name)

        if (oValue.isNullOrEmpty()) {
            return def
        }

        // Values that do not parse are left to ErrorDialogs.parseInt, which receives def as well.
        return ErrorDialogs.parseInt(oValue, def)
    }

    /**
     * plugins
     */
    private fun addPlugin(aPlugin: LMPlugin): Boolean {
        // Plugins are keyed by their own pluginId, and a duplicate id is refused while the first
        // instance stays. As a result, loadPlugin, and with it loadPlugins, fails for any id
        // loaded twice.
        val plugins = mPlugins
        val pluginId = aPlugin.pluginId()
        if (plugins.containsKey(pluginId)) {
            return false
        }

        plugins[pluginId!!] = aPlugin

        return true
    }

    /**
     * Removes by the plugin's id, so whichever plugin is registered under that id is dropped, not
     * necessarily this instance.
     */
    fun removePlugin(aPlugin: LMPlugin?) {
        aPlugin ?: return
        removePlugin(aPlugin.pluginId())
    }

    fun removePlugin(aId: String?) {
        if (aId.isNullOrEmpty()) {
            return
        }

        mPlugins.remove(aId)
    }

    fun getPlugin(aId: String): LMPlugin? {
        return mPlugins[aId]
    }

    fun hasPlugin(aId: String): Boolean {
        return mPlugins.containsKey(aId)
    }

    fun getPluginsCount(): Int {
        return mPlugins.size
    }

    /**
     * Returns a snapshot array of the ids in HashMap iteration order, not registration order.
     */
    fun getPluginIds(): Array<String> {
        val plugins = mPlugins
        val set = plugins.keys

        return set.toTypedArray()
    }

    /**
     * auths api
     * @param session
     * @return
     */
    fun addAuth(session: AuthSession?): Boolean {
        // The session is stored under session.getName(), replacing any session with the same name;
        // a null name makes the !! throw.
        session ?: return false

        val auths = mAuths
        val name = session.getName()
        auths[name!!] = session

        return true
    }

    /**
     * Removes whatever session is stored under this session's name, which may be a different
     * instance.
     */
    fun removeAuth(session: AuthSession?) {
        session ?: return
        val name = session.getName()
        this.removeAuth(name)
    }

    fun removeAuth(aId: String?) {
        if (aId.isNullOrEmpty()) {
            return
        }

        mAuths.remove(aId)
    }

    fun getAuth(aId: String?): AuthSession? {
        return if (aId == null || aId.isEmpty()) {
            null
        } else mAuths[aId]
    }

    fun hasAuth(aId: String?): Boolean {
        if (aId.isNullOrEmpty()) {
            return false
        }
        return mAuths.containsKey(aId)
    }

    fun getAuthsCount(): Int {
        return mAuths.size
    }

    fun getAuthIds(): Array<String> {
        val auths = mAuths
        val set = auths.keys

        return set.toTypedArray()
    }

    /**
     * billings
     */
    fun setBillings(type: KHBillingType, provider: BillingProvider) {
        // Replaces any provider already set for the type.
        billings[type] = provider
    }

    fun getBilling(type: KHBillingType): BillingProvider? {
        return billings[type]
    }

    /**
     * Every plugin is told to destroy, in HashMap order, with no early stop.
     */
    fun onDestroy(aContext: Context?) {
        val plugins = mPlugins
        val set = plugins.keys

        for (key in set) {
            val plugin = plugins[key]
            plugin!!.pluginOnDestroy(aContext)
        }
    }

    /**
     * Unlike onDestroy, activation stops at the first plugin whose pluginActived returns true, so
     * plugins later in HashMap order are not notified. inactive below follows the same rule.
     */
    fun active(aContext: Context?) {
        val plugins = mPlugins
        val set = plugins.keys

        for (key in set) {
            val plugin = plugins[key]
            if (plugin!!.pluginActived(aContext)) {
                break
            }
        }
    }

    fun inactive(aContext: Context?) {
        val plugins = mPlugins
        val set = plugins.keys

        for (key in set) {
            val plugin = plugins[key]
            if (plugin!!.pluginInactived(aContext)) {
                break
            }
        }
    }

    /**
     * The first plugin returning true claims the result and the rest are skipped; false means no
     * plugin handled it. onNewIntent follows the same rule.
     */
    fun onActivityResult(
            aActivity: Activity?,
            aRequestCode: Int,
            aResultCode: Int,
            aData: Intent?
    ): Boolean {
        for ((_, plugin) in mPlugins.entries) {
            if (plugin.pluginActivityResult(aActivity, aRequestCode, aResultCode, aData)) {
                return true
            }
        }

        return false
    }

    fun onNewIntent(
            aActivity: Activity?,
            aIntent: Intent?
    ): Boolean {
        for ((_, plugin) in mPlugins.entries) {
            if (plugin.pluginNewIntent(aActivity, aIntent)) {
                return true
            }
        }

        return false
    }

    /**
     * Delegates set by the game; the internal ones are also reachable from other classes in this
     * module.
     */
    private var initListener: QKInitCallBack? = null

    internal var loginListener: QYLoginCallBack? = null

    private var logoutListener: TBLogoutCallBack? = null

    internal var tradeListener: QZTradeDelegate? = null

    internal var shareListener: MKShareDelegate? = null

    // set the listeners
    fun setInitDelegate(aListener: QKInitCallBack?) {
        this.initListener = aListener
    }

    fun setLoginDelegate(aListener: QYLoginCallBack?) {
        this.loginListener = aListener
    }

    fun setLogoutDelegate(aListener: TBLogoutCallBack?) {
        this.logoutListener = aListener
    }

    fun setTradeDelegate(aListener: QZTradeDelegate?) {
        this.tradeListener = aListener
    }

    fun setShareDelegate(aListener: MKShareDelegate?) {
        this.shareListener = aListener
    }

    // game core listener
    private var mGameControlListener: ZRGameCoreListener? = null

    fun setmGameCoreListener(mGameControlListener: ZRGameCoreListener?) {
        this.mGameControlListener = mGameControlListener
    }

    fun getmGameControlListener(): ZRGameCoreListener? {
        return mGameControlListener
    }

    // login
    fun login(aContext: Context?) {
        // Without a login delegate the call does nothing, since failures can only be reported
        // through that delegate. A null context is reported as an args error instead of triggering
        // the event.
        val loginListener = this.loginListener ?: return

        if (aContext == null) {
            loginListener.loginFailure(ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid context"))

            return
        }

        val event = NamedArgs(this, "event.platform.login")
        event.putArg("arg.context", aContext)

        this.trigger(event)
    }

    // automatic login
    fun automaticLogin(aContext: Context?) {
        // Same guard as login, but dispatches the automatic-login flow event.
        val loginListener = this.loginListener ?: return

        if (aContext == null) {
            loginListener.loginFailure(ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid context"))

            return
        }

        val event = NamedArgs(this, "event.platform.launch.automatic.login.flow")
        event.putArg("arg.context", aContext)

        this.trigger(event)
    }

    /**
     * Errors are reported through the login delegate; a missing logout delegate is not checked.
     */
    fun logout(aContext: Context?) {
        val loginListener = this.loginListener ?: return

        if (aContext == null) {
            loginListener.loginFailure(ZRError(ZRError.MOERROR_ARGS_ERROR, "Invalid context"))

            return
        }

        val event = NamedArgs(this, "event.platform.logout")
        event.putArg("arg.context", aContext)

        this.trigger(event)
    }

    /**
     * Reading user dispatches "event.platform.user" each time, so this is true only while some
     * listener supplies an LTUser.
     */
    fun userHasLogged(): Boolean {
        return null != this.user
    }

    fun submitPlayerInfo(params: Map<String, String>?) {
    }

    private val playerInfo: HashMap<String, String> = HashMap()

    // ucenter
    fun showUserCenterLogo(aActivity: Activity?, aPlace: BOLogoPlace?) {
        val event = NamedArgs(this, "event.platform.uc.logo")
        event.putArg("arg.activity", aActivity)
        event.putArg("arg.place", aPlace)

        this.trigger(event)
    }

    fun presentUserCenter(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.uc")
        event.putArg("arg.activity", aActivity)

        this.trigger(event)
    }

    /**
     * The four cafe methods differ only in the event name they dispatch.
     */
    fun openCafeHome(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.event.cafe.open.home")
        event.putArg("arg.activity", aActivity)

        trigger(event)
    }

    fun closeCafeHome(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.event.cafe.close.home")
        event.putArg("arg.activity", aActivity)

        trigger(event)
    }

    fun openCafeWidget(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.event.cafe.open.widget")
        event.putArg("arg.activity", aActivity)

        trigger(event)
    }

    fun closeCafeWidget(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.event.cafe.close.widget")
        event.putArg("arg.activity", aActivity)

        trigger(event)
    }

    // products
    fun getProductsFromStore(aActivity: Activity?) {
        val event = NamedArgs(this, "event.platform.products")
        event.putArg("arg.activity", aActivity)

        trigger(event)
    }

    // 显示支付列表
    fun showPtList(aActivity: Activity?, aProduct: BKProduct?, aParams: Map<String, String>?) {
        val event = NamedArgs(this, "event.platform.ptmentlist")
        event.putArg("arg.activity", aActivity)
        event.putArg("arg.product", aProduct)
        event.putArg("arg.params", aParams)

        trigger(event)
    }

    /**
     * Synchronous query: the accepting listener has to store a String under "arg.products.infor"
     * on this same event before trigger returns. Any other type, or no answer, yields null.
     */
    fun getProductsInfor(): String? {
        val event = NamedArgs(this, "event.platform.p.infor")

        this.trigger(event)

        val products: Any? = event.getArg("arg.products.infor")

        if (products is String) {
            return products
        }

        return null
    }

    /**
     * Nothing happens without a trade delegate. A null activity or product is reported through
     * buyProductFailure before any event is built.
     */
    fun purchaseProduct(aActivity: Activity?, aProduct: BKProduct?, aParams: Map<String, String>?) {
        val tradeListener = this.tradeListener ?: return

        if (aActivity == null) {
            tradeListener.buyProductFailure(ZRError(ZRError.MOERROR_ARGS_ERROR, "Activity is null"))

            return
        }

        if (aProduct == null) {
            tradeListener.buyProductFailure(ZRError(ZRError.MOERROR_PRODUCT_INVALID, "MOProduct is null"))

            return
        }

        var extra1 = ""
        var extra2 = ""
        var number = ""

        // Missing or empty extras and number are sent as empty strings, never null.
        aParams?.let {
            extra1 = if (it["extra1"].isNullOrEmpty()) "" else it["extra1"]!!
            extra2 = if (it["extra2"].isNullOrEmpty()) "" else it["extra2"]!!
            number = if (it["number"].isNullOrEmpty()) "" else it["number"]!!
        }

        // WYZF 充值开关：Y 打开
        val ptEnable = getValue("mosdk_gppackage_tpt_enable")

        // The gamecore plugin must already be loaded, as ApplicationInit(app) ensures, or the !!
        // below throws. When its flow is under control, a direct purchase event is used.
        // Otherwise, a WYZF switch equal to "Y" starts WYZF.
        val gameCorePlugin: Plugin? = getPlugin("com.seldetec.ligyc.gamecore.Plugin") as Plugin?

        // 受管控时直接购买；否则按开关选择 WYZF 或历史单
        val event: NamedArgs = if (gameCorePlugin!!.isFlowUnderControl) {
            NamedArgs(this, "event.platform.purcharse")
        } else if (ptEnable != null && ptEnable == "Y") {
            NamedArgs(this, "event.platform.wyzf.start")
        } else {
            // Reached only when the flow is not under control and the WYZF switch is not "Y". With
            // the record switch on, the current user from the plugin loaded as "morlia" decides: a
            // stored purchase record for its id selects the record event, otherwise WYZF starts.
            // The !! on plugin and user throws when either is missing. With the switch off, a
            // direct purchase event is used.
            val recordSwitch = getValue("mosdk_platform_should_get_pt_record_from_server")
            if (recordSwitch != null && "Y" == recordSwitch) {
                // 如果开关打开，先取历史单
                val plugin = getPlugin("com.seldetec.ligyc.ptkj.Plugin") as com.seldetec.ligyc.ptkj.Plugin?

                val user: LTUser = plugin!!.getCurrentUser()!!
                val id = user.getID()

                if (PtkjStore.hasPurchaseRecord(aActivity.applicationContext, id)) {
                    // 若有历史单，则先显示历史单

                    NamedArgs(this, "event.platform.purcharse.record")
                } else {
                    // 若无历史单，显示 WYZF 支付

                    NamedArgs(this, "event.platform.wyzf.start")
                }
            } else {
                NamedArgs(this, "event.platform.purcharse")
            }
        }

        // Server and role must have been set through submitGameUserInfor. This check runs only
        // after the event type was chosen, so the plugin and user lookups above run even when it
        // fails.
        val gameServer = this.mGameServer
        val gameRoleName = this.mGameRoleName

        if (gameServer.isNullOrEmpty() || gameRoleName.isNullOrEmpty()) {
            tradeListener.buyProductFailure(ZRError(300407, "伺服id，角色名未设置"))
            return
        }

        // Args are attached only after every check has passed, so the accepting listener always
        // receives a non-null activity, product, server and role.
        event.putArg("arg.activity", aActivity)
        event.putArg("arg.product", aProduct)
        event.putArg("arg.product.number", number)
        event.putArg("arg.server", gameServer)
        event.putArg("arg.role", gameRoleName)
        event.putArg("arg.extra.1", extra1)
        event.putArg("arg.extra.2", extra2)
        trigger(event)
    }

    /**
     * share
     */
    private val mShares = HashMap<QDShareType, MKShare>()

    fun getShare(type: QDShareType): MKShare? {
        return mShares[type]
    }

    /**
     * The first registration per type wins: a second setShare for the same type returns false and
     * keeps the old share. Null shares are refused.
     */
    fun setShare(type: QDShareType, share: MKShare?): Boolean {
        if (mShares.containsKey(type)) {
            return false
        }

        if (null == share) {
            return false
        }

        mShares[type] = share

        return true
    }

    /**
     * Unknown types are ignored; the activity and bundle are passed through unchecked.
     */
    fun share(activity: Activity?, type: QDShareType, info: Bundle?) {
        if (mShares.containsKey(type)) {
            val share = mShares[type]!!
            share.share(activity, info)
        }
    }

    // MAIN ACTIVITY NAME
    private var mainActivityName: String = ""

    // AL CALLBACKS
    private val alCallbacks: AlCallbacks = AlCallbacks()

    // mEventListeners
    private val mEventListeners: Vector<ArgsFilter> =
            Vector<ArgsFilter>();

    // slot handler
    private val mSlotHandler: SlotHandler = SlotHandler();

    // slots
    private val mSlots: HashMap<String, SlotEntry> = HashMap<String, SlotEntry>();

    // slots
    private val mSlotsByIndex: HashMap<Int, SlotEntry> = HashMap<Int, SlotEntry>();
    /**
     * Slot indexes start at 1000 and only grow; they are what SlotHandler receives as
     * Message.what.
     */
    private var mSlotIndex: Int = 1000

    // plugins
    private val mPlugins: HashMap<String, LMPlugin> = HashMap();

    // auths
    private val mAuths: HashMap<String, AuthSession> =
            HashMap();

    /**
     * billings
     */
    private val billings: MutableMap<KHBillingType, BillingProvider> = HashMap()

    /**
     * Started in ApplicationInit(app) and stopped in applicationDestroy.
     */
    internal val transfer: TransferManager = TransferManager();
    // GoogleServer setup Listener
    private var googleServerSetupListener: RJGoogleStatusListener? = null ;

    // google account bind
    private var bindDelegate: NHWAccountBindDelegate? = null ;

    /**
     * Set only by submitGameUserInfor, and purchaseProduct requires it to be non-empty together
     * with mGameRoleName.
     */
    internal var mGameServer: String? = null ;

    internal var mGameRoleName: String? = null ;

    private var mGameRoleId: String?  = null ;

    @JvmField
    var isAuthorize = false ;

    // environment
    @JvmField
    var isSdkLogEnable = false

    //aihelp
    fun showAIHelpCenter(activity: Activity?) {
        val event = NamedArgs(this, "event.platform.aihelp.showHelpCenter")
        event.putArg("arg_aihelp_activity", activity)
        trigger(event)
    }

    fun startAIHelpConversation(activity: Activity?) {
        val event = NamedArgs(this, "event.platform.aihelp.startConversation")
        event.putArg("arg_aihelp_activity", activity)
        trigger(event)
    }

    //FloatWindow
    private var floatwindowItemCanBeShown = true

    /**
     * The float window is shown only when the configured "mosdk_fw_enable" is exactly "Y". A
     * missing value, or an unassigned aasClient, leaves it hidden.
     */
    fun presentFloatWindow(activity: Activity?, gameUser: TQGameUser?) {

        // 从配置文件里读取是否打开浮窗功能
        val show: String? = getValue("mosdk_fw_enable")

        // 如果功能未打开，则直接结束
        if ("Y" != show) {
            return
        }

        val event = NamedArgs(this, "event.platform.floatwindow.showfloatwindow")
        event.putArg("arg_floatwindow_activity", activity)
        event.putArg("arg_floatwindow_gameuser", gameUser)
        trigger(event)
    }

    /**
     * Dispatches under its own event name, and unlike presentFloatWindow it checks no config
     * switch.
     */
    fun dismisFloatWindow(activity: Activity?) {
        val event = NamedArgs(this, "EVENT_floatwindow_dismissfloatwindow")
        event.putArg("arg_floatwindow_activity", activity)
        trigger(event)
    }

    fun presentAnnouncement(activity: Activity?) {
        // The activity must be non-null or the !! throws. The dialog's callback re-enables float
        // window items through enableFloatWondowToShow.
        val dialog = AnnouncementDialog(activity!!) { enableFloatWondowToShow(activity) }
        dialog.show()
    }

    fun showUpdatelTips(aActivity: QWActivity?, aUser: LTUser?): Boolean {
        return this.alCallbacks.showUpdateTips(this.aasClient, aActivity, aUser)
    }

    fun showAnnouncement(activity: Activity?, closeActionListener: View.OnClickListener?): Boolean {
        return this.alCallbacks.showAnnouncement(this.aasClient, activity, closeActionListener)
    }

    /**
     * Reports the inverse of floatwindowItemCanBeShown, the flag that the disable and enable calls
     * below set.
     */
    fun floatWindowExpaned(context: Context?): Boolean {
        return !floatwindowItemCanBeShown
    }

    fun disableFloatWondowToShow(context: Context?) {
        floatwindowItemCanBeShown = false
    }

    fun enableFloatWondowToShow(context: Context?) {
        floatwindowItemCanBeShown = true
    }

    //把context的设置统一到Sdk中
    fun sendCustomEventStatistics(eventName: String?) {
        // Uses the stored application's context, so this overload throws when ApplicationInit(app)
        // has not stored the application. The other overload takes the context from the caller.
        val context = this.application!!.applicationContext

        if (context == null) {
            return
        }

        val event = NamedArgs(this, "event.platform.event.statistics")
        event.putArg("arg.context", context)
        event.putArg("arg.event.statistics.name", eventName)
        trigger(event)
    }

    fun sendCustomEventStatistics(context: Context?, eventName: String?) {
        if (context == null) {
            return
        }

        val event = NamedArgs(this, "event.platform.event.statistics")
        event.putArg("arg.context", context)
        event.putArg("arg.event.statistics.name", eventName)
        trigger(event)
    }

    /**
     * These lifecycle helpers only send a statistics event with a fixed name, and they do nothing
     * when the context is null.
     */
    fun gameServerSelected(context: Context?) {
        //游戏中服务器选择事件
        sendCustomEventStatistics(context, "gameserver")
    }

    fun gameRoleCreated(context: Context?) {
        //游戏中创建角色事件
        sendCustomEventStatistics(context, "create")
    }

    fun theNoviceTutorialHasPassed(context: Context?) {
        //游戏新手引导完成之后事件
        sendCustomEventStatistics(context, "novicetutorial")
    }

    fun startPrepare(context: Context?) {//加载数据前

        sendCustomEventStatistics(context, "before")
    }

    fun finishPrepare(context: Context?) {//加载数据后

        sendCustomEventStatistics(context, "after")
    }


    @JvmField
    var aasClient: AasClient? = null;

    fun getmRequestPort(): Int {
        return mMorliaPort
    }

    fun getmRequestHost(): String? {
        return mMorliaHost
    }

    private var mMorliaHost: String? = null

    private var mMorliaPort: Int = 0

    fun getSDKDeviceID(aContext: Context): String? {
        return aasClient?.deviceId
    }

    fun getSDkGameLevel(): TLGameLevel {
        // Levels 0 to 6 map one to one, and any other number, such as -1 or 7, becomes UNDERZERO.
        // aasClient must be set or the !! throws.
        return when (aasClient!!.gameLevel) {
            0 -> TLGameLevel.ZERO
            1 -> TLGameLevel.ONE
            2 -> TLGameLevel.TWO
            3 -> TLGameLevel.THREE
            4 -> TLGameLevel.FOUR
            5 -> TLGameLevel.FIVE
            6 -> TLGameLevel.SIX
            else -> TLGameLevel.UNDERZERO
        }

    }

    /**
     * Stores the three values before notifying, so a listener reading getmGameServer or
     * getmGameRoleName sees the new ones. Null values are accepted, and they make a later
     * purchaseProduct fail.
     */
    fun submitGameUserInfor(aGameServer: String?, aGameRoleName: String?, aGameRoleId: String?) {
        mGameServer = aGameServer
        mGameRoleName = aGameRoleName
        mGameRoleId = aGameRoleId

        gameUserInforHasBeenSetUp()
    }

    private fun gameUserInforHasBeenSetUp() {
        // The user arg is resolved now through the user getter, which itself dispatches an event.
        // The context is null before ApplicationInit(app).
        val event = NamedArgs(this, "mosdk_evetnt_game_user_infor_has_been_setted_up")
        val application = this.application
        event.putArg("arg.context", application?.applicationContext)
        event.putArg("arg.user", this.user)

        trigger(event)
    }


    fun getmGameServer() = mGameServer

    fun getmGameRoleName() = mGameRoleName

    fun getmGameRoleId() = mGameRoleId

    // login information
    fun isRequestSuccessfully(): Boolean {
        // False when no aasClient is assigned.
        return this.aasClient?.isSuccessful ?: return false
    }

    /**
     * ApplicationInit: sets the locale, then loads and initializes the plugins
     * @param client
     * @param progress
     * @return
     */
    fun ApplicationInit(client: AasClient, progress: ProgressReporter): Boolean {
        // Second startup step; it needs the application stored by ApplicationInit(app), otherwise
        // the !! throws. Each later stage resets the progress maximum for its own steps.
        val context = this.application!!.applicationContext

        progress.setMax(1)
        progress.setMessage("set locale")

        val systemlanguage = getSystemlanguage(context)
        // The system language is saved only when nothing is saved yet, but the locale applied just
        // below is always the system one, not the saved choice.
        val savedLanguage = PtkjStore.getSavedLanguage(context)
        if (savedLanguage.isNullOrEmpty()) {
            PtkjStore.saveLanguage(context, systemlanguage)
        }

        setLocale(if (systemlanguage.isEmpty()) "zh-Hant" else systemlanguage)

        progress.advance(1)

        // The log switch compares against the versionName cached by ApplicationInit(app).
        setLogStatus(client)

        val configuredPlugins = client.getValue("mosdk_plugins")
        val buffer = StringBuffer()
        if (configuredPlugins != null && configuredPlugins.isNotEmpty()) {
            buffer.append(configuredPlugins)
            buffer.append(";")
        }

        // The fixed plugins are appended after the configured ones, so "google;facebook" gives
        // "google;facebook;wyzf;aihelp;floatwindow;hytracker". Two kinds of list make loadPlugins
        // fail. A configured list ending in ";" produces an empty id. Listing a fixed plugin or
        // gamecore again gives a duplicate.
        val ids = buffer.append("wyzf").append(";").append("aihelp").append(";").append("floatwindow").append(";")
                .append("hytracker").toString()

        if (ids.isNotEmpty()) {
            // Loading stops at the first failure and leaves the plugins loaded so far in mPlugins.
            // Initialization then covers every loaded plugin, including gamecore and
            // resourceloader, whose pluginInit already ran in ApplicationInit(app).
            if (!loadPlugins(ids, progress)) {
                return false
            }

            getIpStatus(this.application!!.applicationContext)

            return initPlugins(context, progress)
        }

        progress.setMessage("Invalid plugins")

        return false
    }

    // enables the sdk log when the app version is in the configured list
    private fun setLogStatus(client: AasClient) {
        // The value is a comma-separated list of version names matched exactly, without trimming.
        // "1.2.0,1.3.0" enables logging for "1.3.0", but " 1.3.0" would not match. A non-empty
        // list with no match leaves the flag at its previous value; only a missing or empty value
        // resets it to false.
        val logEnable = client.getValue("mosdk_log_enable")
        val versionName = PackageInfoCache.getInstance().versionName

        if (logEnable != null && logEnable.isNotEmpty()) {
            val versions = logEnable.split(",").toTypedArray()
            for (version in versions) {
                if (versionName == version) {
                    isSdkLogEnable = true
                    return
                }
            }
            return
        }

        isSdkLogEnable = false
    }

    fun getApplication(): Application? {
        return application
    }

    fun getLocales(): Array<String> {
        return locales
    }

    fun getInitListener(): QKInitCallBack? {
        return initListener
    }

    fun getLoginListener(): QYLoginCallBack? {
        return loginListener
    }

    fun getLogoutListener(): TBLogoutCallBack? {
        return logoutListener
    }

    fun getTradeListener(): QZTradeDelegate? {
        return tradeListener
    }

    fun getShareListener(): MKShareDelegate? {
        return shareListener
    }

    fun getMainActivityName(): String {
        return mainActivityName
    }

    fun getTransfer(): TransferManager {
        return transfer
    }

    fun getGoogleServerSetupListener(): RJGoogleStatusListener? {
        return googleServerSetupListener
    }

    fun getBindDelegate(): NHWAccountBindDelegate? {
        return bindDelegate
    }

    fun getBillings(): MutableMap<KHBillingType, BillingProvider> {
        return billings
    }

    fun setBindDelegate(bindDelegate: NHWAccountBindDelegate?) {
        this.bindDelegate = bindDelegate
    }

    companion object {
        /**
         * Created eagerly when the companion initializes, which also constructs SlotHandler on
         * that thread. Every accessor below returns this same instance.
         */
        private val gInstance = GameSdk()

        /**
         * get the instance
         * @return
         */
        @JvmStatic
        val instance: GameSdk
            get() = gInstance

        // Kotlin callers also write getInstance() and instance(); the JVM names avoid the getter.
        @JvmName("instanceOf")
        fun getInstance(): GameSdk = gInstance

        fun instance(): GameSdk = gInstance

        @JvmStatic
        fun shared(): GameSdk {
            return instance
        }
    }

    @JvmName("userOf")
    fun getUser(): LTUser? = user

    /**
     * Not cached: each read dispatches "event.platform.user" and returns the LTUser that a
     * listener wrote under "arg.user". It is null when no listener did, or when the value has
     * another type.
     */
    val user: LTUser?
        get() {
            val event = NamedArgs(this, "event.platform.user")

            trigger(event)

            val oUser: Any? = event.getArg("arg.user")

            return if (oUser is LTUser) {
                oUser
            } else {
                null
            }
        }

    /**
     * Dispatched once after plugins load in ApplicationInit(client, progress), before they are
     * initialized.
     */
    private fun getIpStatus(aContext: Context?) {
        val event = NamedArgs(this, "event.platform.ip.status")
        event.putArg("arg.context", aContext)
        trigger(event)
    }

    /**
     * Both notifications are dropped when no init delegate is set.
     */
    fun initSuccess() {
        val initListener = this.initListener

        initListener?.initSuccess(this)

    }

    fun initFailure(message: String?) {
        val initListener = this.initListener

        initListener?.let {
            // initFailure wraps the message as an internal error, and a null message becomes an
            // empty one.
            it.initFailure(ZRError(ZRError.MOERROR_INTERNAL_ERROR, message ?: ""))
        }

    }

    /**
     * The plugin registered as "morlia" is always loaded first, and any "morlia" in the list is
     * skipped. Any id that loadPlugin refuses stops the whole load and is named in the progress
     * message.
     */
    fun loadPlugins(ids: String, progress: ProgressReporter): Boolean {
        progress.setMax(1)

        val morlia = "morlia"
        progress.setMessage("Load plugin: $morlia")
        if (!loadPlugin(morlia)) {
            progress.setMessage("Invalid plugin: $morlia")
            return false
        }

        progress.advance(1)


        // load plugins
        val split = ids.split(";").toTypedArray()

        val size = split.size

        progress.setMax(size + 1)
        for (id in split) {
            if ("morlia" != id) {
                progress.setMessage("Load plugin: $id")
                if (!loadPlugin(id)) {
                    progress.setMessage("Invalid plugin: $id")
                    return false
                }

                progress.advance(1)
            }
        }

        progress.setMessage("")

        // success
        return true
    }

    /**
     * Ignored names count as success. Any other name must map to a class, be instantiated as an
     * LMPlugin and be accepted by addPlugin, and each failure returns false.
     */
    private fun loadPlugin(aId: String): Boolean {
        // is ignore
        val isignore = mIgnoredPlugins.contains(aId)
        if (isignore) {
            return true
        }

        // id
        val pid: String = getPluginIdWithPluginName(aId)
        if (pid.isEmpty()) {
            return false
        }

        // create
        val plugin = ErrorDialogs.createInstance(pid, LMPlugin::class.java)
                ?: return false

        // add
        return addPlugin(plugin)
    }

    private fun getPluginIdWithPluginName(pluginName: String?): String {
        if (pluginName.isNullOrEmpty()) {
            return ""
        }

        // Only these names are known. Anything else, including an empty segment from a doubled
        // ";", maps to "" and fails loadPlugin. "morlia" resolves to the ptkj plugin class that
        // purchaseProduct looks up.
        when (pluginName) {
            "appsflyer" -> return "com.seldetec.ligyc.appsflyer.Plugin";
            "gamecore" -> return "com.seldetec.ligyc.gamecore.Plugin";
            "aihelp" -> return "com.seldetec.ligyc.aihelp.Plugin";
            "google" -> return "com.seldetec.ligyc.google.Plugin";
            "morlia" -> return "com.seldetec.ligyc.ptkj.Plugin";
            "floatwindow" -> return "com.seldetec.ligyc.floatwindow.Plugin";
            "wyzf" -> return "com.seldetec.ligyc.wyzf.Plugin";
            "hytracker" -> return "com.seldetec.ligyc.hytracker.Plugin";
            "facebook" -> return "com.seldetec.ligyc.facebook.Plugin";
            "resourceloader" -> return "com.seldetec.ligyc.resourceloader.Plugin";
            "onestore" -> return "com.seldetec.ligyc.onestore.Plugin";
        }

        return "";
    }

    /**
     * Plugins are initialized in HashMap order. The first pluginInit returning false aborts the
     * rest and reports its id through progress.
     */
    private fun initPlugins(context: Context?, progress: ProgressReporter): Boolean {
        val plugins = mPlugins

        progress.setMax(plugins.size)

        val set = plugins.keys

        for (key in set) {
            progress.setMessage("Init plugin: $key")
            val plugin = plugins[key]
            if (!plugin!!.pluginInit(context)) {
                progress.setMessage("Init plugin failed: $key")
                return false
            }

            progress.advance(1)
        }

        // success
        progress.setMessage("")

        return true
    }

}
