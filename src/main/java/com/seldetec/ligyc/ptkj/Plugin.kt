/*
 * Runs the account and in-app purchase side of a game SDK plugin: it keeps a persisted list of
 * stored accounts, drives the login, registration and binding screens, and relays product queries
 * and purchases between billing providers and the game's listeners. Each server call runs on a new
 * Thread and posts its result map as a named slot message, with the integer result under
 * "arg.return". slotHandled routes each slot id to a handle*Result method, which shows errors and
 * updates state. Incoming NamedArgs events arrive through accept, and the plugin triggers its own
 * events back through GameSdk. pluginInit must succeed before slots and listeners are registered.
 * A purchase runs as order creation, then billing purchase, then order check, and the purchasing
 * flag with its pending order fields ties these steps together.
 */
package com.seldetec.ligyc.ptkj

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import com.android.billingclient.api.Purchase
import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.KHBillingType
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.NHWAccountBindDelegate
import com.seldetec.ligyc.QYLoginCallBack
import com.seldetec.ligyc.QZTradeDelegate
import com.seldetec.ligyc.TBLogoutCallBack
import com.seldetec.ligyc.TLGameLevel
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.DiscountProductInfo
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.AuthSession
import com.seldetec.ligyc.BillingProvider
import com.seldetec.ligyc.OrderInfo
import com.seldetec.ligyc.SlotCallback
import com.seldetec.ligyc.PackageInfoCache
import com.seldetec.ligyc.baseservices.PlatformApiClient
import com.seldetec.ligyc.baseservices.PtkjStore
import com.seldetec.ligyc.ptkj.ui.AutomaticLoginFrom
import com.seldetec.ligyc.ptkj.ui.BindFrom
import com.seldetec.ligyc.ptkj.ui.ChangeUserForm
import com.seldetec.ligyc.ptkj.ui.MenuForm
import com.seldetec.ligyc.ptkj.ui.RegisterForm
import com.seldetec.ligyc.ptkj.ui.WlForm
import com.seldetec.ligyc.ptkj.ui.MapCallback
import com.seldetec.ligyc.ui.QWActivity

import java.util.Vector

/**
 * As QZTradeDelegate and ChannelListener it sits between the billing providers and the game's
 * trade listener. As ArgsFilter it receives NamedArgs events through accept, and as SlotCallback
 * it receives the worker threads' slot messages. As QWActivity.Listener it builds forms for
 * QWActivity according to the activity's case.
 */
class Plugin : LMPlugin, QZTradeDelegate, YQConstants, ArgsFilter, BillingProvider.ChannelListener, SlotCallback, QWActivity.Listener {
    /**
     * Client for every server request made here; init points it at the SDK host and port, and
     * pluginInit sets its app credentials.
     */
    private val sdkClient: PlatformApiClient
    /**
     * Timestamp sent as the date of each product query. It starts at "2000-01-01 00:00:00", and
     * handleRpResult replaces it with the "modified" value of each successful reply.
     */
    private var modifiedTime: String?
    private val products: Vector<BKProduct>
    /**
     * Stored accounts in display order; accounts added with front set go to index 0. loadUsers
     * fills the list from PtkjStore and saveUsers writes it back, so changes made only in memory,
     * as by removeUser, are lost on the next load.
     */
    private val users: Vector<LTUser>
    private val comparator: UserComparator
    /**
     * The logged-in account, or null after logout. saveUsers persists its id as the last user id,
     * and loadUsers restores it by matching that id.
     */
    private var currentUser: LTUser? = null
    /**
     * Arguments that handlePtmentList leaves for the "case.ptt.list" screen: context, product and
     * params. They are cleared at the start of each such request.
     */
    private val sharedArgs: HashMap<String, Any?>
    /**
     * Set by the first login or automatic-login event, so that PtkjStore.setup and loadUsers run
     * once per plugin instance.
     */
    private var flowStarted: Boolean
    /**
     * Passed together with extraTwo to PtkjStore.setup; pluginInit sets both to empty strings.
     */
    private var extraOne: String? = null
    private var extraTwo: String? = null
    /**
     * Numeric value of the "mosdk_app_screen_modifiers" config, parsed in pluginInit with 0 as the
     * fallback.
     */
    private var screenModifiers: Int
    /**
     * These three flags are true unless the matching config value is exactly "N", so a missing
     * value leaves them true.
     */
    private var moIconVisible: Boolean
    private var appIconVisible: Boolean
    private var settingVisible: Boolean
    /**
     * Makes pluginInit idempotent: a second call returns true without rereading config or
     * registering listeners again.
     */
    private var initialized: Boolean
    /**
     * Guards the order check. checkOrder sets it and ignores new reports while it is set, and the
     * "slot.appin.cho" branch of slotHandled clears it once the reply is handled.
     */
    private var automaticLoginOngoing: Boolean
    /**
     * Set when handlePurchase submits an order. While it is true, onPurchaseStart emits the start
     * event and handlePurchase refuses new purchases.
     */
    private var purchasing: Boolean
    /**
     * Activity of the purchase in progress. handlePurchase sets it together with pendingOrder, and
     * the failure and finish paths clear both together with purchasing.
     */
    private var purchaseActivity: Activity? = null
    private var pendingOrder: OrderInfo? = null
    /**
     * The purchase-record event held while its qualification check runs; handleChoResult renames
     * it and triggers it again.
     */
    private var pendingEvent: NamedArgs? = null

    /**
     * Each construction registers this object as the companion instance, so getInstance returns
     * the most recently built plugin. GameSdk must already have a request host, because the !!
     * throws otherwise. The same host and port pair is given to both server slots of the client.
     */
    init {
        automaticLoginOngoing = false
        initialized = false
        comparator = UserComparator()
        flowStarted = false
        screenModifiers = 0
        moIconVisible = false
        appIconVisible = false
        settingVisible = false
        currentUser = null
        users = Vector<LTUser>()
        modifiedTime = "2000-01-01 00:00:00"
        products = Vector<BKProduct>()
        sharedArgs = HashMap()
        purchasing = false
        instance = this
        sdkClient = PlatformApiClient()
        val host: String = GameSdk.getInstance().getmRequestHost()!!
        val port: Int = GameSdk.getInstance().getmRequestPort()
        sdkClient.setServers(host, port, host, port)
    }

    override fun pluginId(): String {
        return "com.seldetec.ligyc.ptkj.Plugin"
    }

    override fun pluginName(): String {
        return "Base Services"
    }

    override fun pluginVersion(): String {
        return "1.0.10001"
    }

    override fun pluginInVersion(): String {
        return "1.0.10011"
    }

    /**
     * Returns false, and leaves initialized unset so a later call can retry, when the context is
     * null, the app id or screen modifiers config is missing or empty, or the modifiers are not
     * numeric. Example: "mosdk_app_screen_modifiers" = "3" passes and screenModifiers becomes 3,
     * while "abc" fails at isNumber before any parsing.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        if (this.initialized) {
            return true
        }
        if (aContext == null) {
            return false
        }
        val sdk: GameSdk = GameSdk.getInstance()
        val appId = sdk.getValue("mosdk_morlia_app_id")
        if (appId == null || appId.isEmpty()) {
            return false
        }
        val modifiersValue = sdk.getValue("mosdk_app_screen_modifiers")
        if (modifiersValue == null || modifiersValue.isEmpty()) {
            return false
        }
        if (!ErrorDialogs.isNumber(modifiersValue)) {
            return false
        }
        val modifiers: Int = ErrorDialogs.parseInt(modifiersValue, 0)
        this.moIconVisible = !"N".equals(sdk.getValue("mosdk_mo_icon_visible"))
        this.appIconVisible = !"N".equals(sdk.getValue("mosdk_app_icon_invisible"))
        this.settingVisible = !"N".equals(sdk.getValue("mosdk_setting_invisible"))
        sdkClient.setAppCredentials(appId, "")
        extraOne = ""
        extraTwo = ""
        screenModifiers = modifiers
        // initialized is set before registerListeners, so registration happens at most once, and
        // pluginInit returns its result.
        this.initialized = true
        return registerListeners()
    }

    /**
     * Undoes registerListeners. It detaches this plugin from the gp billing provider, unregisters
     * the same sixteen slot ids that were registered and removes both listener registrations.
     * initialized is not reset, so a later pluginInit returns true without registering again.
     */
    override fun pluginDestory() {
        val sdk: GameSdk = GameSdk.getInstance()
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing != null) {
            billing.setChannelListener(null)
            billing.setTradeDelegate(null)
        }
        sdk.slotUnregister("slot.appin.cho")
        sdk.slotUnregister("slot.appin.co")
        sdk.slotUnregister("slot.appin.rp")
        sdk.slotUnregister("slot.appin.rp.d")
        sdk.slotUnregister("slot.appin.token")
        sdk.slotUnregister("slot.appin.google")
        sdk.slotUnregister("slot.appin.bind.google")
        sdk.slotUnregister("slot.appin.facebook")
        sdk.slotUnregister("slot.appin.guest")
        sdk.slotUnregister("slot.appin.login")
        sdk.slotUnregister("slot.appin.bind")
        sdk.slotUnregister("slot.appin.join")
        sdk.slotUnregister("slot.appin.getquickaccount")
        sdk.slotUnregister("slot.appin.pt.record")
        sdk.slotUnregister("slot.appin.user.infor.status")
        sdk.slotUnregister("slot.appin.pre.register.rewards")
        QWActivity.removeListener(this)
        sdk.removeListener(this)
    }

    override fun pluginOnDestroy(aContext: Context?) {}

    /**
     * The activation, new-intent and activity-result hooks here do nothing and return false, so
     * the plugin does not handle them at this level.
     */
    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        return false
    }

    /**
     * Request and consume start and end notifications from billing providers need no action here.
     */
    override fun onRequestStart(aBillingProvider: BillingProvider?) {}

    override fun onRequestEnd(aBillingProvider: BillingProvider?) {}

    override fun onConsumeStart(billing: BillingProvider?) {}

    override fun onConsumeEnd(billing: BillingProvider?) {}

    /**
     * A billing provider calls this when it begins a purchase. Only while a purchase started by
     * handlePurchase is in progress does it trigger "event.platform.billing.start", with the
     * provider's channel name, the order id, the product and the purchase activity. pendingOrder
     * must be set whenever purchasing is true, because the !! throws otherwise.
     */
    override fun onPurchaseStart(billing: BillingProvider?) {
        if (purchasing) {
            val activity: Activity? = purchaseActivity
            val order: OrderInfo = pendingOrder!!
            val orderId: String? = order.getOrderId()
            val product: BKProduct? = order.getProduct()
            val sdk: GameSdk = GameSdk.getInstance()
            val event: NamedArgs = NamedArgs(this, "event.platform.billing.start")
            event.putArg("arg.channel", billing!!.getChannelName())
            event.putArg("arg.order", orderId)
            event.putArg("arg.product", product)
            event.putArg("arg.context", activity)
            sdk.trigger(event)
        }
    }

    /**
     * Clears only the purchasing flag; purchaseActivity and pendingOrder stay until a finish or
     * failure path clears them.
     */
    override fun onPurchaseEnd(billing: BillingProvider?) {
        purchasing = false
    }

    /**
     * Product query results from a billing provider go straight to the game's trade listener; with
     * no listener they are dropped.
     */
    override fun requestProductsSuccess(products: Array<BKProduct?>?) {
        val delegate: QZTradeDelegate = GameSdk.getInstance().getTradeListener() ?: return
        delegate.requestProductsSuccess(products)
    }

    override fun requestProductsFailure(error: ZRError?) {
        val delegate: QZTradeDelegate = GameSdk.getInstance().getTradeListener() ?: return
        delegate.requestProductsFailure(error)
    }

    /**
     * A billing provider reports a completed purchase. The params map goes to checkOrder for
     * server confirmation, and the game's own buyProductSuccess is only called later, by
     * finishPurchase. Without a gp provider the game gets a 100102 failure instead.
     */
    override fun buyProductSuccess(params: MutableMap<String, Any?>) {
        val sdk: GameSdk = GameSdk.getInstance()
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing != null) {
            checkOrder(billing, params)
        } else {
            val error: ZRError = ZRError(100102, "Invalid billing")
            val delegate: QZTradeDelegate? = sdk.getTradeListener()
            if (delegate != null) {
                delegate.buyProductFailure(error)
            }
        }
    }

    /**
     * Clears all purchase state first, so a new purchase can start, and then relays the error.
     * When the game has no trade listener it returns before asking the gp provider to end the
     * purchase.
     */
    override fun buyProductFailure(error: ZRError?) {
        val delegate: QZTradeDelegate? = GameSdk.getInstance().getTradeListener()
        purchasing = false
        purchaseActivity = null
        pendingOrder = null
        if (delegate == null) {
            return
        }
        delegate.buyProductFailure(error)
        val sdk: GameSdk = GameSdk.getInstance()
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing != null) {
            billing.endPurchase()
        }
    }

    /**
     * Consume outcomes are relayed unchanged to the game's trade listener, if it has one.
     */
    override fun consumeSuccess(params: Map<String, Any?>?) {
        val delegate: QZTradeDelegate? = GameSdk.getInstance().getTradeListener()
        delegate?.consumeSuccess(params)
    }

    override fun consumeFailure(error: ZRError?) {
        val delegate: QZTradeDelegate? = GameSdk.getInstance().getTradeListener()
        delegate?.consumeFailure(error)
    }

    /**
     * Builds the form for a QWActivity from the activity's "case" intent extra. Returns false when
     * the extra is missing or not recognised, and true otherwise. That includes the user-center
     * case when no user is logged in and no form is shown.
     */
    override fun onCreate2(activity: QWActivity?, savedInstanceState: Bundle?): Boolean {
        val caze: String? = activity!!.getIntent().getStringExtra("case")
        if (caze == null || caze.isEmpty()) {
            return false
        }
        when (caze) {
            "case.user.center" -> {
                // The user center is shown only for the SDK's logged-in user, who is passed to
                // MenuForm under "arg.user".
                val currentUser: LTUser? = GameSdk.getInstance().getUser()
                if (currentUser != null) {
                    val params: HashMap<String, Any?> = HashMap()
                    params["arg.user"] = currentUser
                    activity.state(MenuForm::class.java, params)
                }
            }

            "case.user.login" -> openChangeUser(activity)
            "case.user.google.launch.automatic.login.flow" -> activity.state(AutomaticLoginFrom::class.java)
            "case.user.terms" -> activity.state(WlForm::class.java, hashMapOf("arg.url" to ErrorDialogs.getConfigValue(activity, "mosdk_terms_url1"), "arg.closable" to true))
            else -> return false
        }
        return true
    }

    override fun onNewIntent2(activity: QWActivity?, intent: Intent?): Boolean {
        return false
    }

    override fun onConfigurationChanged2(activity: QWActivity?, configuration: Configuration?) {}

    override fun onResume2(activity: QWActivity?) {}

    override fun onPause2(activity: QWActivity?) {}

    /**
     * Activity results are handed to GameSdk, and its return value decides whether the result
     * counts as handled.
     */
    override fun onActivityResult2(activity: QWActivity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val sdk: GameSdk = GameSdk.getInstance()
        return sdk.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun onDestroy2(activity: QWActivity?) {
        // Closing the terms form (a dismiss leaves an empty case) accepts the terms; login goes on.
        if ("case.user.terms" == activity!!.getIntent().getStringExtra("case") && "" == activity.case) {
            PtkjStore.acceptTerms(activity)
            QWActivity.start(activity, "case.user.login")
        }
    }

    /**
     * Tells the game's login listener that login was cancelled; nothing happens when no listener
     * is set.
     */
    fun onLoginCancelled() {
        val listener: QYLoginCallBack = GameSdk.getInstance().getLoginListener() ?: return
        listener.loginCancelled()
    }

    /**
     * Routes each slot message posted by the worker threads to its result handler, chosen by slot
     * id; a null id or an unknown id is ignored.
     */
    override fun slotHandled(aId: String?, aParams: Map<String, Any?>?) {
        if (aId != null) {
            when (aId) {
                "slot.appin.rp" -> handleRpResult(aParams)
                "slot.appin.rp.d" -> handleDiscountResult(aParams)
                "slot.appin.co" -> handleCoResult(aParams)
                "slot.appin.cho" -> {
                    // The guard set in checkOrder is cleared only after the reply is handled, so
                    // no other report can start while finishPurchase or cancelPurchase runs.
                    handleCheckOrderResult(aParams)
                    automaticLoginOngoing = false
                }

                "slot.appin.join" -> handleLoginResult(aParams)
                "slot.appin.guest" -> handleGuestResult(aParams)
                "slot.appin.token" -> handleTokenResult(aParams)
                "slot.appin.bind" -> handleBindResult(aParams)
                "slot.appin.login" -> handleRegisterResult(aParams)
                "slot.appin.facebook" -> handleFacebookResult(aParams)
                "slot.appin.google" -> handleGoogleResult(aParams)
                "slot.appin.bind.google" -> handleGoogleBindResult(aParams)
                "slot.appin.pt.record" -> handleChoResult(aParams)
                "slot.appin.getquickaccount" -> handleListenerResult(aParams)
                "slot.appin.user.infor.status" -> handleUserStatusResult(aParams)
                "slot.appin.pre.register.rewards" -> handlePreRegResult(aParams)
            }
        }
    }

    /**
     * Shows the account switch form; the activity must not be null, because the !! throws
     * otherwise.
     */
    fun openChangeUser(activity: QWActivity?) {
        activity!!.state(ChangeUserForm::class.java)
    }

    /**
     * Rebuilds users from the account text in PtkjStore. The text holds one account per line with
     * fields separated by tabs, and only lines with exactly 20 fields are kept. Field 0 is the id,
     * 1 the name, 2 the token, 3 the device, 4 the guest flag, 5 the Facebook id, 6 the Google id,
     * 7 the bind account, 8 the third-party type and 10 the modifiers. currentUser becomes the
     * account whose id equals the stored last user id, or null if none matches.
     */
    fun loadUsers(context: Context?) {
        // The store is loaded before its accounts and last user id are read; a null accounts value
        // throws at the !! below.
        PtkjStore.load(context!!)
        val accountsText: String? = PtkjStore.getAccounts(context)
        val lastUserId: String? = PtkjStore.getLastUserId(context)
        var lastUser: LTUser? = null
        users.clear()
        if (accountsText!!.length > 0) {
            // Kotlin's split keeps trailing empty strings, so a line written by saveUsers, whose
            // last nine fields are empty, still splits into 20 parts.
            val accountLines: List<String> = accountsText.split("\n")
            val lineCount: Int = accountLines.size
            for (lineIndex in 0 until lineCount) {
                val accountLine: String = accountLines[lineIndex]
                if (accountLine.isNotEmpty()) {
                    val args: List<String> = accountLine.split("\t")
                    if (20 == args.size) {
                        val id: String = args[0]
                        var modifiers: Int = 0
                        var bindAccount: String? = ""
                        var thirdType: String = ""
                        // A modifiers field that is not a valid integer is ignored, and the
                        // account loads with 0, which also clears the guest notice bit.
                        if (args[10].isNotEmpty()) {
                            try {
                                modifiers = args[10].toInt()
                            } catch (e: NumberFormatException) {
                            }
                        }
                        if (args[7].isNotEmpty()) {
                            bindAccount = args[7]
                        }
                        if (args[8].isNotEmpty()) {
                            thirdType = args[8]
                        }
                        // The stored flag counts as guest only when it is exactly "Y".
                        val user: LTUser = LTUser(id, args[1], bindAccount, thirdType, args[2], args[3], "Y" == args[4], args[5], args[6], modifiers)
                        users.addElement(user)
                        if (id == lastUserId) {
                            lastUser = user
                        }
                    }
                }
            }
        }
        currentUser = lastUser
    }

    /**
     * Writes users back in the line format that loadUsers reads. Lines are joined with a newline,
     * with none after the last line, and each line has 19 tabs, giving 20 fields. Field 9 and
     * fields 11 to 19 are left empty.
     */
    fun saveUsers(context: Context) {
        val accountsText: StringBuilder = StringBuilder()
        val userCount: Int = users.size
        var i: Int = 0
        while (i < userCount) {
            val user: LTUser = users.elementAt(i)
            if (accountsText.length > 0) {
                accountsText.append('\n')
            }
            // A null or empty bind account or third-party type is written as an empty field.
            var bindAccount: String? = user.bindAccount
            if (bindAccount == null || bindAccount.isEmpty()) {
                bindAccount = ""
            }
            var thirdType: String? = user.thirdType
            if (thirdType == null || thirdType.isEmpty()) {
                thirdType = ""
            }
            accountsText.append(user.getID())
            accountsText.append('\t')
            accountsText.append(user.name)
            accountsText.append('\t')
            accountsText.append(user.token)
            accountsText.append('\t')
            accountsText.append(user.device)
            accountsText.append('\t')
            accountsText.append(if (user.isGuestAccount()) 'Y' else 'N')
            accountsText.append('\t')
            accountsText.append(user.facebookID)
            accountsText.append('\t')
            accountsText.append(user.googleID)
            accountsText.append('\t')
            accountsText.append(bindAccount)
            accountsText.append('\t')
            accountsText.append(thirdType)
            accountsText.append('\t')
            // The second tab leaves field 9 empty, so the modifiers land in field 10, where
            // loadUsers reads them.
            accountsText.append('\t')
            accountsText.append(user.getModifiers())
            // These nine tabs close field 10 and leave fields 11 to 19 empty, making up the 20
            // fields that loadUsers requires.
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            accountsText.append('\t')
            i++
        }
        PtkjStore.saveAccounts(context, accountsText.toString())
        // The last user id is saved as an empty string when no one is logged in, and loadUsers
        // then matches it to no account.
        val lastUserId: String? = if (currentUser != null) currentUser!!.getID() else ""
        PtkjStore.saveLastUserId(context, lastUserId)
    }

    /**
     * The three addUser overloads build an LTUser from the given fields and pass it to upsertUser;
     * they differ only in which LTUser constructor they use.
     */
    fun addUser(context: Context, id: String?, name: String?, token: String?, replace: Boolean, persist: Boolean, front: Boolean): LTUser? {
        return upsertUser(context, LTUser(id, name, token), replace, persist, front)
    }

    fun addUser(context: Context, id: String?, name: String?, bindAccount: String?, thirdType: String?, token: String?, replace: Boolean, persist: Boolean, front: Boolean): LTUser? {
        return upsertUser(context, LTUser(id, name, bindAccount, thirdType, token), replace, persist, front)
    }

    /**
     * This overload requires every string to be non-null, because the !! throws otherwise;
     * handleBindResult passes an empty device string.
     */
    fun addUser(context: Context, id: String?, name: String?, token: String?, device: String?, guest: Boolean, facebookId: String?, googleId: String?, modifiers: Int, replace: Boolean, persist: Boolean, front: Boolean): LTUser? {
        return upsertUser(context, LTUser(id!!, name!!, token!!, device!!, guest, facebookId!!, googleId!!, modifiers), replace, persist, front)
    }

    /**
     * Inserts or replaces an account by id and returns the user passed in, or null for a null
     * user. An existing entry with the same id hands its modifiers to the new object and is
     * replaced: with front set it moves to index 0, otherwise it keeps its position. Example with
     * [A, B, C] and a new B: front gives [B, A, C]; without front, inserting at 1 and removing
     * index 2 gives [A, B, C] holding the new B. A new id goes to index 0 or to the end.
     */
    fun upsertUser(context: Context?, user: LTUser?, replace: Boolean, persist: Boolean, front: Boolean): LTUser? {
        if (user == null) {
            return null
        }
        var result: LTUser? = user
        val candidateId: String? = user.getID()
        var index: Int = 0
        val userCount: Int = users.size
        var merged: LTUser? = null
        while (index < userCount) {
            val existingUser: LTUser = users.elementAt(index)
            if (candidateId == existingUser.getID()) {
                // Copying the modifiers keeps flags such as the guest notice bit across logins.
                user.setModifiers(existingUser.getModifiers())
                if (front) {
                    users.removeElementAt(index)
                    users.insertElementAt(user, 0)
                } else {
                    users.insertElementAt(user, index)
                    users.removeElementAt(index + 1)
                }
                merged = user
                break
            }
            index++
        }
        if (merged == null) {
            if (front) {
                users.insertElementAt(user, 0)
            } else {
                users.insertElementAt(user, userCount)
            }
        } else {
            result = merged
        }
        // replace makes the result the current user. persist writes the list and the last user id
        // through saveUsers, which needs a non-null context.
        if (replace) {
            currentUser = result
        }
        if (persist) {
            saveUsers(context!!)
        }
        return result
    }

    /**
     * Moves the chosen account to index 0, taking over the stored entry's modifiers, makes it
     * current and saves. The reload afterwards replaces users and currentUser with fresh objects
     * parsed from the store, so references held to the earlier objects no longer point into the
     * list.
     */
    fun switchUser(context: Context?, user: LTUser?) {
        if (user == null) {
            return
        }
        val candidateId: String? = user.getID()
        val userCount: Int = users.size
        var index: Int = 0
        var matched: Boolean = false
        while (index < userCount) {
            val existingUser: LTUser = users.elementAt(index)
            if (candidateId == existingUser.getID()) {
                user.setModifiers(existingUser.getModifiers())
                users.removeElementAt(index)
                users.insertElementAt(user, 0)
                matched = true
                break
            }
            index++
        }
        if (!matched) {
            users.insertElementAt(user, 0)
        }
        currentUser = user
        saveUsers(context!!)
        loadUsers(context)
    }

    /**
     * Removes the first account with the given id and reports whether one was found. The list is
     * not saved here, and a null or empty id removes nothing.
     */
    fun removeUser(id: String?): Boolean {
        if (id != null && id.isNotEmpty()) {
            val userCount: Int = users.size
            var index: Int = 0
            while (index < userCount) {
                if (id == users.elementAt(index).getID()) {
                    users.removeElementAt(index)
                    return true
                }
                index++
            }
        }
        return false
    }

    /**
     * Used together with getMaxAccounts: an id that is already stored may log in even when the
     * list is full.
     */
    fun hasUser(id: String?): Boolean {
        if (id != null && id.isNotEmpty()) {
            val userCount: Int = users.size
            var index: Int = 0
            while (index < userCount) {
                if (id == users.elementAt(index).getID()) {
                    return true
                }
                index++
            }
        }
        return false
    }

    fun getUserCount(): Int {
        return users.size
    }

    /**
     * Returns null for any index outside 0 until the user count, instead of throwing.
     */
    fun getUserAt(index: Int): LTUser? {
        return if ((index < 0)) null else if ((index < users.size)) users.elementAt(index) else null
    }

    fun findUser(id: String?): LTUser? {
        if (id != null && id.isNotEmpty()) {
            val userCount: Int = users.size
            var index: Int = 0
            while (index < userCount) {
                val user: LTUser = users.elementAt(index)
                if (id == user.getID()) {
                    return user
                }
                index++
            }
        }
        return null
    }

    fun getCurrentUser(): LTUser? {
        return this.currentUser
    }

    fun login(params: MutableMap<String, Any?>?, dotName: String?): Int {
        return sdkClient.addDot(params, dotName)
    }

    /**
     * Asks the server for a random account on a worker thread. The reply goes through the
     * "slot.appin.getquickaccount" slot to handleListenerResult, which passes the whole map,
     * including "arg.return", to the given callback.
     */
    fun quickAccountLogin(activity: QWActivity?, listener: MapCallback?) {
        activity!!.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.createRandomAccount(params)
                params["arg.return"] = result
                params["arg.activity"] = activity
                params["arg.listener"] = listener
                GameSdk.getInstance().slotMessage("slot.appin.getquickaccount", params)
            }
        }.start()
    }

    /**
     * Registers by phone on a worker thread and posts the reply to "slot.appin.join". When
     * phoneCode is null no request is made and "arg.return" stays null, which handleLoginResult
     * treats as a failed join.
     */
    fun registerAccount(activity: QWActivity, account: String?, password: String?, phoneNumber: String?, phoneCode: String?) {
        activity.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                var result: Int? = null
                if (phoneCode != null) {
                    result = sdkClient.registerWithPhone(params, account, password, phoneNumber, phoneCode, ErrorDialogs.getDeviceId(activity.getApplicationContext()))
                }
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.join", params)
            }
        }.start()
    }

    /**
     * Calls registerWithEmail with the device id and posts the reply to the same join slot as
     * registerAccount, so both end in handleLoginResult.
     */
    fun loginByPassword(activity: QWActivity, account: String?, password: String?, email: String?) {
        activity.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.registerWithEmail(params, account, password, email, ErrorDialogs.getDeviceId(activity.getApplicationContext()))
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.join", params)
            }
        }.start()
    }

    /**
     * Binds a phone to userId on a worker thread, and the reply goes through "slot.appin.bind" to
     * handleBindResult. With a null phoneCode no request is sent and the result stays null.
     */
    fun bindAccount(activity: QWActivity?, userId: String?, account: String?, password: String?, phoneNumber: String?, phoneCode: String?) {
        activity!!.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                var result: Int? = null
                if (phoneCode != null) {
                    result = sdkClient.bindPhone(params, userId, account, password, phoneNumber, phoneCode, ErrorDialogs.getDeviceId(activity!!.getApplicationContext()))
                }
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.bind", params)
            }
        }.start()
    }

    /**
     * Binds an email to userId and shares the bind slot and handler with bindAccount.
     */
    fun bindThirdParty(activity: QWActivity?, userId: String?, account: String?, password: String?, email: String?) {
        activity!!.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.bindEmail(params, userId, account, password, email, ErrorDialogs.getDeviceId(activity!!.getApplicationContext()))
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.bind", params)
            }
        }.start()
    }

    /**
     * Logs in with account and password; handleRegisterResult handles the reply through the
     * "slot.appin.login" slot.
     */
    fun loginWithAccount(activity: QWActivity, account: String?, password: String?) {
        activity.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.loginWithAccount(params, account, password, ErrorDialogs.getDeviceId(activity.getApplicationContext()))
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.login", params)
            }
        }.start()
    }

    /**
     * Logs in as a visitor. The id sent is returned under "arg.guest.account.id", so
     * handleGuestResult can store it and the next guest login reuses it.
     */
    fun guestLogin(activity: QWActivity) {
        activity.showLoading("")
        object : Thread() {
            override fun run() {
                // a stored guest account id is reused, otherwise the device id is used
                var guestAccountId: String? = PtkjStore.getGuestAccountId(activity)
                if (guestAccountId == null || guestAccountId.isEmpty()) {
                    guestAccountId = ErrorDialogs.getDeviceId(activity)
                }
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.loginAsVisitor(params, guestAccountId)
                params["arg.return"] = result
                params["arg.activity"] = activity
                params["arg.guest.account.id"] = guestAccountId
                GameSdk.getInstance().slotMessage("slot.appin.guest", params)
            }
        }.start()
    }

    /**
     * Looks up the named auth session in GameSdk; a null or empty id does nothing.
     */
    fun loginWithAuthId(activity: QWActivity?, authId: String?) {
        if (authId != null && authId.isNotEmpty()) {
            loginWithAuth(activity, GameSdk.getInstance().getAuth(authId))
        }
    }

    /**
     * Acts only on a session that reports being logged in. It then calls the session's logout with
     * the activity under three argument keys and with null permissions.
     */
    fun loginWithAuth(activity: QWActivity?, authSession: AuthSession?) {
        if (authSession == null) {
            return
        }
        if (!authSession.isLoggedIn()) {
            return
        }
        val args: HashMap<String, Any?> = HashMap()
        args["arg.fragment.activity"] = activity
        args["arg.activity"] = activity
        args["arg.context"] = activity
        args["arg.permissions"] = null
        authSession.logout(args as Map<String, Any>)
    }

    /**
     * Starts the server login for a finished auth session. The loading view is shown and the login
     * form's buttons are re-enabled first. Facebook sessions then pass their token and open id,
     * and Google sessions pass their token and the automatic flag; any other session name starts
     * no request.
     */
    @JvmOverloads
    fun dispatchAuth(activity: QWActivity, session: AuthSession, automatic: Boolean = false) {
        activity.showLoading("")
        dismissLoginForm(activity)
        when (session.getName()) {
            "auth.facebook" -> facebookLogin(activity, session.getToken(), session.getOpenId())
            "auth.google" -> googleLogin(activity, session.getToken(), automatic)
        }
    }

    /**
     * deviceId is null when no activity is given; the reply goes to handleFacebookResult.
     */
    fun facebookLogin(activity: QWActivity?, token: String?, openId: String?) {
        object : Thread() {
            override fun run() {
                val deviceId: String? = if (activity != null) ErrorDialogs.getDeviceId(activity) else null
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.loginWithFacebook(params, deviceId, token, openId)
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.facebook", params)
            }
        }.start()
    }

    /**
     * The automatic flag is added to the reply only when true, and handleGoogleResult treats its
     * absence as an interactive login.
     */
    fun googleLogin(activity: QWActivity?, token: String?, automatic: Boolean) {
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.loginWithGoogle(params, token)
                params["arg.return"] = result
                params["arg.activity"] = activity
                if (automatic) {
                    params["arg.automatic.login"] = true
                }
                GameSdk.getInstance().slotMessage("slot.appin.google", params)
            }
        }.start()
    }

    /**
     * Logs in again with a stored account's token. The account id travels in the reply as
     * "svc.user", so handleTokenResult can find the stored account when the server rejects the
     * token.
     */
    @JvmOverloads
    fun tokenLogin(activity: QWActivity, user: LTUser?, automatic: Boolean = false) {
        if (user == null) {
            return
        }
        activity.showLoading("")
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.loginWithUser(params, user)
                params["arg.return"] = result
                params["arg.activity"] = activity
                params["svc.user"] = user.getID()
                if (automatic) {
                    params["arg.automatic.login"] = true
                }
                GameSdk.getInstance().slotMessage("slot.appin.token", params)
            }
        }.start()
    }

    /**
     * The three product requests run on worker threads and pass this plugin to the client along
     * with channels, locale and date. Live and cached lists share the "slot.appin.rp" slot, and
     * price changes use "slot.appin.rp.d".
     */
    private fun requestProductsAsync(activity: Activity?, channels: Array<String?>?, locale: String?, detail: Array<String?>?, date: String?) {
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.queryProductList(this@Plugin, params, channels, locale, null, date)
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.rp", params)
            }
        }.start()
    }

    private fun requestCachedProducts(activity: Activity?, channels: Array<String?>?, locale: String?, detail: Array<String?>?, date: String?) {
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.queryCachedProducts(this@Plugin, params, channels, locale, null, date)
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.rp", params)
            }
        }.start()
    }

    private fun requestDiscountRecords(activity: Activity?, channels: Array<String?>?, locale: String?, detail: Array<String?>?, date: String?) {
        object : Thread() {
            override fun run() {
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = sdkClient.queryPriceChanges(this@Plugin, params, channels, locale, null, date)
                params["arg.return"] = result
                params["arg.activity"] = activity
                GameSdk.getInstance().slotMessage("slot.appin.rp.d", params)
            }
        }.start()
    }

    /**
     * First step of a purchase: creates the order on the server and posts the reply to
     * "slot.appin.co", where handleCoResult either starts the billing purchase or fails it.
     */
    private fun submitOrder(order: OrderInfo) {
        object : Thread() {
            override fun run() {
                val client: PlatformApiClient = sdkClient
                val params: HashMap<String, Any?> = HashMap()
                val result: Int = client.requestOrder(params, order)
                params["arg.return"] = result
                GameSdk.getInstance().slotMessage("slot.appin.co", params)
            }
        }.start()
    }

    /**
     * Reports a purchase completed by billing to the server. While one report is pending, further
     * calls return at once and their params are dropped. The same params map carries the result
     * back under "arg.return".
     */
    private fun checkOrder(provider: BillingProvider, params: MutableMap<String, Any?>) {
        if (automaticLoginOngoing) {
            return
        }
        automaticLoginOngoing = true
        object : Thread() {
            override fun run() {
                val client: PlatformApiClient = sdkClient
                val result: Int = client.reportOrder(params)
                params["arg.return"] = result
                GameSdk.getInstance().slotMessage("slot.appin.cho", params)
            }
        }.start()
    }

    /**
     * Subscribes this plugin to GameSdk events and QWActivity callbacks and registers one slot per
     * request type. It also makes the plugin the channel listener and trade delegate of the gp
     * provider and of every provider in getBillings. Always returns true.
     */
    private fun registerListeners(): Boolean {
        val sdk: GameSdk = GameSdk.getInstance()
        sdk.addListener(this)
        QWActivity.addListener(this)
        sdk.slotRegister("slot.appin.join", this)
        sdk.slotRegister("slot.appin.getquickaccount", this)
        sdk.slotRegister("slot.appin.bind", this)
        sdk.slotRegister("slot.appin.login", this)
        sdk.slotRegister("slot.appin.guest", this)
        sdk.slotRegister("slot.appin.facebook", this)
        sdk.slotRegister("slot.appin.google", this)
        sdk.slotRegister("slot.appin.bind.google", this)
        sdk.slotRegister("slot.appin.token", this)
        sdk.slotRegister("slot.appin.rp", this)
        sdk.slotRegister("slot.appin.rp.d", this)
        sdk.slotRegister("slot.appin.co", this)
        sdk.slotRegister("slot.appin.cho", this)
        sdk.slotRegister("slot.appin.pt.record", this)
        sdk.slotRegister("slot.appin.user.infor.status", this)
        sdk.slotRegister("slot.appin.pre.register.rewards", this)
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing != null) {
            billing.setChannelListener(this)
            billing.setTradeDelegate(this)
        }
        for (entry in sdk.getBillings().entries) {
            val value: BillingProvider = entry.value
            value.setChannelListener(this)
            value.setTradeDelegate(this)
        }
        return true
    }

    /**
     * Handles NamedArgs events by name, returning true for the eleven names listed and false for
     * any other. "event.platform.user" is answered in place, by writing currentUser into the same
     * args object. A null params throws at the !!.
     */
    override fun accept(params: NamedArgs?): Boolean {
        val name: String? = params!!.getName()
        when (name) {
            "event.platform.uc.logo" -> {
                handleLogo(params)
                return true
            }

            "event.platform.launch.automatic.login.flow" -> {
                handleGoogleAutoLogin(params)
                return true
            }

            "event.platform.logout" -> {
                handleLogout(params)
                return true
            }

            "mosdk_evetnt_send_google_pre_registration_rewards" -> {
                handlePreRegistrationRewards(params)
                return true
            }

            "event.platform.purcharse.record" -> {
                handlePurchaseRecord(params)
                return true
            }

            "event.platform.user" -> {
                params.putArg("arg.user", currentUser)
                return true
            }

            "event.platform.purcharse" -> {
                handlePurchase(params)
                return true
            }

            "event.platform.uc" -> {
                handleUserCenter(params)
                return true
            }

            "event.platform.products" -> {
                handleProducts(params)
                return true
            }

            "event.platform.ptmentlist" -> {
                handlePtmentList(params)
                return true
            }

            "event.platform.login" -> {
                handleLoginEvent(params)
                return true
            }
        }
        return false
    }

    /**
     * The context comes from "arg.context" or, when that is null, from "arg.activity", and
     * anything that is not a Context ends the call. The terms screen is shown only when the terms
     * were not accepted and both terms URLs are configured; otherwise the login screen opens
     * directly. Example: url1 set and url2 empty gives "case.user.login".
     */
    private fun handleLoginEvent(params: NamedArgs?) {
        val context: Any? = params!!.getArg("arg.context") ?: params.getArg("arg.activity")
        if (context !is Context) {
            return
        }
        if (!flowStarted) {
            flowStarted = true
            PtkjStore.setup(context, sdkClient.getAppId(), sdkClient.getAppKey(), extraOne, extraTwo, 0)
            loadUsers(context)
        }
        if (PtkjStore.hasAcceptedTerms(context)) {
            QWActivity.start(context, "case.user.login")
        } else {
            val url1: String? = ErrorDialogs.getConfigValue(context, "mosdk_terms_url1")
            val url2: String? = ErrorDialogs.getConfigValue(context, "mosdk_terms_url2")
            if (url1 != null && url1.isNotEmpty() && url2 != null && url2.isNotEmpty()) {
                QWActivity.start(context, "case.user.terms")
            } else {
                QWActivity.start(context, "case.user.login")
            }
        }
    }

    /**
     * Opens the automatic Google login screen after the same one-time store setup as
     * handleLoginEvent; only "arg.context" is read.
     */
    private fun handleGoogleAutoLogin(params: NamedArgs?) {
        val context: Any? = params!!.getArg("arg.context")
        if (context !is Context) {
            return
        }
        if (!flowStarted) {
            flowStarted = true
            PtkjStore.setup(context, sdkClient.getAppId(), sdkClient.getAppKey(), extraOne, extraTwo, 0)
            loadUsers(context)
        }
        QWActivity.start(context, "case.user.google.launch.automatic.login.flow")
    }

    /**
     * Clears the current user and saves, so the stored last user id becomes empty, then notifies
     * listeners with the old id. When no one is logged in, nothing is saved or sent.
     */
    private fun handleLogout(params: NamedArgs?) {
        val context: Any? = params!!.getArg("arg.context")
        if (context !is Context) {
            return
        }
        val logoutUser: LTUser? = this.currentUser
        if (logoutUser != null) {
            val logoutUserId: String? = logoutUser.getID()
            this.currentUser = null
            saveUsers(context)
            notifyLogout(logoutUserId)
        }
    }

    /**
     * Opens the user center for a logged-in user; otherwise the same args start the login flow.
     */
    private fun handleUserCenter(params: NamedArgs?) {
        val activity: Any? = params!!.getArg("arg.activity")
        if (activity !is Activity) {
            return
        }
        if (this.currentUser == null) {
            handleLoginEvent(params)
            return
        }
        QWActivity.start(activity, "case.user.center")
    }

    private fun handleLogo(params: NamedArgs?) {
        val obj: Any? = params!!.getArg("arg.activity")
        if (obj != null && obj !is Activity) {
            return
        }
    }

    /**
     * Requests products for the gp provider's channel, first making this plugin its listener and
     * delegate again. At game level ZERO both the live list and the price changes are fetched; at
     * any other level only the cached list is. Needs an Activity and a trade listener, and a
     * missing provider fails with 100102.
     */
    private fun handleProducts(params: NamedArgs?) {
        val obj: Any? = params!!.getArg("arg.activity")
        if (obj !is Activity) {
            return
        }
        val activity: Activity = obj
        val sdk: GameSdk = GameSdk.getInstance()
        val delegate: QZTradeDelegate? = sdk.getTradeListener()
        if (delegate == null) {
            return
        }
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing == null) {
            val error: ZRError = ZRError(100102, "Invalid billing")
            delegate.requestProductsFailure(error)
            return
        }
        billing.setChannelListener(this)
        billing.setTradeDelegate(this)
        val date: String? = modifiedTime
        val channels: Array<String?>? = arrayOf<String?>(billing.getChannelName())
        val locale: String? = sdk.getValue("mosdk_locale")
        val detail: Array<String?>? = null
        if (GameSdk.getInstance().getSDkGameLevel() == TLGameLevel.ZERO) {
            requestProductsAsync(activity, channels, locale, detail, date)
            requestDiscountRecords(activity, channels, locale, detail, date)
        } else {
            requestCachedProducts(activity, channels, locale, detail, date)
        }
    }

    /**
     * Starts a purchase from an event carrying an Activity, a BKProduct and the strings
     * "arg.server", "arg.role", "arg.extra.1" and "arg.extra.2". If any is missing or of another
     * type, or no trade listener is set, it returns with no callback. A missing device id fails
     * with 100102, and a purchase already running fails with 300103.
     */
    private fun handlePurchase(params: NamedArgs?) {
        val activityObj: Any? = params!!.getArg("arg.activity")
        if (activityObj !is Activity) {
            return
        }
        val activity: Activity = activityObj
        val productObj: Any? = params.getArg("arg.product")
        if (productObj !is BKProduct) {
            return
        }
        val product: BKProduct? = productObj
        val zoneObj: Any? = params.getArg("arg.server")
        if (zoneObj !is String) {
            return
        }
        val zone: String? = zoneObj
        val profileObj: Any? = params.getArg("arg.role")
        if (profileObj !is String) {
            return
        }
        val profile: String? = profileObj
        val levelObj: Any? = params.getArg("arg.extra.1")
        if (levelObj !is String) {
            return
        }
        val level: String? = levelObj
        val ownerObj: Any? = params.getArg("arg.extra.2")
        if (ownerObj !is String) {
            return
        }
        val owner: String? = ownerObj
        val delegate: QZTradeDelegate? = GameSdk.getInstance().getTradeListener()
        if (delegate == null) {
            return
        }
        val deviceId: String? = ErrorDialogs.getDeviceId(activity as Context)
        if (deviceId == null || deviceId.isEmpty()) {
            delegate.buyProductFailure(ZRError(100102, "invalid device id"))
            return
        }
        // Only one purchase may run at a time; purchasing stays set until failPurchase,
        // cancelPurchase, finishPurchase with a billing provider, buyProductFailure or
        // onPurchaseEnd clears it.
        if (purchasing) {
            delegate.buyProductFailure(ZRError(300103, "Purchasing"))
            return
        }
        val user: LTUser? = currentUser
        val client: PlatformApiClient? = sdkClient
        // The order takes the current user's id, the device id, the app id, zone, role, product
        // and the two extras. currentUser must be set, because the !! throws otherwise.
        val order: OrderInfo = OrderInfo("", user!!.getID(), deviceId, client!!.getAppId(), zone, profile, product, level, owner, "")
        // State is set before submitOrder starts its thread, so handleCoResult finds the activity
        // and the order.
        purchasing = true
        purchaseActivity = activity
        pendingOrder = order
        submitOrder(order)
    }

    /**
     * Looks up the product by identifier and locale on a worker thread. On success it opens the
     * "case.ptt.list" screen with context, product and params left in sharedArgs; a failed lookup
     * shows the network error message. The product and params casts run before the Activity check,
     * so they throw on wrong types even when there is no activity.
     */
    private fun handlePtmentList(params: NamedArgs?) {
        val activityObj: Any? = params!!.getArg("arg.activity")
        val product: BKProduct = params.getArg("arg.product") as BKProduct
        val dataParams: HashMap<String, Any?> = params.getArg("arg.params") as HashMap<String, Any?>
        if (activityObj !is Activity) {
            return
        }
        val activity: Activity = activityObj
        object : Thread() {
            override fun run() {
                instance!!.sharedArgs.clear()
                val client: PlatformApiClient = sdkClient
                val result: HashMap<String, Any?> = HashMap()
                val returnResult: Int = client.queryProducts(result, product.identifier, product.locale)
                result.put("arg.return", returnResult)
                if (returnResult == 0) {
                    instance!!.sharedArgs.put("arg.context", activity)
                    // The lookup result carries the product under "products" as a single
                    // BKProduct.
                    instance!!.sharedArgs.put("arg.product", result.get("products") as BKProduct)
                    instance!!.sharedArgs.put("arg.params", dataParams)
                    QWActivity.start(activity, "case.ptt.list")
                } else {
                    ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                }
            }
        }.start()
    }

    /**
     * Keeps the event in pendingEvent and asks the server whether the current user qualifies.
     * handleChoResult then turns the same event into a purchase or an "event.platform.wyzf.start"
     * event.
     */
    private fun handlePurchaseRecord(params: NamedArgs?) {
        pendingEvent = params
        object : Thread() {
            override fun run() {
                val client: PlatformApiClient = sdkClient
                val result: HashMap<String, Any?> = HashMap()
                val values: HashMap<String, Any?> = HashMap()
                // getUserSnapshot returns currentUser, so with no logged-in user the !! throws on
                // the worker thread.
                values.put("userid", getUserSnapshot()!!.getID())
                val returnResult: Int = client.checkQualification(result, values)
                result.put("arg.return", returnResult)
                GameSdk.getInstance().slotMessage("slot.appin.pt.record", result)
            }
        }.start()
    }

    /**
     * Sends the user id, SDK locale, app version name and package name to
     * checkQualificationUpdate. handleUserStatusResult uses the reply to decide whether update
     * tips are shown before the login is announced.
     */
    private fun checkUserInfo(activity: QWActivity, user: LTUser) {
        object : Thread() {
            override fun run() {
                val result: HashMap<String, Any?> = HashMap()
                val values: HashMap<String, Any?> = HashMap()
                val locale: String? = GameSdk.getInstance().getLocale()
                val versionName: String? = PackageInfoCache.getInstance().versionName
                val packageName: String? = PackageInfoCache.getInstance().packageName
                values.put("userid", user.getID())
                values.put("locale", locale)
                values.put("verName", versionName)
                values.put("packageName", packageName)
                val returnResult: Int = sdkClient.checkQualificationUpdate(result, values)
                result.put("arg.return", returnResult)
                result.put("arg.activity", activity)
                result.put("arg.user", user)
                GameSdk.getInstance().slotMessage("slot.appin.user.infor.status", result)
            }
        }.start()
    }

    /**
     * Forwards a Google Play Purchase from the event's "aPurchase" arg to postActivity: its order
     * id, original JSON, signature and token, plus role, server and locale. handlePreRegResult
     * turns the reply into a success or failed event that carries the same purchase.
     */
    private fun handlePreRegistrationRewards(params: NamedArgs?) {
        object : Thread() {
            override fun run() {
                val client: PlatformApiClient = sdkClient
                val result: HashMap<String, Any?> = HashMap()
                val values: HashMap<String, Any?> = HashMap()
                values.put("userid", getUserSnapshot()!!.getID())
                // "aPurchase" must hold a Purchase, because the cast throws otherwise on the
                // worker thread.
                val purchase: Purchase = params!!.getArg("aPurchase") as Purchase
                val orderId: String = purchase.getOrderId()
                val originalJson: String = purchase.getOriginalJson()
                val signature: String = purchase.getSignature()
                val purchaseToken: String = purchase.getPurchaseToken()
                values.put("gp_order", orderId)
                values.put("gp_json", originalJson)
                values.put("gp_sign", signature)
                values.put("gp_token", purchaseToken)
                val sdk: GameSdk = GameSdk.getInstance()
                val gameRole: String? = sdk.mGameRoleName
                val gameServer: String? = sdk.mGameServer
                val locale: String? = sdk.getLocale()
                values.put("role", gameRole)
                values.put("server", gameServer)
                values.put("locale", locale)
                val returnResult: Int = client.postActivity(result, values)
                result.put("arg.return", returnResult)
                result.put("aPurchase", purchase)
                GameSdk.getInstance().slotMessage("slot.appin.pre.register.rewards", result)
            }
        }.start()
    }

    /**
     * Passes the quick account reply to the MapCallback given to quickAccountLogin; without a
     * callback the reply is dropped.
     */
    private fun handleListenerResult(values: Map<String, Any?>?) {
        val listener: Any? = values!!.get("arg.listener")
        if (listener !is MapCallback) {
            return
        }
        listener.handleParams(values)
    }

    /**
     * Handles replies to registerAccount and loginByPassword. A non-Int result closes loading and
     * counts a failed join, while a missing activity counts one without closing loading. Each
     * error code shows its own message and counts "joinfail", and result 0 goes on to store the
     * account and log it in.
     */
    private fun handleLoginResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            QWActivity.closeLoading()
            GameSdk.getInstance().sendCustomEventStatistics("joinfail")
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            GameSdk.getInstance().sendCustomEventStatistics("joinfail")
            return
        }
        val activity: QWActivity = activityArg
        // The join form's buttons are re-enabled before any outcome, so the user can retry after
        // an error.
        dismissJoinForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
                return
            }

            // Server-side rejections carry their own "code", which is shown through showErrorCode;
            // the cast throws if the code is absent.
            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                ErrorDialogs.showErrorCode(activity, errorCode)
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
                return
            }
        }
        // Only result 0 reaches this point. The account cap applies to new ids: with five stored
        // accounts an unknown id is refused, while a stored id is updated and moved to the front.
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
            GameSdk.getInstance().sendCustomEventStatistics("joinfail")
        } else {
            // addUser with replace, persist and front all true makes the account current, saves
            // the list and puts the account first.
            val user: LTUser? = addUser(activity, userId, userName, userToken, true, true, true)
            if (user != null) {
                onUserLoggedIn(activity, user)
                GameSdk.getInstance().sendCustomEventStatistics("joinok")
            } else {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                GameSdk.getInstance().sendCustomEventStatistics("joinfail")
            }
        }
    }

    /**
     * Handles phone and email bind replies. Failures show a message and reach the game's bind
     * delegate as a ZRError, which for server rejections carries the server's code and message. On
     * success the account is stored as a non-guest with its Facebook and Google ids and modifiers
     * 0; upsertUser replaces those modifiers with a stored entry's.
     */
    private fun handleBindResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        dismissBindForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                notifyBindFailure(activity, ZRError(result, "bind failed - network."))
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                notifyBindFailure(activity, ZRError(result, "invalid bind data"))
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                notifyBindFailure(activity, ZRError(result, "bind failed - args"))
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                ErrorDialogs.showErrorCode(activity, errorCode)
                notifyBindFailure(activity, ZRError(errorCode, errorMessage))
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                notifyBindFailure(activity, ZRError(result, "bind failed - unknown"))
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        val facebookId: String? = values.get("user.facebook") as String?
        val googleId: String? = values.get("user.google") as String?
        val user: LTUser? = addUser(activity, userId, userName, userToken, "", false, facebookId, googleId, 0, true, true, true)
        if (user != null) {
            notifyBindSuccess(activity, user)
            // The bind screen closes only after the delegate has been told.
            activity.dismiss()
            ErrorDialogs.showSuccess(activity, "mosdk_str_i_bind_mo_success")
        } else {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
            return
        }
    }

    /**
     * Handles account and password login replies with the same steps as handleLoginResult, but
     * without statistics events and with the login form in place of the join form.
     */
    private fun handleRegisterResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        dismissLoginForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                ErrorDialogs.showErrorCode(activity, errorCode)
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
        } else {
            val user: LTUser? = addUser(activity, userId, userName, userToken, true, true, true)
            if (user != null) onUserLoggedIn(activity, user) else ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
        }
    }

    /**
     * Handles guest login replies. Each failure sends its own statistics event name, and server
     * rejections append the whole reply map to that name.
     */
    private fun handleGuestResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        dismissLoginForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                GameSdk.getInstance().sendCustomEventStatistics("guestloginfail100100")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                GameSdk.getInstance().sendCustomEventStatistics("guestloginfail100101")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                GameSdk.getInstance().sendCustomEventStatistics("guestloginfail100103")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                ErrorDialogs.showErrorCode(activity, errorCode)
                GameSdk.getInstance().sendCustomEventStatistics("guestloginfail500200" + values.toString())
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                GameSdk.getInstance().sendCustomEventStatistics("guestloginfail")
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        val bindAccount: String? = values.get("arg.guest.account.id") as String?
        val bindUserName: String? = values.get("arg.user.bindaccount") as String?
        val thirdType: String? = values.get("arg.user.bind.third.account.type") as String?
        PtkjStore.saveGuestAccountId(activity, bindAccount)
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
            GameSdk.getInstance().sendCustomEventStatistics("guestloginfail Account number exceeds the limit")
            return
        } else {
            // The success event is counted once the cap check passes, before the account is
            // stored.
            GameSdk.getInstance().sendCustomEventStatistics("guestloginok")
        }
        // For a guest, the bind account stored comes from "arg.user.bindaccount", not from the
        // guest id saved above.
        val user: LTUser? = addUser(activity, userId, userName, bindUserName, thirdType, userToken, true, true, true)
        if (user != null) {
            onUserLoggedIn(activity, user)
        } else {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
            return
        }
    }

    /**
     * Same steps as handleRegisterResult for Facebook replies, also storing the bind account and
     * third-party type. "fbloginfail" or "fbloginok" is counted on every outcome.
     */
    private fun handleFacebookResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
            return
        }
        val activity: QWActivity = activityArg
        dismissLoginForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                ErrorDialogs.showErrorCode(activity, errorCode)
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        val bindAccount: String? = values.get("arg.user.bindaccount") as String?
        val thirdType: String? = values.get("arg.user.bind.third.account.type") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
            GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
        } else {
            val user: LTUser? = addUser(activity, userId, userName, bindAccount, thirdType, userToken, true, true, true)
            if (user != null) {
                onUserLoggedIn(activity, user)
                GameSdk.getInstance().sendCustomEventStatistics("fbloginok")
            } else {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                GameSdk.getInstance().sendCustomEventStatistics("fbloginfail")
                return
            }
        }
    }

    /**
     * For an automatic login the login form is left untouched, and a server rejection falls back
     * to guestLogin instead of showing the error. Otherwise the steps match handleFacebookResult,
     * with "gplogin" statistics.
     */
    private fun handleGoogleResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        var automatic: Boolean = false
        val automaticArg: Any? = values.get("arg.automatic.login")
        if (automaticArg is Boolean) {
            automatic = automaticArg
        } else {
            dismissLoginForm(activity)
        }
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                // Automatic mode retries as a guest, and the failure is still counted.
                if (automatic) {
                    guestLogin(activity)
                } else {
                    val errorCode: Int = values.get("code") as Int
                    val errorMessage: String? = values.get("message") as String?
                    ErrorDialogs.showErrorCode(activity, errorCode)
                }
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        val bindAccount: String? = values.get("arg.user.bindaccount") as String?
        val thirdType: String? = values.get("arg.user.bind.third.account.type") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
            GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
        } else {
            val user: LTUser? = addUser(activity, userId, userName, bindAccount, thirdType, userToken, true, true, true)
            if (user != null) {
                onUserLoggedIn(activity, user)
                GameSdk.getInstance().sendCustomEventStatistics("gploginok")
            } else {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }
        }
    }

    /**
     * Any non-zero result is treated the same way: one bind failure message, a failed Google login
     * count and a bind delegate failure carrying the result code. Success stores the account,
     * informs the delegate, closes the screen and shows the bind success message.
     */
    private fun handleGoogleBindResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        QWActivity.closeLoading()
        if (0 != result) {
            ErrorDialogs.showMessage(activity, "mosdk_platform_str_account_bind_style_account_unnable_to_bind_google_message")
            GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
            notifyBindFailure(activity, ZRError(result, "bind goolge failed - unknown"))
            return
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        val bindAccount: String? = values.get("arg.user.bindaccount") as String?
        val thirdType: String? = values.get("arg.user.bind.third.account.type") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
            GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
        } else {
            val user: LTUser? = addUser(activity, userId, userName, bindAccount, thirdType, userToken, true, true, true)
            if (user != null) {
                notifyBindSuccess(activity, user)
                activity.dismiss()
                ErrorDialogs.showSuccess(activity, "mosdk_platform_str_account_bind_style_account_bind_google_success_message")
                GameSdk.getInstance().sendCustomEventStatistics("gploginok")
            } else {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                GameSdk.getInstance().sendCustomEventStatistics("gploginfail")
                return
            }
        }
    }

    /**
     * Handles stored-token logins. When the server rejects the token, the stored account named by
     * "svc.user" picks the recovery. An unknown id shows the error code, and a guest logs in again
     * as guest. A non-quick account reopens the switch form with a repeat-account message, and a
     * quick account goes through its Facebook or Google session. A quick account with neither gets
     * no recovery and no message.
     */
    private fun handleTokenResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is QWActivity) {
            return
        }
        val activity: QWActivity = activityArg
        dismissLoginForm(activity)
        QWActivity.closeLoading()
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> run {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
                val user: LTUser? = this.findUser(values.get("svc.user") as String?)
                if (user == null) {
                    ErrorDialogs.showErrorCode(activity, errorCode)
                } else {
                    if (user.isGuestAccount()) {
                        guestLogin(activity)
                    } else if (!user.isQuickAccount()) {
                        val args: HashMap<String, Any?> = HashMap()
                        args.put("arg.user", user)
                        activity.state(ChangeUserForm::class.java, args)
                        ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_repeat")
                    } else if (user.isFacebookBound()) {
                        loginWithAuthId(activity, "auth.facebook")
                    } else if (user.isGoogleAccount()) {
                        loginWithAuthId(activity, "auth.google")
                    }
                }
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                return
            }
        }
        val userId: String? = values.get("user.id") as String?
        val userName: String? = values.get("user.name") as String?
        val userToken: String? = values.get("user.token") as String?
        if (!hasUser(userId) && getUserCount() >= this.getMaxAccounts()) {
            ErrorDialogs.showMessage(activity, "mosdk_str_i_acc_num_limit")
        } else {
            // The token reply's bind fields are read only when the account passes the cap check.
            val bindAccount: String? = values.get("arg.user.bindaccount") as String?
            val thirdType: String? = values.get("arg.user.bind.third.account.type") as String?
            val user: LTUser? = addUser(activity, userId, userName, bindAccount, thirdType, userToken, true, true, true)
            if (user != null) {
                onUserLoggedIn(activity, user)
            } else {
                ErrorDialogs.showMessage(activity, "mosdk_str_i_internal_error")
                return
            }
        }
    }

    /**
     * Re-enables every sender button on the activity's login form, if it has one, and leaves the
     * form open. The bind and join variants below do the same for their own forms.
     */
    fun dismissLoginForm(activity: QWActivity) {
        val form: ChangeUserForm? = activity.logingForm ?: return
        form!!.setAllBtnSendersEnable()
    }

    fun dismissBindForm(activity: QWActivity) {
        val form: BindFrom? = activity.bindForm ?: return
        form!!.setAllBtnSendersEnable()
    }

    fun dismissJoinForm(activity: QWActivity) {
        val form: RegisterForm? = activity.joinForm ?: return
        form!!.setAllBtnSendersEnable()
    }

    /**
     * Handles the product list reply for both live and cached requests. Every failure reaches the
     * game's requestProductsFailure with 300101 and an "RP:" text, and a server rejection also
     * shows its code. On success the product cache is replaced and modifiedTime is taken from the
     * reply. The list, empty when the reply has none, is then handed to the gp provider to query.
     */
    private fun handleRpResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            notifyPurchaseFailure("RP: failed - return.")
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is Activity) {
            return
        }
        val activity: Activity = activityArg
        when (result) {
            100100 -> run { notifyPurchaseFailure("RP: failed - network."); return }
            100101 -> run { notifyPurchaseFailure("RP: failed - data"); return }
            100103 -> run { notifyPurchaseFailure("RP: failed - args."); return }
            500200 -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = "RP: failed - " + errorCode + "|" + values.get("message")
                ErrorDialogs.showErrorCode(activity, errorCode)
                notifyPurchaseFailure(error)
                return
            }
            else -> if (result != 0) {
                notifyPurchaseFailure("RP: failed - unknown.")
                return
            }
        }
        val modified: String? = values.get("modified") as String?
        products.clear()
        var loadedProducts: Array<BKProduct>? = values.get("products") as Array<BKProduct>?
        if (loadedProducts != null) {
            val productCount: Int = loadedProducts.size
            var productIndex: Int = 0
            while (productIndex < productCount) {
                val productInfo: BKProduct = loadedProducts[productIndex]
                products.addElement(productInfo)
                ++productIndex
            }
        } else {
            loadedProducts = arrayOf()
        }
        // modifiedTime takes the reply's value as is, so a reply without "modified" makes it null
        // for the next request.
        modifiedTime = modified
        sendProductsToBilling(activity, loadedProducts)
    }

    /**
     * Handles the price-change reply with the same failure reporting as handleRpResult. On success
     * a non-null list is announced in an "event.platform.get.discountinfor.success" event, and the
     * product cache is not touched.
     */
    private fun handleDiscountResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            notifyPurchaseFailure("RP: failed - return.")
            return
        }
        val result: Int = returnValue
        val activityArg: Any? = values.get("arg.activity")
        if (activityArg !is Activity) {
            return
        }
        val activity: Activity = activityArg
        when (result) {
            100100 -> run { notifyPurchaseFailure("RP: failed - network."); return }
            100101 -> run { notifyPurchaseFailure("RP: failed - data"); return }
            100103 -> run { notifyPurchaseFailure("RP: failed - args."); return }
            500200 -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = "RP: failed - " + errorCode + "|" + values.get("message")
                ErrorDialogs.showErrorCode(activity, errorCode)
                notifyPurchaseFailure(error)
                return
            }
            else -> if (result != 0) {
                notifyPurchaseFailure("RP: failed - unknown.")
                return
            }
        }
        val loadedProducts: Array<DiscountProductInfo?>? = values.get("products") as Array<DiscountProductInfo?>?
        if (loadedProducts != null) notifyDiscountInfo(activity, loadedProducts)
    }

    /**
     * Handles the order creation reply. Every failure shows a message on the purchase activity and
     * clears the purchase through failPurchase with 300104; a purchase with no activity also
     * fails. Result 0 hands the order to the gp provider through completePurchase.
     */
    private fun handleCoResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            failPurchase("CO: failed - return")
            return
        }
        val result: Int = returnValue
        val currentActivity: Activity? = purchaseActivity
        if (currentActivity == null) {
            failPurchase("CO: failed - activity")
            return
        }
        when (result) {
            100100 -> {
                ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_network_error")
                failPurchase("CO: failed - network.")
                return
            }

            100101 -> {
                ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_data_error")
                failPurchase("CO: failed - data")
                return
            }

            100103 -> {
                ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_args_error")
                failPurchase("CO: failed - args.")
                return
            }

            500200 -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = "CO: failed - " + errorCode + "|" + values.get("message")
                ErrorDialogs.showErrorCode(currentActivity, errorCode)
                failPurchase(error)
                return
            }

            else -> if (result != 0) {
                ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_unknown_error")
                failPurchase("CO: failed - unknown.")
                return
            }
        }
        completePurchase()
    }

    /**
     * Handles the qualification reply for a held purchase-record event. Errors only show a message
     * on the purchase activity, if one is set, and the held event is not triggered. Success reads
     * "hasRecord". A value of 0 renames the event to "event.platform.purcharse", which accept
     * routes to handlePurchase with the same args. Any other value renames it to
     * "event.platform.wyzf.start" after clearing the current user's record flag in PtkjStore.
     */
    private fun handleChoResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            cancelPurchase("CHO: failed - return")
            return
        }
        val result: Int = returnValue
        val currentActivity: Activity? = purchaseActivity
        when (result) {
            100100 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_network_error")
                return
            }

            100101 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_data_error")
                return
            }

            100103 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_args_error")
                return
            }

            500200 -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = errorCode.toString() + "|" + values.get("message")
                if (currentActivity != null) ErrorDialogs.showText(currentActivity, error)
                return
            }

            else -> if (result != 0) {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_unknown_error")
                return
            }
        }
        val hasRecord: Int = values.get("hasRecord") as Int
        if (hasRecord == 0) {
            pendingEvent!!.setName("event.platform.purcharse")
        } else {
            pendingEvent!!.setName("event.platform.wyzf.start")
            val activity: Activity = pendingEvent!!.getArg("arg.activity") as Activity
            PtkjStore.setRecordFlag(activity.getApplicationContext(), false, currentUser!!.getID())
        }
        GameSdk.getInstance().trigger(pendingEvent)
    }

    /**
     * Handles the reply to checkUserInfo. On errors a message is shown when the activity is known,
     * and the login is not announced. With status true the SDK may show update tips, and the login
     * is announced here only when it shows none; status false announces at once.
     */
    private fun handleUserStatusResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val activity: QWActivity? = values.get("arg.activity") as QWActivity?
        when (result) {
            ZRError.MOERROR_NETWORK_ERROR -> {
                if (activity != null) ErrorDialogs.showMessage(activity, "mosdk_str_i_network_error")
                return
            }

            ZRError.MOERROR_DATA_ERROR -> {
                if (activity != null) ErrorDialogs.showMessage(activity, "mosdk_str_i_data_error")
                return
            }

            ZRError.MOERROR_ARGS_ERROR -> {
                if (activity != null) ErrorDialogs.showMessage(activity, "mosdk_str_i_args_error")
                return
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = errorCode.toString() + "|" + values.get("message")
                if (activity != null) ErrorDialogs.showText(activity, error)
                return
            }

            else -> if (result != 0) {
                if (activity != null) ErrorDialogs.showMessage(activity, "mosdk_str_i_unknown_error")
                return
            }
        }
        val status: Boolean = values.get("status") as Boolean
        val user: LTUser? = values.get("arg.user") as LTUser?
        if (status) {
            if (!GameSdk.getInstance().showUpdatelTips(activity, user)) {
                notifyUserLoggedIn(activity, user)
            }
        } else {
            notifyUserLoggedIn(activity, user)
        }
    }

    /**
     * Always triggers an event carrying the purchase: the success name for result 0 and the failed
     * name for every other outcome. Client-side errors and unknown codes also show a message on
     * the purchase activity, if any, while a server rejection shows nothing.
     */
    private fun handlePreRegResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            return
        }
        val result: Int = returnValue
        val currentActivity: Activity? = purchaseActivity
        val purchase: Purchase? = values.get("aPurchase") as Purchase?
        val event: NamedArgs = NamedArgs(this, "mosdk_evetnt_send_google_pre_registration_rewards_failed")
        event.putArg("aPurchase", purchase)
        when (result) {
            0 -> {
                event.setName("mosdk_evetnt_send_google_pre_registration_rewards_success")
            }

            ZRError.MOERROR_NETWORK_ERROR -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_network_error")
            }

            ZRError.MOERROR_DATA_ERROR -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_data_error")
            }

            ZRError.MOERROR_ARGS_ERROR -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_args_error")
            }

            ZRError.MOERROR_SERVER_RET_ERROR -> {
                val errorCode: Int = values.get("code") as Int
                val errorMessage: String? = values.get("message") as String?
            }

            else -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_unknown_error")
            }
        }
        GameSdk.getInstance().trigger(event)
    }

    /**
     * Handles the reply to checkOrder. Result 0 completes the purchase through finishPurchase.
     * Every other outcome shows a message if the purchase activity is still set and cancels with
     * 300105, which also ends the purchase at the gp provider.
     */
    private fun handleCheckOrderResult(values: Map<String, Any?>?) {
        val returnValue: Any? = values!!.get("arg.return")
        if (returnValue !is Int) {
            cancelPurchase("CHO: failed - return")
            return
        }
        val result: Int = returnValue
        val currentActivity: Activity? = purchaseActivity
        when (result) {
            100100 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_network_error")
                cancelPurchase("CHO: failed - network.")
                return
            }

            100101 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_data_error")
                cancelPurchase("CHO: failed - data")
                return
            }

            100103 -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_args_error")
                cancelPurchase("CHO: failed - args.")
                return
            }

            500200 -> {
                val errorCode: Int = values.get("code") as Int
                val error: String? = "CHO: failed - " + errorCode + "|" + values.get("message")
                if (currentActivity != null) ErrorDialogs.showErrorCode(currentActivity, errorCode)
                cancelPurchase(error)
                return
            }

            0 -> {
                finishPurchase()
            }

            else -> {
                if (currentActivity != null) ErrorDialogs.showMessage(currentActivity, "mosdk_str_i_unknown_error")
                cancelPurchase("CHO: failed - unknown.")
            }
        }
    }

    /**
     * Product query failures go to requestProductsFailure with code 300101, not to a purchase
     * callback.
     */
    private fun notifyPurchaseFailure(error: String?) {
        val delegate: QZTradeDelegate = GameSdk.getInstance().getTradeListener() ?: return
        delegate.requestProductsFailure(ZRError(300101, error))
    }

    /**
     * The activity is not used; the discount list goes out only as an SDK event.
     */
    private fun notifyDiscountInfo(activity: Activity?, info: Array<DiscountProductInfo?>?) {
        val sdk: GameSdk = GameSdk.getInstance()
        val event: NamedArgs = NamedArgs(this, "event.platform.get.discountinfor.success")
        event.putArg("arg.discount.infor", info)
        sdk.trigger(event)
    }

    /**
     * The gp provider queries its store for the server's products; without a provider the failure
     * is reported as a product query failure.
     */
    private fun sendProductsToBilling(activity: Activity?, items: Array<BKProduct>) {
        val billing: BillingProvider? = GameSdk.getInstance().getBilling(KHBillingType.gp)
        if (billing == null) {
            notifyPurchaseFailure("Nimbal.rpSuccess: invalid billing")
        } else {
            billing.queryProducts(activity, items as Array<BKProduct?>)
        }
    }

    /**
     * Used when order creation fails: clears purchase state and reports 300104. Unlike
     * cancelPurchase it does not call endPurchase, because purchaseProduct has not been called at
     * that point.
     */
    private fun failPurchase(error: String?) {
        purchasing = false
        purchaseActivity = null
        pendingOrder = null
        val delegate: QZTradeDelegate = GameSdk.getInstance().getTradeListener() ?: return
        delegate.buyProductFailure(ZRError(300104, error))
    }

    /**
     * Second step of a purchase: asks the gp provider to buy the pending order with the purchase
     * activity. A missing order or provider is reported to the game as 100102.
     */
    private fun completePurchase() {
        val sdk: GameSdk = GameSdk.getInstance()
        val delegate: QZTradeDelegate? = sdk.getTradeListener()
        if (delegate == null) {
            return
        }
        val activity: Activity? = purchaseActivity
        val order: OrderInfo? = pendingOrder
        if (order == null) {
            delegate.buyProductFailure(ZRError(100102, "MOOrder is null"))
            return
        }
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        if (billing == null) {
            delegate.buyProductFailure(ZRError(100102, "Invalid billing"))
        } else {
            billing.purchaseProduct(activity, order)
        }
    }

    /**
     * Used when the order check fails: clears purchase state, reports 300105 and ends the purchase
     * at the gp provider.
     */
    private fun cancelPurchase(error: String?) {
        purchasing = false
        purchaseActivity = null
        pendingOrder = null
        val sdk: GameSdk = GameSdk.getInstance()
        val problem: ZRError = ZRError(300105, error)
        val delegate: QZTradeDelegate? = sdk.getTradeListener()
        if (delegate != null) {
            delegate.buyProductFailure(problem)
        }
        val billing: BillingProvider? = GameSdk.getInstance().getBilling(KHBillingType.gp)
        if (billing != null) {
            billing.endPurchase()
        }
    }

    /**
     * Last step of a purchase. The game's buyProductSuccess receives the product, and then
     * "event.platform.billing.end" is triggered with channel, order id, product and activity. It
     * returns early with no callback if the activity, order or listener is missing. Purchase state
     * is cleared only when the gp provider exists.
     */
    private fun finishPurchase() {
        val sdk: GameSdk = GameSdk.getInstance()
        val delegate: QZTradeDelegate? = sdk.getTradeListener()
        val billing: BillingProvider? = sdk.getBilling(KHBillingType.gp)
        val activity: Activity? = purchaseActivity
        if (activity == null) {
            return
        }
        val order: OrderInfo? = pendingOrder
        if (order == null) {
            return
        }
        val orderId: String? = order.getOrderId()
        val product: BKProduct? = order.getProduct()
        if (delegate == null) {
            return
        }
        val data: HashMap<String, Any?> = HashMap()
        data["arg.product"] = product
        delegate.buyProductSuccess(data)
        val event: NamedArgs = NamedArgs(this, "event.platform.billing.end")
        event.putArg("arg.channel", if (billing != null) billing.getChannelName() else null)
        event.putArg("arg.order", orderId)
        event.putArg("arg.product", product)
        event.putArg("arg.context", activity)
        sdk.trigger(event)
        if (billing == null) {
            delegate.consumeFailure(ZRError(100102, "Invalid billing"))
        } else {
            billing.endPurchase()
            purchaseActivity = null
            purchasing = false
            pendingOrder = null
        }
    }

    /**
     * Bind outcomes go to the SDK's bind delegate, if one is set; the activity is not used.
     */
    fun notifyBindSuccess(activity: QWActivity?, user: LTUser?) {
        val delegate: NHWAccountBindDelegate? = GameSdk.getInstance().getBindDelegate() ?: return
        delegate!!.bindSuccess(user)
    }

    fun notifyBindFailure(activity: QWActivity?, error: ZRError?) {
        val delegate: NHWAccountBindDelegate? = GameSdk.getInstance().getBindDelegate() ?: return
        delegate!!.bindFailure(error)
    }

    /**
     * Finishes a login. With "mosdk_check_user_infor_enable" set to "Y", the user check decides
     * through handleUserStatusResult. Otherwise the announcement is shown and the login is
     * announced when it is clicked, or at once if showAnnouncement returns false.
     */
    fun onUserLoggedIn(activity: QWActivity, user: LTUser) {
        if ("Y" == GameSdk.getInstance().getValue("mosdk_check_user_infor_enable")) {
            checkUserInfo(activity, user)
        } else if (!GameSdk.getInstance().showAnnouncement(activity, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    notifyUserLoggedIn(activity, user)
                }
            })) {
            notifyUserLoggedIn(activity, user)
        }
    }

    /**
     * Announces a login with "event.platform.billing.userHasLogged", carrying the user and
     * activity; a null user announces nothing.
     */
    fun notifyUserLoggedIn(activity: QWActivity?, user: LTUser?) {
        if (user == null) {
            return
        }
        val modifiers: Int = user.getModifiers()
        if (user.isGuestAccount()) {
            // bit 1 marks that the guest account risk notice was already shown
            if (0 == (1 and modifiers)) {
                // Example: modifiers 4 become 5 and are saved. Later logins copy the bit through
                // upsertUser, so the alert shows once per stored guest account.
                user.setModifiers(modifiers or 1)
                saveUsers(activity!!)
                ErrorDialogs.showAlert(activity, "mosdk_str_i_guest_risks")
            }
        }
        saveLastUser(user)
        val sdk: GameSdk = GameSdk.getInstance()
        val event: NamedArgs = NamedArgs(this, "event.platform.billing.userHasLogged")
        event.putArg("arg.user", user)
        event.putArg("arg.activity", activity)
        sdk.trigger(event)
    }

    fun saveLastUser(user: LTUser) {}

    /**
     * Sends "event.platform.billing.logouted" and then calls the logout listener's logoutSuccess
     * with the old id; a null or empty id sends nothing.
     */
    private fun notifyLogout(id: String?) {
        if (id == null || id.isEmpty()) {
            return
        }
        val sdk: GameSdk = GameSdk.getInstance()
        val event: NamedArgs = NamedArgs(this, "event.platform.billing.logouted")
        event.putArg("arg.user.id", id)
        sdk.trigger(event)
        val listener: TBLogoutCallBack? = sdk.getLogoutListener()
        if (listener != null) {
            listener.logoutSuccess(id)
        }
    }

    /**
     * Orders accounts by kind: guests first, then quick accounts, with those not Facebook-bound
     * before bound ones, then all others; accounts of the same kind compare as 0. Example: guest
     * against quick gives -1, and quick against an account that is neither gives -1. When
     * hasCurrent is set, the identity checks against currentUser run before these rules.
     */
    inner class UserComparator : Comparator<Any?> {
        private var hasCurrent: Boolean = false
        private var currentUser: LTUser? = null

        override fun compare(p1: Any?, p2: Any?): Int {
            return compareUsers(p1 as LTUser, p2 as LTUser)
        }

        fun compareUsers(aUser1: LTUser, aUser2: LTUser): Int {
            val current: LTUser? = this.currentUser
            if (hasCurrent) {
                if (aUser1 === current) {
                    return 0
                }
                if (aUser2 === current) {
                    return -1
                }
            }
            if (aUser1.isGuestAccount()) {
                return if (aUser2.isGuestAccount()) 0 else -1
            }
            if (aUser1.isQuickAccount()) {
                if (aUser2.isGuestAccount()) {
                    return 1
                }
                if (aUser2.isQuickAccount()) {
                    if (aUser1.isFacebookBound()) {
                        if (!aUser2.isFacebookBound()) {
                            return 1
                        }
                    } else if (aUser2.isFacebookBound()) {
                        return -1
                    }
                    return 0
                }
                return -1
            }
            return if (aUser2.isGuestAccount() || aUser2.isQuickAccount()) 1 else 0
        }
    }

    /**
     * Cap checked by the login handlers before storing a new id; switchUser does not check it.
     */
    fun getMaxAccounts(): Int {
        return 5
    }

    fun getUserSnapshot(): LTUser? {
        return this.currentUser
    }

    companion object {
        /**
         * Set each time a Plugin is constructed; getInstance returns null until one exists.
         */
        internal var instance: Plugin? = null

        @JvmStatic
        fun getInstance(): Plugin? {
            return instance
        }
    }
}
