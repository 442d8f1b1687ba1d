/*
 * Routes an in-game purchase through a discount screen and then to one of three payment paths: a
 * browser page, WlActivity, or an external plugin app started by an explicit intent. accept()
 * receives the start event and stores the activity, server, role, product, extras and locale in
 * fields. Every later step reads those fields, so accept() must run before purchase(), the pay*
 * methods or ensurePluginInstalled(). On the plugin path, the code installs the app if needed and
 * creates an order on a background thread. The order comes back through the SDK slot mechanism to
 * slotHandled, which starts PttActivity for a result. The returned data is verified on another
 * thread before success or failure is reported to the SDK's trade listener.
 */
package com.seldetec.ligyc.wyzf

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.seldetec.ligyc.ArgsFilter
import com.seldetec.ligyc.BKProduct
import com.seldetec.ligyc.BillingProvider
import com.seldetec.ligyc.DiscountProductInfo
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LMPlugin
import com.seldetec.ligyc.NamedArgs
import com.seldetec.ligyc.OrderInfo
import com.seldetec.ligyc.QZTradeDelegate
import com.seldetec.ligyc.SdkUtils
import com.seldetec.ligyc.SlotCallback
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import java.util.Vector
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance is the SDK event listener and the callback for both order slots. Its fields
 * therefore describe one purchase at a time, and each accepted start event overwrites them.
 */
class Plugin: LMPlugin,
        YQConstants,
        ArgsFilter,
        BillingProvider,
        SlotCallback,
        PluginInstallListener.Callback,
        BaseStyleAdapter.OnStyleClickListener {

    /**
     * Copied from SDK configuration in accept(). It is sent as appId in the browser URL, the
     * WlActivity extras and both order requests.
     */
    private var appId: String? = null

    /**
     * The activity passed with the start event. It launches every screen, registers the install
     * receiver and is the target for error messages, so the !! uses elsewhere depend on accept()
     * having run.
     */
    private var activity: Activity? = null

    /**
     * Purchase context captured by accept(). These fields stay null until an accepted start event,
     * and later steps such as product!! rely on them being set.
     */
    private var server: String? = null
    private var role: String? = null
    private var extra1: String? = null
    private var extra2: String? = null
    private var product: BKProduct? = null
    private var productNumber: String? = null
    private var locale: String? = null

    /**
     * Filled by queryProducts with products of type d and cleared at the start of each query.
     */
    private val validProducts = Vector<BKProduct>()

    override fun pluginId(): String {
        return "com.seldetec.ligyc.wyzf.Plugin"
    }

    override fun pluginName(): String {
        return "Wl Pt"
    }

    override fun pluginVersion(): String? {
        return null
    }

    override fun pluginInVersion(): String? {
        return null
    }

    /**
     * Registers for SDK events, which arrive in accept(), and for the two order slots, whose
     * messages come back to slotHandled.
     */
    override fun pluginInit(aContext: Context?): Boolean {
        val sdk = GameSdk.getInstance()
        sdk.addListener(this)
        sdk.slotRegister("slot_id_create_order_for_extral_plugin", this)
        sdk.slotRegister("slot_id_complete_order_for_extral_plugin", this)
        return true
    }

    /**
     * Unregisters in the reverse order of pluginInit and drops any install receiver still waiting.
     * The receiver is unregistered through the stored activity, which must still be set at that
     * point.
     */
    override fun pluginDestory() {
        val sdk = GameSdk.getInstance()
        sdk.removeListener(this)
        sdk.slotUnregister("slot_id_complete_order_for_extral_plugin")
        sdk.slotUnregister("slot_id_create_order_for_extral_plugin")
        installListener?.let {
            activity!!.unregisterReceiver(it)
            installListener = null
        }
    }

    override fun pluginOnDestroy(aContext: Context?) {
    }

    override fun pluginNewIntent(aActivity: Activity?, aIntent: Intent?): Boolean {
        return false
    }

    override fun pluginActivityResult(aActivity: Activity?, aRequestCode: Int, aResultCode: Int, aData: Intent?): Boolean {
        // Only the request code 38484 decides whether the data is read.
        return handleActivityResult(aActivity, aRequestCode, aResultCode, aData)
    }

    override fun pluginActived(aContext: Context?): Boolean {
        return false
    }

    override fun pluginInactived(aContext: Context?): Boolean {
        return false
    }

    /**
     * Returns true for the start event whether or not a discount entry matched. The discount-info
     * event stores its array and returns false, and so does any other name.
     */
    override fun accept(aArgs: NamedArgs?): Boolean {
        var accepted = false
        val name = aArgs!!.name

        if (name.isNullOrEmpty()) {
            return accepted
        }

        //购买流程
        when(name){
            "event.platform.get.discountinfor.success" ->{
                // Replaces any earlier array. findDiscountInfo reads this array on the next start
                // event, so the discount event has to arrive first or the start event ends without
                // a screen.
                discountInfos = aArgs.getArg("arg.discount.infor") as Array<DiscountProductInfo>
            }
            "event.platform.wyzf.start" ->{
                val sdk = GameSdk.getInstance()
                // appId and locale come from SDK configuration and the rest from the event
                // arguments. Each `as String` or `as BKProduct` cast throws if its argument is
                // missing or of another type.
                val appId = sdk.getValue("mosdk_morlia_app_id")
                val locale = sdk.getValue("mosdk_locale")
                val server = aArgs.getArg("arg.server") as String
                val role = aArgs.getArg("arg.role") as String
                val product = aArgs.getArg("arg.product") as BKProduct
                val productNumber = aArgs.getArg("arg.product.number") as String
                val extra1 = aArgs.getArg("arg.extra.1") as String
                val extra2 = aArgs.getArg("arg.extra.2") as String

                val title = sdk.getValue("mosdk_gppackage_tpt_form_title")
                val activity = aArgs.getArg("arg.activity") as Activity
                val productID = product.identifier

                // Example: an identifier equal to an entry's getmInforId opens the style screen
                // with that entry's getmOP and getmDP values. With no match, the method returns
                // true at once, opens no screen and stores no fields.
                val discount = findDiscountInfo(productID)
                if(discount == null){
                    return true
                }
                //打开界面
                val intent = Intent(activity.applicationContext, DLSelectStyleActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("productID", productID)
                intent.putExtra("origin", discount.getmOP())
                intent.putExtra("discount", discount.getmDP())
                activity.startActivity(intent)

                // The fields are stored only after the screen is started. A start event with no
                // discount entry therefore leaves the previous purchase's fields in place.
                this.appId = appId
                this.activity = activity
                this.server = server
                this.role = role
                this.productNumber = productNumber
                this.product = product
                this.extra1 = extra1
                this.extra2 = extra2
                this.locale = locale

                accepted = true
            }
        }

        return accepted
    }
    private var discountInfos:Array<DiscountProductInfo>? = null

    /**
     * Linear search by identifier that returns the first match. It returns null when the array is
     * unset, empty or has no matching entry.
     */
    private fun findDiscountInfo(productID:String):DiscountProductInfo?{
        if(discountInfos?.isNotEmpty() == true){
            for(ei in discountInfos!!){
                if(productID == ei.getmInforId()){
                    return ei
                }
            }
        }
        return null
    }

    /**
     * Returns false on every path, so pluginActivityResult never reports the result as consumed.
     * The useful work is the call to orderCompleted.
     */
    fun handleActivityResult(aActivity: Context?, requestCode: Int, resultCode: Int, data: Intent?): Boolean{
        if(requestCode == 38484){
            if(data == null){
                return false
            }
            var extras = data.extras
            if(extras != null){
                val DPt = extras.getString("DPt")
                val gp_order = extras.getString("gp_order")
                val gp_json = extras.getString("gp_json")
                val gp_sign = extras.getString("gp_sign")
                // If any of the four extras is missing, the method ends without calling
                // orderCompleted, and the trade listener hears nothing for this purchase.
                if(null == DPt){
                    return false
                }
                if(null == gp_order){
                    return false
                }
                if(null == gp_json){
                    return false
                }
                if(null == gp_sign){
                    return false
                }
                // arg.channel and arg.order are the two keys verifyOrder requires. The gp* entries
                // are string values that verifyOrder forwards as extra form fields.
                val map = HashMap<String, Any>()
                map["arg.channel"] = "gpextra"

                map["arg.order"] = DPt
                map["gpOrder"] = gp_order
                map["gpJson"] = gp_json
                map["gpSign"] = gp_sign
                orderCompleted(map)
            }
        }
        return false
    }

    override fun getChannelName(): String {
        return "d"
    }

    override fun setChannelListener(listener: BillingProvider.ChannelListener?) {

    }

    override fun setTradeDelegate(delegate: QZTradeDelegate?) {

    }

    fun onAttach() {

    }

    fun onDetach() {

    }

    fun onError(message: String?) {

    }

    /**
     * Reports success with the whole input array only when every product has type d. The first
     * product of another type reports one failure and ends the loop, so validProducts keeps only
     * the d products seen before it. Example: types d, x, d give one failure and one stored
     * product. Nothing is reported when no trade listener is set.
     */
    override fun queryProducts(
            activity: Activity?,
            products: Array<BKProduct?>?
    ) {

        val listener = GameSdk.getInstance().tradeListener
        if (listener == null) {
            return
        }
        validProducts.clear()

        for (product in products!!) {
            when (product!!.type) {
                "d" -> validProducts.addElement(product)
                else -> {
                    listener.requestProductsFailure(
                            ZRError(
                                    300100,
                                    "Invalid proudct type"
                            )
                    )
                    return
                }
            }
        }
        listener.requestProductsSuccess(products)
    }

    override fun purchaseProduct(aActivity: Activity?, aOrderInfo: OrderInfo?) {

    }

    override fun endPurchase() {}

    /**
     * Re-emits the stored purchase context as a platform purchase event. productNumber and locale
     * are not included.
     */
    override fun purchase() {

        val sdk = GameSdk.getInstance()

        val args = NamedArgs(sdk, "event.platform.purcharse")

        args.putArg("arg.activity", activity)
        args.putArg("arg.product", product)
        args.putArg("arg.server", server)
        args.putArg("arg.role", role)
        args.putArg("arg.extra.1", extra1)
        args.putArg("arg.extra.2", extra2)

        sdk.trigger(args)
    }

    /**
     * Each pay* entry point only supplies a channel letter; launchPayment chooses the route.
     */
    override fun payH() {
        launchPayment("h")
    }

    override fun payM() {
        launchPayment("m")
    }

    override fun payJ() {
        launchPayment("j")
    }

    override fun payL() {
        launchPayment("l")
    }

    override fun payD() {
        launchPayment("d")
    }

    override fun payC() {
        launchPayment("c")
    }

    override fun payE() {
        launchPayment("e")
    }

    override fun payF() {
        launchPayment("f")
    }

    override fun payG() {
        launchPayment("g")
    }

    /**
     * Maps nine letters onto three groups: h and m use stripeweb, j and l use ck, and c to g pass
     * through unchanged. isJumpOption is checked with the original letter, so payH goes to the
     * browser only if the jump list contains h, not stripeweb. Any other letter does nothing.
     */
    private fun launchPayment(channel: String) {
        when (channel) {
            "h", "m" -> {
                if (isJumpOption(channel)) {
                    openWebPayment("stripeweb")
                } else {
                    openWlActivity("stripeweb")
                }
            }
            "j", "l" -> {
                if (isJumpOption(channel)) {
                    openWebPayment("ck")
                } else {
                    openWlActivity("ck")
                }
            }
            "c", "d", "e", "f", "g" -> {
                if (isJumpOption(channel)) {
                    openWebPayment(channel)
                } else {
                    openWlActivity(channel)
                }
            }
        }
    }

    /**
     * Builds the payment URL from the stored purchase and opens it in a browser as a new task.
     */
    private fun openWebPayment(channel: String) {
        val sdk = GameSdk.getInstance()
        val appId = this.appId
        val locale = this.locale
        val roleName = role
        val serverId = server
        val prdNo = product!!.identifier
        val prdNum = productNumber
        val ext1 = extra1
        val ext2 = extra2

        // 处理空字符串（避免 null 显示在 URL 中）
        val productNum = prdNum.orEmpty()
        val extra1 = ext1.orEmpty()
        val extra2 = ext2.orEmpty()

        // 获取中转主机
        val callbackHost = sdk.getValue("mosdk_activity_call_back_host")
        // An unset or empty configured host falls back to a fixed default host.
        val webHost = if (callbackHost.isNullOrEmpty()) "pay-callback.example" else callbackHost

        // 获取用户信息
        val userId = sdk.user?.ID.orEmpty()

        // 构建完整 URL
        val urlStringBuilder = StringBuffer()
                .append("https://")
                .append(webHost)
                .append("/")
                .append("platform").append("/")
                .append("a").append("/")
                .append("c").append("?")
                .append("appId=").append(appId).append("&")
                .append("locale=").append(locale).append("&")
                .append("roleName=").append(SdkUtils.urlEncode(roleName)).append("&")
                .append("serverId=").append(SdkUtils.urlEncode(serverId)).append("&")
                .append("channel=").append(channel).append("&")
                .append("productId=").append(prdNo).append("&")
                .append("productnumber=").append(productNum).append("&")
                .append("platform=").append("android").append("&")
                .append("extra1=").append(SdkUtils.urlEncode(extra1)).append("&")
                .append("extra2=").append(SdkUtils.urlEncode(extra2)).append("&")
                .append("userId=").append(userId)

        val gameSuffix = sdk.getValue("mosdk_morlia_app_suffix")
        urlStringBuilder.append("&gameSuffix=").append(gameSuffix.orEmpty())

        val urlString = urlStringBuilder.toString()

        // 执行跳转（解析 URL 并启动 Chrome）
        val uri = Uri.parse(urlString)
        // The intent first targets the browser package set by setPackage. If that package has no
        // matching activity, the package is cleared and the system picks any handler for the URL.
        // When no activity is stored, nothing opens.
        uri?.also { nonNullUri ->
            activity?.also { safeActivity ->
                val launchIntent = Intent(Intent.ACTION_VIEW, nonNullUri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    setPackage("com.android.chrome")
                }
                try {
                    safeActivity.startActivity(launchIntent)
                } catch (e: ActivityNotFoundException) {
                    // 若没有安装 Chrome，使用系统默认浏览器
                    launchIntent.setPackage(null)
                    safeActivity.startActivity(launchIntent)
                }
            }
        }
    }

    /**
     * 打开 WlActivity（客户端支付）
     */
    private fun openWlActivity(channel: String) {
        // Sends the same purchase fields as openWebPayment under different keys, such as locale as
        // language and productNumber as number. Here userId may be null, whereas the URL uses an
        // empty string.
        val userId = GameSdk.getInstance().user?.ID

        val intent = Intent(activity, WlActivity::class.java)
        val bundle = Bundle().apply {
            putString("moappid", appId)
            putString("language", locale)
            putString("gameRole", role)
            putString("gameServer", server)
            putString("channel", channel)
            putString("productid", product!!.identifier)
            putString("number", productNumber)
            putString("arg.extra.1", extra1)
            putString("arg.extra.2", extra2)
            putString("userId", userId)
        }
        intent.putExtras(bundle)
        activity!!.startActivity(intent)
    }

    /**
     * Reads a comma-separated list from configuration. For example, "h,c" sends payH and payC to
     * the browser and every other channel to WlActivity. Entries are not trimmed, so "h, c"
     * matches h but not c. An unset list means no channel jumps to the browser.
     */
    private fun isJumpOption(channel: String): Boolean {
        val jumpOptions = GameSdk.getInstance().getValue("mosdk_gppackage_jump_options")
        return jumpOptions?.split(",")?.toSet()?.contains(channel) ?: false
    }

    /**
     * If the configured plugin package is installed, order creation starts immediately. Otherwise
     * the method registers a receiver for package added and removed broadcasts (only while none is
     * pending), shows a tip and opens the store page. The order then starts later from
     * onPluginInstalled.
     */
    override fun ensurePluginInstalled() {
        val sdk = GameSdk.getInstance()

        pluginPackageName = sdk.getValue("mosdk_gp_extral_pt_plugin_package_name")

        val act = activity!!
        val ctx = act.applicationContext
        if (isPackageInstalled(ctx, pluginPackageName)) {
            startCreateOrder()
        } else {
            if (installListener == null) {
                if (pluginPackageName != null) {
                    installListener = PluginInstallListener(this, pluginPackageName!!)
                }
                val packageFilter = IntentFilter()
                packageFilter.addAction("android.intent.action.PACKAGE_ADDED")
                packageFilter.addAction("android.intent.action.PACKAGE_REMOVED")
                packageFilter.addDataScheme("package")
                activity!!.registerReceiver(installListener, packageFilter)
            }
            val tip = sdk.getValue("mosdk_gp_extral_install_plugin_tip")
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()

            openMarketPage(pluginPackageName)
        }
    }

    private var installListener: PluginInstallListener? = null

    private var pluginPackageName: String? = null

    private fun startCreateOrder() {
        createOrderAsync()
    }

    /**
     * Launches the plugin's PttActivity by an explicit class name, passing the order id, SKU
     * suffix and configured public key. 38484 is both the request code and the value in the
     * bundle, and handleActivityResult reads only results with that request code.
     */
    private fun startGooglePlayPt(aOrder: String?) {
        val sdk = GameSdk.getInstance()

        val suffix = skuSuffix()
        sdk.getValue("mosdk_gp_extral_pt_scheme")
        val mosdk_gp_extral_pt_base64EncodedPublicKey = sdk.getValue("mosdk_gp_extral_pt_base64EncodedPublicKey")
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("mosdk_gp_extral_pt_base64EncodedPublicKey", mosdk_gp_extral_pt_base64EncodedPublicKey)
        bundle.putString("mosdk_gp_extral_pt_customOrderId", aOrder)
        bundle.putBoolean("mosdk_gp_extral_pt_enableDebugLogging", true)
        bundle.putString("mosdk_gp_extral_pt_SkuSuffix", suffix)
        bundle.putInt("mosdk_gp_extral_pt_avtivity_returnCode", 38484)
        intent.putExtras(bundle)

        // Example: package p.q gives the class name p.q.PttActivity.
        val className = pluginPackageName + ".PttActivity"
        intent.setClassName(pluginPackageName!!, className)
        activity!!.startActivityForResult(intent, 38484)
    }

    private fun openMarketPage(targetPluginPkg: String?) {

        if (targetPluginPkg.isNullOrEmpty()) {
            return
        }

        val strBuilder = StringBuilder()
                .append("market://details?id=")
        strBuilder.append(targetPluginPkg)
        val targetUrl = strBuilder.toString()

        val intent = Intent()
        var uri: Uri = Uri.parse(targetUrl)

        intent.data = uri
        activity!!.startActivity(intent)
    }

    /**
     * Scans the full installed-package list and compares names ignoring case. A null package name
     * never matches.
     */
    private fun isPackageInstalled(aContext: Context, aPackageName: String?): Boolean {
        //get all installed packages
        val infos = aContext.packageManager.getInstalledPackages(0)
        for (i in 0 until infos.size) {
            if (infos[i].packageName.equals(aPackageName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * The receiver is removed before the order starts, so no further package broadcast reaches it
     * for this purchase.
     */
    override fun onPluginInstalled(aPackageName: String?) {
        installListener?.let {
            activity!!.unregisterReceiver(it)
            installListener = null
        }

        startCreateOrder()
    }

    /**
     * Runs createOrder on a new thread, then posts the same map, with arg.return added, to the
     * create-order slot, which is handled in slotHandled.
     */
    private fun createOrderAsync() {
        val t = Thread(Runnable {
            val args = HashMap<String, Any>()
            args["arg.return"] = createOrder(args)
            GameSdk.getInstance().slotMessage("slot_id_create_order_for_extral_plugin", args)
        })
        t.start()
    }

    /**
     * Returns 0 and sets orderid, plus isSandbox when isTest is 1. It returns 500200 with the
     * server's code and message, 100103 when the device id is missing, and 100101 when the reply
     * cannot be read as JSON with all four fields.
     */
    private fun createOrder(query: MutableMap<String,Any>?): Int {
        if (query == null) {
            return 100103
        }

        val sdk = GameSdk.getInstance()

        val device = SdkUtils.getDeviceId(activity!!)
        if (device == null) {
            return 100103
        }

        val userId = sdk.user!!.ID
        val productName = product!!.identifier

        // Form fields are appended without URL encoding. channel is fixed to gpextra and cburl is
        // always empty.
        val strBuilder = StringBuilder()
        strBuilder.append("device=").append(device)
        strBuilder.append("&appId=").append(appId)
        strBuilder.append("&userId=").append(userId)
        strBuilder.append("&channel=").append("gpextra")
        strBuilder.append("&productName=").append(productName)
        strBuilder.append("&locale=").append(locale)
        strBuilder.append("&serverId=").append(server)
        strBuilder.append("&roleName=").append(role)
        strBuilder.append("&extra1=").append(extra1)
        strBuilder.append("&extra2=").append(extra2)
        strBuilder.append("&cburl=").append("")

        val gameSuffix = sdk.getValue("mosdk_morlia_app_suffix")
        strBuilder.append("&gameSuffix=").append(gameSuffix.orEmpty())

        val orderPath = "/platform/a/d"
        val resData = SdkUtils.httpRequest(
                "POST",
                true,
                sdk.getmRequestHost(),
                sdk.getmRequestPort(),
                orderPath,
                "",
                strBuilder.toString()
        )

        // getInt and getString throw JSONException when a key is absent. A reply without error,
        // orderId or isTest therefore maps to 100101 even when ret is 0.
        try {
            val jObj = JSONObject(resData)
            val ret = jObj.getInt("ret")
            val error = jObj.getString("error")
            val order = jObj.getString("orderId")
            val isTest = jObj.getInt("isTest")

            // On a non-zero ret, "orderid" stays unset; slotHandled then shows the error code.
            if (ret != 0) {
                query["code"] = ret
                query["message"] = error
                return 500200
            }
            query["orderid"] = order

            if (1 == isTest) {
                query["isSandbox"] = isTest
            }

            return 0
        } catch (e: JSONException) {
            return 100101
        }
    }

    /**
     * Verification runs on a new thread. Its result is written to arg.return of the same map,
     * which then goes to the complete-order slot and on to handleCompleteOrder.
     */
    fun orderCompleted(aRes: MutableMap<String, Any>) {
        val t = Thread(Runnable {
            val returnValue = verifyOrder(aRes)
            aRes["arg.return"] = returnValue
            GameSdk.getInstance().slotMessage("slot_id_complete_order_for_extral_plugin", aRes)
        })
        t.start()
    }

    /**
     * Requires arg.channel and arg.order to be strings, or returns 100103. The channel value
     * itself is not sent; gpextra is sent in its place.
     */
    fun verifyOrder(query: MutableMap<String, Any>?): Int {

        if(query == null){
            return 100103
        }

        val channel = query["arg.channel"]
        if(channel !is String){
            return 100103
        }
        val order = query["arg.order"]
        if(order !is String){
            return 100103
        }

        val strBuilder = StringBuilder()
        strBuilder.append("appId=").append(appId)
        strBuilder.append("&channel=").append("gpextra")
        strBuilder.append("&orderId=").append(order)
        strBuilder.append("&pluginpackagename=").append(pluginPackageName)
        strBuilder.append("&gpExtra=").append("gpextra")

        // Every other string entry is forwarded as key=value. For a map built by
        // handleActivityResult, this adds gpOrder, gpJson and gpSign. Non-string values are
        // skipped.
        for (entry in query) {
            val key = entry.key
            val value = entry.value
            if ("arg.channel" == key || "arg.order" == key) {
                continue
            }

            if (value !is String) {
                continue
            }
            strBuilder.append('&')
                    .append(key)
                    .append('=')
                    .append(value)
        }

        val sdk = GameSdk.getInstance()
        val gameSuffix = sdk.getValue("mosdk_morlia_app_suffix")
        strBuilder.append("&gameSuffix=").append(gameSuffix.orEmpty())

        val orderPath = "/platform/a/e"
        val resData = SdkUtils.httpRequest(
                "POST",
                true,
                sdk.getmRequestHost(),
                sdk.getmRequestPort(),
                orderPath,
                "",
                strBuilder.toString()
        )

        // An empty or null reply counts as a network error, 100100, which handleCompleteOrder
        // shows with the network message.
        if (resData.isNullOrEmpty()) {
            return 100100
        }

        try {
            val jObj = JSONObject(resData)
            val ret = jObj.getInt("ret")
            val error = jObj.getString("error")
            // orderId is written under order before ret is checked. That is the key the success
            // branch of handleCompleteOrder reads.
            val order = jObj.getString("orderId")
            query["order"] = order
            if (ret != 0) {
                query["code"] = ret
                query["message"] = error

                return 500200
            }

            return 0
        } catch (e: JSONException) {
            return 100101
        }
    }

    /**
     * Takes the text after the last dot of the product identifier. For example, a.b.gold100 gives
     * gold100, and an identifier without dots gives the whole identifier.
     */
    private fun skuSuffix(): String? {
        var skuSuffix: String? = null

        val ranges = product!!.identifier.split(".").toTypedArray()

        try {
            skuSuffix = ranges[ranges.size - 1]
        } catch (ignored: Exception) {
        }

        return skuSuffix
    }

    //SlotCallback
    override fun slotHandled(aId: String?, aArgs: Map<String, Any?>?) {
        // For the create-order slot, a 500200 return shows the server's code and stops. Any other
        // return passes the map's orderid to the plugin activity. The complete-order slot goes to
        // handleCompleteOrder.
        when (aId) {
            "slot_id_create_order_for_extral_plugin" -> {
                val ret = aArgs!!["arg.return"] as Int?
                if (500200 == ret!!) {
                    val code = aArgs["code"] as Int?
                    SdkUtils.showErrorCode(activity, code!!)
                    return
                }
                val googleOrder = aArgs["orderid"] as String?
                try {
                    val isTest: Int = aArgs["isSandbox"] as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startGooglePlayPt(googleOrder)
            }
            "slot_id_complete_order_for_extral_plugin" -> {
                handleCompleteOrder(aArgs)
            }
        }
    }

    /**
     * Maps verifyOrder's return code to one on-screen message and one trade-listener callback. For
     * example, 500200 with code 7 and message x shows code 7 and reports "CHO: failed - 7|x". The
     * message is skipped when no activity is stored, but the callback still runs.
     */
    private fun handleCompleteOrder(query: Map<String, Any?>?) {
        val ret = query!!["arg.return"]
        if (ret !is Int) {
            notifyBillingFailure("CHO: failed - return")
            return
        }

        val act = activity
        when (ret) {
            0 -> notifyBillingEnd(query["order"] as String?)
            100103 -> {
                if (act != null) {
                    SdkUtils.showMessage(act, "mosdk_str_i_args_error")
                }
                notifyBillingFailure("CHO: failed - args.")
            }
            100100 -> {
                if (act != null) {
                    SdkUtils.showMessage(act, "mosdk_str_i_network_error")
                }
                notifyBillingFailure("CHO: failed - network.")
            }
            100101 -> {
                if (act != null) {
                    SdkUtils.showMessage(act, "mosdk_str_i_data_error")
                }
                notifyBillingFailure("CHO: failed - data")
            }
            500200 -> {
                val code = (query["code"] as Int?)!!
                val message = query["message"] as String?
                val errorMessage = code.toString() + "|" + message
                val msg = "CHO: failed - $errorMessage"

                if (act != null) {
                    SdkUtils.showErrorCode(act, code)
                }
                notifyBillingFailure(msg)
            }
            else -> {
                if (act != null) {
                    SdkUtils.showMessage(act, "mosdk_str_i_unknown_error")
                }
                notifyBillingFailure("CHO: failed - unknown.")
            }
        }

    }

    /**
     * Calls buyProductSuccess on the trade listener first, then triggers the billing-end event
     * with the verified order id. When there is no trade listener, neither happens.
     */
    private fun notifyBillingEnd(aOrder: String?) {
        val sdk = GameSdk.getInstance()
        val listener = sdk.tradeListener ?: return
        val args = HashMap<String, Any?>()
        args["arg.product"] = product
        listener.buyProductSuccess(args)

        val eventArgs = NamedArgs(this, "event.platform.billing.end")
        eventArgs.putArg("arg.channel", "gpextra")
        eventArgs.putArg("arg.order", aOrder)
        eventArgs.putArg("arg.product", product)
        eventArgs.putArg("arg.context", activity)
        sdk.trigger(eventArgs)
    }

    /**
     * Every failure uses error 300105 with the CHO message. Nothing is reported when there is no
     * trade listener.
     */
    private fun notifyBillingFailure(aMsg: String?) {
        val sdk = GameSdk.getInstance()
        val listener = sdk.tradeListener ?: return
        listener.buyProductFailure(
                ZRError(
                        300105,
                        aMsg
                )
        )
    }

    companion object
}
