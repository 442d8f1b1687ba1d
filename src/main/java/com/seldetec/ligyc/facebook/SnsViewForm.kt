/*
 * Shows a tabbed dialog with like, share, invite and a configurable "model1" panel, driven by SDK
 * config values and server activity data. show() calls initUI(), which reads the comma-separated
 * tab list, builds one header button per entry and opens tab 0 through changeTab. On first use
 * changeTab fetches actData from the server and calls itself again from the callback. Once data is
 * present, it hands off to a per-tab builder that creates that tab's ScrollView once, caches it in
 * contentTab at the tab's index, and rebuilds the footer on every visit. Share and invite outcomes
 * arrive through the ShareListener callbacks, which post reward requests; ad image callbacks fill
 * adButton through flushImage.
 */
package com.seldetec.ligyc.facebook

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.facebook.FacebookException
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HNWLoaderActivity
import com.seldetec.ligyc.ImageLoadTask
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.TransferManager
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.ads.AdInfo
import com.seldetec.ligyc.ptkj.ui.BindFrom
import com.seldetec.ligyc.ptkj.ui.FormContentType
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import java.io.File

/**
 * The dialog is also its own share, ad-info and transfer listener. The constructor takes the
 * Share, LTUser and TQGameUser from aArgs under the ARG_* keys. Most later paths dereference
 * mUser, mGameUser and mShare with !!, so callers must supply all three.
 */
class SnsViewForm(aActivity: QWActivity, aArgs: HashMap<String,Any?>) : FormDialog(aActivity, R.style.CustomDialog), YQConstants, ShareListener, TransferManager.AdInfoListener, TransferManager.RequestListener {
    private val mActivity: QWActivity
    private val mContext: Context
    private val mShare: Share?
    private var mLikeCount = 0
    private var mIsObjectLiked = false
    private var mSnsView: View? = null
    /**
     * These four strings are compared with the entries of the configured tab list and with
     * tableTitles in changeTab. An entry equal to none of them still gets a header button, but
     * opening it shows no content.
     */
    private val activity_like_type_str = "like"
    private val activity_share_type_str = "share"
    private val activity_invite_type_str = "invite"
    private val activity_mode1_type_str = "model1"
    /**
     * Both invite counters are copied from actData["3"] only when the invite panel is first built,
     * and are then shown in the footer progress text.
     */
    private var mInviteNum = 0 //已邀请的人数
    private var mInviteMax = 0 //最大邀请数
    /**
     * Filled by initUI from the tab config. getIndex dereferences it, so every per-tab builder
     * must run after initUI.
     */
    var tableTypes: Array<String>? = null
    /**
     * Header buttons in tab order; a button's list index is the tab index that changeTab receives.
     */
    var fbTab: MutableList<Button> = ArrayList()
    /**
     * One slot per tab, null until that tab is first opened; the builders store their ScrollView
     * at the tab's index and reuse it on later visits.
     */
    var contentTab: MutableList<ScrollView?> = ArrayList()
    var likeDataTab: List<RelativeLayout> = ArrayList()
    var likeNumTab: MutableList<String> = ArrayList()
    /**
     * Holds the same strings as tableTypes. Its size is also part of the drawable names picked for
     * tab backgrounds.
     */
    var tableTitles: MutableList<String> = ArrayList()
    /**
     * Server activity data keyed by strings: entry "1" supplies the like flag and entry "3" the
     * invite rewards and counts. An empty map means nothing has been fetched yet, and changeTab
     * fetches before building anything.
     */
    var actData = HashMap<String, LikeReward>()

    /**
     * Display metrics used for every dp-to-pixel conversion in this dialog.
     */
    private val metrics: DisplayMetrics

    var mGameUser: TQGameUser? = null
    var mUser: LTUser? = null

    /**
     * Keys for the constructor argument map, plus the transfer registration name released in
     * onStop.
     */
    companion object {
        const val ARG_ASHARE = "arg.sns.share"
        const val ARG_AUSER = "arg.sns.user"
        const val TAG = "SnsView"
        const val AD_NAME = "fbshare"
        const val ARG_AGAMEUSER = "arg.sns.gameuser"
    }

    private var fbMainContent: RelativeLayout? = null
    private var fbClose: ImageView? = null
    private var contentLayout: RelativeLayout? = null
    private var footerLayout: RelativeLayout? = null
    private var fblikeOpen = 0
    /**
     * Red-dot state for the facebook entry, read at construction. Each builder passes its own
     * value (1 like, 2 share, 4 invite) to isRedDotShown, adds the dot only when not yet shown,
     * and then re-reads this value so later checks see the change.
     */
    private var redVal = RedDotHelper.getRedDot(aActivity, "morlia_facebook_red")
    /**
     * Ad metadata from adInfo; requested and onAdPressed read it.
     */
    private var info: AdInfo? = null
    /**
     * Downloaded or cached ad image that flushImage decodes.
     */
    private var file: File? = null
    /**
     * Image button of whichever share-style panel (share or model1) was built last; flushImage
     * draws into it.
     */
    private var adButton: ImageButton? = null
    private var scrollArrowImg: ImageView? = null

    /**
     * mContext is the dialog's own context, while mActivity is the hosting activity used to create
     * views and start requests.
     */
    init {
        metrics = aActivity.resources.displayMetrics
        mActivity = aActivity
        mContext = context
        // Each cast throws ClassCastException if its key holds another type; a missing key yields
        // null, which then fails at the !! on the share listener registration.
        mShare = aArgs[ARG_ASHARE] as Share?
        mUser = aArgs[ARG_AUSER] as LTUser?
        mGameUser = aArgs[ARG_AGAMEUSER] as TQGameUser?
        mShare!!.setShareListener(this)
    }

    /**
     * Drops the ad-info registration and, if ad info has arrived, cancels the transfer for its
     * image URL. Its callbacks would otherwise still reach this dialog.
     */
    override fun onStop() {
        super.onStop()
        val transfer: TransferManager = GameSdk.getInstance().transfer
        transfer.unregister(AD_NAME)
        val info: AdInfo? = this.info
        if (info != null) {
            val url = info.imageUrl
            transfer.cancel(url)
        }
    }

    /**
     * Maps a tab type to its display title from SDK config. The model1 title falls back to the
     * literal "model1" when unconfigured; any unknown type returns null, leaving its button
     * without text.
     */
    private fun getTitle(tableType: String): String? {
        val sdk: GameSdk = GameSdk.getInstance()
        var str: String? = null
        if (activity_like_type_str == tableType) {
            str = sdk.getValue("mosdk_facebook_t_like")
        } else if (activity_share_type_str == tableType) {
            str = sdk.getValue("mosdk_facebook_t_share")
        } else if (activity_invite_type_str == tableType) {
            str = sdk.getValue("mosdk_facebook_t_invite")
        } else if (activity_mode1_type_str == tableType) {
            str = sdk.getValue("mosdk_model_model1_title")
            if (str.isNullOrEmpty()) {
                str = "model1"
            }
        }
        return str
    }

    /**
     * Linear search through tableTypes. A type that is not listed returns 0. For example, with
     * tableTypes ["share","like"], getIndex("invite") gives 0, so that builder would read and
     * overwrite slot 0 of contentTab.
     */
    private fun getIndex(type: String): Int {
        var idx = 0
        for (i in tableTypes!!.indices) {
            if (tableTypes!![i] == type) {
                idx = i
                break
            }
        }
        return idx
    }

    /**
     * Called from show(), so it runs on every show. It rebuilds the layout, header buttons and tab
     * lists from scratch and ends by opening tab 0.
     */
    fun initUI() {
        val sdk = GameSdk.getInstance()
        setContentView(R.layout.mosdk_facebook_form)
        val mainContent = findViewById<RelativeLayout>(R.id.mosdk_facebook_maincontent)
        fbMainContent = mainContent
        mainContent.setBackground(ImageLoader.getDrawable(mContext, "dmsdk_facebook_activity_bg"))
        var strType = sdk.getValue("mosdk_activity_type")
        // An empty or missing config shows all four tabs in this default order.
        if (strType.isNullOrEmpty()) strType = "like,share,invite,model1"
        // split keeps empty pieces and surrounding spaces. A config such as "like, share" produces
        // " share", which matches no known type.
        tableTypes = strType.split(",").toTypedArray()
        val tableCount = tableTypes!!.size
        // Clearing here keeps a second show() from appending duplicate titles, buttons and content
        // slots.
        if (tableTitles.isNotEmpty()) {
            tableTitles.clear()
        }
        fbTab.clear()
        contentTab.clear()
        val headerLayout = findViewById<RelativeLayout>(R.id.mosdk_facebook_header)
        // The tabs share a fixed 298 dp header width equally; with 4 tabs each gets 74.5 dp, with
        // 3 about 99.3 dp.
        val sumWidth = 298f
        val unitWidth = sumWidth / tableCount
        var name: String?
        var tableTitle: String?
        for (i in 0 until tableCount) {
            tableTitle = tableTypes!![i]
            tableTitles.add(i, tableTitle)
            name = getTitle(tableTitle)
            val btn = Button(mActivity)
            // Each button needs an id because the next button is placed with a RIGHT_OF rule that
            // refers to it.
            btn.id = viewCustomId
            btn.textSize = 15f
            // Copies the loop index so each click listener opens its own tab rather than the last
            // value of i.
            val curIdx = i
            btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    changeTab(curIdx)
                }
            })
            btn.setPadding(1, 1, 1, 1)
            btn.text = name
            // Every button after the first gets extra width disX (5 dp in pixels) and a negative
            // left margin of disX, so neighbouring buttons overlap instead of leaving a gap.
            var disX = if (i != 0) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, metrics).toInt() else 0
            val btnHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, metrics).toInt()
            val w = ErrorDialogs.dpToPx(mActivity, unitWidth + disX)
            val params = RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.MATCH_PARENT)
            // The first button anchors to the parent's start and top. Every later button,
            // including the last, is placed right of its predecessor; the last two branches apply
            // identical rules.
            if (i == 0) {
                params.addRule(RelativeLayout.ALIGN_PARENT_START)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            } else if (i == tableCount - 1) {
                params.addRule(RelativeLayout.RIGHT_OF, fbTab[i - 1].id)
                params.leftMargin = -disX
            } else {
                params.addRule(RelativeLayout.RIGHT_OF, fbTab[i - 1].id)
                params.leftMargin = -disX
            }
            headerLayout.addView(btn, params)
            fbTab.add(i, btn)
            // A null placeholder per tab lets the builders assign contentTab[index] later without
            // going past the list's end.
            contentTab.add(i, null)
        }
        val close = findViewById<ImageView>(R.id.mosdk_facebook_close)
        fbClose = close
        close.setImageDrawable(ImageLoader.getDrawable(mContext, "dmsdk_facebook_activity_close_bg_b"))
        // Closing re-enables the SDK floating window before the dialog is closed.
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sdk = GameSdk.getInstance()
                sdk.enableFloatWondowToShow(mActivity)
                this@SnsViewForm.close()
            }
        })
        val contentLayout = findViewById<RelativeLayout>(R.id.mosdk_facebook_content)
        contentLayout.setBackground(ImageLoader.getDrawable(mContext, "dmsdk_facebook_activty_content_bg"))
        val footerLayout = findViewById<RelativeLayout>(R.id.mosdk_facebook_bottom_content)
        this.contentLayout = contentLayout
        this.footerLayout = footerLayout
        // Opening tab 0 triggers the first activity data request, because actData is still empty
        // at this point.
        changeTab(0)
    }

    /**
     * Uses View.generateViewId on API levels above JELLY_BEAN_MR1; on older levels it uses
     * ErrorDialogs.generateId.
     */
    private val viewCustomId: Int
        private get() {
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) View.generateViewId() else ErrorDialogs.generateId()
        }

    /**
     * Receives ad metadata, styles adButton if it already exists and looks for a cached image
     * matching the ad's digest. A usable cached file (existing, not a directory) is drawn at once;
     * otherwise a download is requested with this object as listener, and the result arrives in
     * requested().
     */
    override fun adInfo(activity: Activity?, info: AdInfo?) {
        if (info == null) return
        this.info = info
        val button = adButton
        if (button != null) {
            button.setBackgroundColor(info.backgroundColor)
            button.contentDescription = info.description
        }
        val ctx: Context? = activity
        val url = info.imageUrl
        val digest: String? = info.digest
        val file = TransferManager.getCachedFile(ctx, 63, "", digest)
        if (file != null && file.exists() && !file.isDirectory) {
            this@SnsViewForm.file = file
            flushImage()
        } else {
            val transfer: TransferManager = GameSdk.getInstance().transfer
            transfer.request(ctx, url, 127, this)
        }
    }

    /**
     * Download result for the ad image. A file whose reported digest differs from the ad's digest
     * is deleted and ignored; a null digest is accepted. It dereferences info with !!, so it
     * relies on adInfo having run first.
     */
    override fun requested(context: Context?, url: String?, file: File?, digest: String?) {
        if (file == null) return
        val info: AdInfo = this.info!!
        val infoDigest = info.digest
        if (digest != null && digest != infoDigest) {
            file.delete()
            return
        }
        this@SnsViewForm.file = file
        flushImage()
    }

    /**
     * Decodes the stored file into adButton and hides the loading icon. Nothing happens if there
     * is no file yet, no ad button yet, or decoding returns null; a later call can still draw the
     * image.
     */
    private fun flushImage() {
        val file = file
        if (file != null) {
            val button = adButton
            if (button != null) {
                val bitmap: Bitmap? = BitmapFactory.decodeFile(file.absolutePath)
                if (bitmap != null) {
                    button.setImageBitmap(bitmap)
                    ivIcon!!.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Opens the ad's link through ErrorDialogs.openUrl; does nothing without ad info or with a
     * null or empty link.
     */
    fun onAdPressed() {
        val info: AdInfo = info ?: return
        val link = info.link
        if (link == null || link.isEmpty()) return
        ErrorDialogs.openUrl(activity, link)
    }

    /**
     * Fetches activity data, replaces actData with the result, reads fblike from entry "1" and
     * calls changeTab(index) again, which now finds data and builds the tab. The result must be a
     * map containing "1", or the cast or !! throws. Errors are ignored, leaving the tab without
     * content.
     */
    private fun requestActivityData(index: Int) {
        FbActivityRequest(mActivity) .apply {
            setCallback(object : Callback {
                override fun onResult(code: Int, result: Any?) {
                    actData = result as HashMap<String, LikeReward>
                    var likeReward: LikeReward? = actData["1"]
                    fblikeOpen = likeReward!!.fblike
                    changeTab(index)
                }
                override fun onError(e: ZRError?) {}
            })
            requestActivity(mUser!!.id, mUser!!.name, mGameUser!!)
        }
    }

    /**
     * Loading indicator of the share or model1 panel built last. flushImage hides it once the ad
     * image is drawn.
     */
    private var ivIcon : ImageView? = null
    /**
     * Restyles all header buttons (selected tab dark red, the rest beige) and then either fetches
     * data or builds the chosen tab. The tab is chosen by its title, so a title no branch
     * recognises does nothing.
     */
    private fun changeTab(index: Int) {
        for (i in fbTab.indices) {
            if (i != index) {
                fbTab[i].background = getNormalItemBackGround(i)
                fbTab[i].setTextColor(Color.rgb(211, 198, 183))
            } else {
                fbTab[i].background = (getSelectedItemBackGround(i))
                fbTab[i].setTextColor(Color.rgb(136, 24, 8))
            }
        }
        if (actData.size == 0) {
            requestActivityData(index)
        } else {
            val name = tableTitles[index]
            if (activity_like_type_str == name) {
                createLike()
            } else if (activity_share_type_str == name) {
                createShare()
            } else if (activity_invite_type_str == name) {
                createInvite()
            } else if (activity_mode1_type_str == name) {
                creatModel1()
            }
        }
    }

    /**
     * Builds the drawable name from tab count and index; for example, 4 tabs and index 2 give
     * "dmsdk_facebook_itent_selected_4_2". The !! throws if no drawable has that name, so every
     * tab count in use needs a full set of images.
     */
    private fun getSelectedItemBackGround(index: Int): Drawable {
        val total = tableTitles.size
        val ctx: Context = context
        val bgName = "dmsdk_facebook_itent_selected_" + total + "_" + index
        return ErrorDialogs.findDrawable(ctx, bgName)!!
    }

    /**
     * Same naming scheme as the selected variant, with "normal" in place of "selected".
     */
    private fun getNormalItemBackGround(index: Int): Drawable {
        val total = tableTitles.size
        val ctx: Context = context
        val bgName = "dmsdk_facebook_itent_normal_" + total + "_" + index
        return ErrorDialogs.findDrawable(ctx, bgName)!!
    }

    /**
     * Hides every built panel except the one at index; the caller makes that panel visible itself.
     */
    private fun hideContent(index: Int) {
        for (i in contentTab.indices) {
            if (i != index && contentTab[i] != null) {
                contentTab[i]!!.visibility = View.INVISIBLE
            }
        }
    }

    private fun showArrow() {
    }

    private fun hideArrow() {
        if (scrollArrowImg != null) {
            scrollArrowImg!!.visibility = View.INVISIBLE
        }
    }

    /**
     * At most one description overlay exists at a time; showDes removes the previous one first.
     */
    private var mDesView: RelativeLayout? = null
    /**
     * Inflates a 315×229 dp description overlay on top of fbMainContent and puts the given text
     * into it.
     */
    private fun showDes(des: String?) {
        closeDes()
        val desWidth = 315
        val desHeight = 229
        val real_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desWidth.toFloat(), metrics).toInt()
        val real_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, desHeight.toFloat(), metrics).toInt()
        val params = RelativeLayout.LayoutParams(real_width, real_height)

        mDesView = LayoutInflater.from(mActivity).inflate(R.layout.mosdk_facebook_form_des, null) as RelativeLayout

        val desFrame = mDesView!!.findViewById<RelativeLayout>(R.id.mosdk_facebook_des_frame)
        desFrame.setBackground(ImageLoader.getDrawable(mContext, "dmsdk_facebook_des_content_bg"))
        val desClose = mDesView!!.findViewById<ImageView>(R.id.mosdk_facebook_des_close)
        desClose.setImageDrawable(ImageLoader.getDrawable(mContext, "dmsdk_facebook_activty_close_des_btn_bg"))
        mDesView!!.setLayoutParams(params)

        val desLabel = mDesView!!.findViewById<TextView>(R.id.mosdk_facebook_des_content)
        desLabel.text = des
        mDesView!!.findViewById<ImageView>(R.id.mosdk_facebook_des_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                closeDes()
            }
        })

        // Tapping the overlay or its close button removes it.
        mDesView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                closeDes()
            }
        })
        // The no-op listener makes the label clickable, so taps on the text are consumed there and
        // do not reach the overlay's closing listener.
        desLabel.setOnClickListener(DesTextClickNoop)
        fbMainContent!!.addView(mDesView)
    }

    private fun closeDes() {
        if (mDesView != null) {
            fbMainContent!!.removeView(mDesView)
            mDesView = null
        }
    }

    /**
     * Despite the return type, it returns a small button that opens the description overlay for
     * the tab type. The text is picked by type: the model1 text falls back to a built-in
     * placeholder, and any type other than like, share or model1 gets the invite text.
     */
    private fun createExplanation(type: String): TextView {
        val sdk = GameSdk.getInstance()
        val sptl = sdk.getValue("mosdk_facebook_t_act_desc")
        val descTitle = sdk.getValue("mosdk_fb_activity_desc_$type")
        val descStr = when (type) {
            "like" -> sdk.getValue("mosdk_facebook_txt_act_desc_like")
            "share" -> sdk.getValue("mosdk_facebook_txt_act_desc_share")
            "model1" -> {
                var strModel1 = sdk.getValue("mosdk_model_model1_describe")
                if (strModel1.isNullOrEmpty()) strModel1 = "medel1描述文字"
                strModel1
            }
            else -> sdk.getValue("mosdk_facebook_txt_act_desc_invite")
        }
        // The 30 dp size given to the constructor is overwritten just below, so the button ends up
        // 20×20 dp, centred vertically at the parent's end with a 10 dp right margin.
        val real_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()
        val real_height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()
        val params = RelativeLayout.LayoutParams(real_width, real_height)
        params.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics).toInt()
        params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics).toInt()
        params.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, metrics).toInt()
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_END)

        val btnDesc = Button(mActivity)
        btnDesc.background = ImageLoader.getDrawable(mActivity.applicationContext, "dmsdk_facebook_activity_show_des_btn_bg")
        btnDesc.layoutParams = params
        btnDesc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDes(descStr)
            }
        })

        return btnDesc
    }

    /**
     * Marks the like red dot (value 1), hides the other panels and clears the footer. On first
     * visit it builds the like panel, loading its image from config or a built-in default address.
     * It then adds the like button and description button to the footer.
     */
    private fun createLike() {
        val sdk = GameSdk.getInstance()
        val transfer = sdk.transfer
        val activity: QWActivity = activity
        val footerLayout = this.footerLayout
        if (!RedDotHelper.isRedDotShown(mActivity, redVal, 1)) {
            RedDotHelper.addRedDot(mActivity, "morlia_facebook_red", 1)
            redVal = RedDotHelper.getRedDot(mActivity, "morlia_facebook_red")
        }
        val typeIndex = getIndex(activity_like_type_str)
        hideContent(typeIndex)
        footerLayout!!.removeAllViews()
        hideArrow()
        var likeScroll = contentTab[typeIndex]
        if (likeScroll != null) {
            likeScroll.visibility = View.VISIBLE
        } else {
            likeScroll = ScrollView(activity)
            likeScroll.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val v = LayoutInflater.from(activity).inflate(R.layout.mosdk_facebook_form_like, null) as RelativeLayout
            likeScroll.addView(v)
            val adButton: ImageButton = v.findViewById(R.id.mosdk_id_ad)
            val loadImageView: ImageView = v.findViewById(R.id.mosdk_id_img)
            loadImageView.visibility = View.VISIBLE
            // The layout's image view must have an AnimationDrawable background, or this cast
            // throws.
            val loadingAnimation = loadImageView.background as AnimationDrawable
            loadingAnimation.start()
            ErrorDialogs.fitView(v)
            val loader = ImageLoadTask(activity)
            loader.setListener(object : ImageLoadTask.ImageLoadListener {
                // Sets whatever bitmap arrives and stops the animation, without checking
                // resultCode.
                override fun onResult(resultCode: Int, bitmap: Bitmap?) {
                    adButton.setImageBitmap(bitmap)
                    loadingAnimation.stop()
                    loadImageView.visibility = View.INVISIBLE
                }
            })
            var cfg = sdk.getValue("mosdk_model_like_image")
            if (cfg.isNullOrEmpty()) {
                cfg = "http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png"
            }
            loader.loadImage(cfg)
            contentTab[typeIndex] = likeScroll
            val contentLayout = this.contentLayout!!
            contentLayout.addView(likeScroll)
        }

        Plugin.getInstance()
        // The button text falls back to a built-in word when the config value is empty.
        var cfg = sdk.getValue("mosdk_model_like_buttonword")
        if (cfg.isNullOrEmpty()) {
            cfg = "赞"
        }
        val btnParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        btnParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, metrics).toInt()
        btnParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()
        val likeTextBtn = Button(mActivity)
        likeTextBtn.text = cfg
        likeTextBtn.textSize = 12f
        likeTextBtn.setTextColor(Color.rgb(100, 18, 4))
        likeTextBtn.setPadding(1, 1, 1, 1)
        likeTextBtn.layoutParams = btnParams
        likeTextBtn.background =
			ImageLoader.getDrawable(activity.applicationContext, "dmsdk_facebook_activity_send_bg")
        // Posts a like reward request. A non-zero code is ignored; the result string "1" opens the
        // account-binding prompt, "2" toasts the configured success text and "3" toasts the
        // already-received text. Any other string shows nothing.
        likeTextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val lr = LikeRewardRequest(mActivity)
                lr.setCallback(object : Callback {
                    override fun onResult(code: Int, result: Any?) {
                        if (code != 0) return
                        val reward = result as String
                        if ("1" == reward) {
                            guideUsersToBindAccounts(mUser, mActivity)
                        } else if ("2" == reward) {
                            val sdk: GameSdk = GameSdk.getInstance()
                            val successMsg = sdk.getValue("mosdk_facebook_txt_success")
                            if (!successMsg.isNullOrEmpty()) ErrorDialogs.showToast(activity, successMsg)
                        } else if ("3" == reward) { //have received
                            val sdk: GameSdk = GameSdk.getInstance()
                            val str = sdk.getValue("mosdk_facebook_txt_like_received_success")
                            if (!str.isNullOrEmpty()) ErrorDialogs.showToast(activity, str)
                        }
                    }
                    // An error without a ZRError object shows nothing; otherwise a configured
                    // failure message is shown.
                    override fun onError(e: ZRError?) {
                    	if(e != null){
                        	val sdk  = GameSdk.getInstance()
                        	val errMsg = sdk.getValue("message_send_reward_failed")
                        	ErrorDialogs.showError(mActivity, errMsg)
                        }
                    }
                })
                lr.execute(mUser!!.id, mUser!!.name, mGameUser!!, mLikeCount)
            }
        })
        // The footer was emptied at the start, so these two views are the footer's only content
        // for this tab.
        this.footerLayout!!.addView(likeTextBtn)
        this.footerLayout!!.addView(createExplanation("like"))
    }

    /**
     * Asks the user to bind an account; confirming opens the bind form, and cancelling just closes
     * the alert.
     */
    private fun guideUsersToBindAccounts(aUser: LTUser?, aActivity: QWActivity) {
        val title = ErrorDialogs.getString(aActivity, "mosdk_str_alert_info")
        val sdk = GameSdk.getInstance()
        val like_desc = sdk.getValue("mosdk_facebook_txt_like_guide_users_message")
        val confirm = ErrorDialogs.getString(aActivity, "mosdk_str_alert_btn_go_to_bind")
        val cancel = ErrorDialogs.getString(aActivity, "mosdk_str_alert_btn_cancel")
        AlertDialog.Builder(aActivity)
				.setTitle(title)
				.setMessage(like_desc)
				.setPositiveButton(confirm, object : DialogInterface.OnClickListener {
					override fun onClick(dialog: DialogInterface, which: Int) {
						jumpTopBindForm(aUser, aActivity)
					}
				})
				.setNegativeButton(cancel, GuideDialogCancelNoop).create().show()
    }

    /**
     * Opens BindFrom with the phone content type and the back control hidden. The user passed is
     * mUser; the aUser parameter is not read.
     */
    private fun jumpTopBindForm(aUser: LTUser?, aActivity: QWActivity) {
        val param:HashMap<String,Any> = HashMap()
		param.put("arg.user", mUser!!)
		param.put("arg.hide.back",true)
		param.put("arg.content.type",FormContentType.Phone)
		aActivity.state(BindFrom::class.java,param,false)
    }

    /**
     * Starts the web loader activity with the URL under the "urlforload" extra.
     */
    private fun openWebWithUrl(urlString: String?) {
        val intent = Intent(mActivity.applicationContext, HNWLoaderActivity::class.java)
        val bundle = Bundle()
        bundle.putString("urlforload", urlString)
        intent.putExtras(bundle)
        mActivity.startActivity(intent)
    }

    /**
     * Marks the share red dot (value 2) and builds the share panel on first visit. It stores that
     * panel's loading icon and image button in ivIcon and adButton, where the ad callbacks draw.
     * The footer button sends the Plugin's share title, message, image and URL to mShare; the
     * outcome returns through onShareSuccess, onShareError or onShareCancel.
     */
    private fun createShare() {
        val sdk = GameSdk.getInstance()
        val transfer = sdk.transfer
        val activity: QWActivity = activity
        val footerLayout = this.footerLayout
        if (!RedDotHelper.isRedDotShown(activity, redVal, 2)) {
            RedDotHelper.addRedDot(activity, "morlia_facebook_red", 2)
            redVal = RedDotHelper.getRedDot(activity, "morlia_facebook_red")
        }
        val typeIndex = getIndex(activity_share_type_str)
        hideContent(typeIndex)
        footerLayout!!.removeAllViews()
        hideArrow()
        var shareScroll = contentTab[typeIndex]
        if (shareScroll != null) {
            shareScroll.visibility = View.VISIBLE
        } else {
            shareScroll = ScrollView(activity)
            shareScroll.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val v = LayoutInflater.from(activity).inflate(R.layout.mosdk_facebook_form_share, null) as RelativeLayout
            shareScroll.addView(v)
            ivIcon = v.findViewById(R.id.mosdk_id_img)
            ivIcon!!.visibility = View.VISIBLE
            val background: Drawable = ivIcon!!.background
            val loadingAnimation : AnimationDrawable = background as AnimationDrawable
            loadingAnimation.start()
            val adButton: ImageButton = v.findViewById(R.id.mosdk_id_ad)
            // Taps on the share image do nothing; onAdPressed is not wired to it.
            adButton.setOnClickListener(ShareAdClickNoop)
            ErrorDialogs.fitView(v)
            this.adButton = adButton
            val loader = ImageLoadTask(activity)
            loader.setListener(object : ImageLoadTask.ImageLoadListener {
                override fun onResult(resultCode: Int, bitmap: Bitmap?) {
                    loadingAnimation.stop()
                    v.findViewById<View>(R.id.mosdk_id_img).visibility = View.INVISIBLE
                    // The loading icon is hidden on any result, but the bitmap is set only for
                    // resultCode 0.
                    if (resultCode == 0) {
                        adButton.setImageBitmap(bitmap)
                    }
                }
            })
            var cfg = sdk.getValue("mosdk_model_share_image")
            if (cfg.isNullOrEmpty()) cfg = "http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png"
            loader.loadImage(cfg)
            contentTab[typeIndex] = shareScroll
            val contentLayout = this.contentLayout!!
            contentLayout.addView(shareScroll)
        }
        val btnParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        btnParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, metrics).toInt()
        btnParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()
        val shareBtnTitle = sdk.getValue("mosdk_facebook_t_share_btn")
        val shareTextBtn = Button(activity)
        shareTextBtn.background =
            ImageLoader.getDrawable(activity.applicationContext, "dmsdk_facebook_activity_send_bg")
        shareTextBtn.text = shareBtnTitle
        shareTextBtn.textSize = 12f
        shareTextBtn.setTextColor(Color.rgb(100, 18, 4))
        shareTextBtn.setPadding(1, 1, 1, 1)
        shareTextBtn.layoutParams = btnParams
        shareTextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
				val plugin = Plugin.getInstance()
                val param = Bundle()
                param.putString("action", "update")
                param.putString("title", plugin!!.getShareTitle())
                param.putString("desc", plugin.getShareMsg())
                param.putString("img", plugin.getShareImg())
                param.putString("url", plugin.getShareUrl())
                mShare!!.share(activity, param)
            }
        })
        footerLayout.addView(shareTextBtn)
        footerLayout.addView(createExplanation("share"))
    }

    /**
     * Sends the Plugin's invite message through mShare; the outcome returns through the onInvite
     * callbacks.
     */
    private fun doInvite() {
        val plugin = Plugin.getInstance()
        val param = Bundle()
        param.putString("invite_msg", plugin!!.getInviteMsg())
        mShare!!.invite(mActivity, param)
    }

    /**
     * Marks the invite red dot (value 4). On first visit it builds one row per reward in
     * actData["3"], and on every visit it rebuilds the footer progress bar. Because the counters
     * are copied only on that first build, later changes to actData do not update the progress
     * text.
     */
    private fun createInvite() {
        val sdk = GameSdk.getInstance()
        if (!RedDotHelper.isRedDotShown(mActivity, redVal, 4)) {
            RedDotHelper.addRedDot(mActivity, "morlia_facebook_red", 4)
            redVal = RedDotHelper.getRedDot(mActivity, "morlia_facebook_red")
        }
        val typeIndex = getIndex(activity_invite_type_str)
        hideContent(typeIndex)
        val footerLayout = this.footerLayout!!
        footerLayout.removeAllViews()
        showArrow()
        var inviteScroll = contentTab[typeIndex]
        if (inviteScroll != null) {
            inviteScroll.visibility = View.VISIBLE
        } else {
            val data = actData["3"]
            val rewards = data!!.rewards
            mInviteNum = data.num
            mInviteMax = data.nmax
            inviteScroll = ScrollView(mActivity)
            inviteScroll.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val inivieLayout = RelativeLayout(mActivity)
            inivieLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val likeDateTemp: MutableList<RelativeLayout> = ArrayList()
            // Each row carries its own invite button, a target line from the configured format
            // filled with item["num"], and a description looked up under "mosdk_" plus the row's
            // content value.
            for (i in rewards.indices) {
                val item = rewards[i]
                val title = item["title"]
                val content = item["content"]
                val borderItem = LayoutInflater.from(mActivity).inflate(R.layout.mosdk_facebook_form_invite, null) as RelativeLayout
                val iconBtn = borderItem.findViewById<Button>(R.id.mosdk_facebook_invite_detail_img)
                iconBtn.background = ImageLoader.getDrawable(context, "dmsdk_facebook_activity_invite_icon")
                val textCount = borderItem.findViewById<TextView>(R.id.mosdk_facebook_invite_detail_target)
                val textDescription = borderItem.findViewById<TextView>(R.id.mosdk_facebook_invite_detail_content)
                val btnInvite = borderItem.findViewById<Button>(R.id.mosdk_facebook_invite_detail_button)
                btnInvite.background = ImageLoader.getDrawable(context, "dmsdk_facebook_activity_invite_btn_bg")
                btnInvite.text = sdk.getValue("mosdk_facebook_t_invite_btn")
                btnInvite.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        doInvite()
                    }
                })
                val countFormat = sdk.getValue("mosdk_facebook_t_invite_num")
                val description = sdk.getValue("mosdk_$content")
                val textTarget = String.format(countFormat!!, item["num"])
                textCount.text = textTarget
                textDescription.text = description
                likeDateTemp.add(i, borderItem)
                // Rows are stacked with a top margin of 47 dp per index: row 0 has no margin, row
                // 1 sits 47 dp down and row 2 94 dp down.
                if (i > 0) {
                    val disY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (47 * i).toFloat(), metrics)
                    val textParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    textParams.topMargin = disY.toInt()
                    inivieLayout.addView(borderItem, textParams)
                } else {
                    inivieLayout.addView(borderItem)
                }
            }
            inviteScroll.addView(inivieLayout)
            contentTab[typeIndex] = inviteScroll
            val contentLayout = this.contentLayout!!
            contentLayout.addView(inviteScroll)
        }
        var strInviteDesc = sdk.getValue("mosdk_facebook_txt_invite_desc")
        val strInviteProgress = sdk.getValue("mosdk_facebook_txt_invite_pb")
        val progressParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL)
        progressParams.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics).toInt()
        progressParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146f, metrics).toInt()
        progressParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, metrics).toInt()
        val layout = LayoutInflater.from(mActivity).inflate(R.layout.mosdk_facebook_form_invite_progress, null) as RelativeLayout
        layout.background = ImageLoader.getDrawable(context, "dmsdk_facebook_activity_invited_progress_bg")
        layout.layoutParams = progressParams
        val progressStr = layout.findViewById<TextView>(R.id.mosdk_facebook_progressBar_text)
        // The configured progress format receives the invited count and the maximum; with a format
        // of "%d/%d", 2 invited out of 5 reads "2/5". strInviteDesc's configured value is replaced
        // here.
        strInviteDesc = String.format(strInviteProgress!!, mInviteNum, mInviteMax)
        progressStr.text = strInviteDesc
        footerLayout.addView(layout)
        footerLayout.addView(createExplanation("invite"))
    }

    //Model1
    private fun creatModel1() {
        // Builds the model1 panel from the share layout on first visit and makes its image button
        // the current adButton, so ad images go to whichever share-style panel was built last.
        // Unlike the other tabs, it touches no red dot.
        val sdk = GameSdk.getInstance()
        val activity: QWActivity = activity
        val footerLayout = this.footerLayout
        val typeIndex = getIndex(activity_mode1_type_str)
        hideContent(typeIndex)
        footerLayout!!.removeAllViews()
        hideArrow()
        var model1Scroll = contentTab[typeIndex]
        if (model1Scroll != null) {
            model1Scroll.visibility = View.VISIBLE
        } else {
            model1Scroll = ScrollView(activity)
            model1Scroll.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val v = LayoutInflater.from(activity).inflate(R.layout.mosdk_facebook_form_share, null) as RelativeLayout
            model1Scroll.addView(v)
            ivIcon = v.findViewById(R.id.mosdk_id_img)
            ivIcon!!.visibility = View.VISIBLE
            val background: Drawable = ivIcon!!.background
            val loadingAnimation: AnimationDrawable = background as AnimationDrawable
            loadingAnimation.start()
            val adButtonModel1: ImageButton = v.findViewById(R.id.mosdk_id_ad)
            adButtonModel1.setOnClickListener(Model1AdClickNoop)
            ErrorDialogs.fitView(v)
            adButton = adButtonModel1
            val loader = ImageLoadTask(activity)
            loader.setListener(object : ImageLoadTask.ImageLoadListener {
                override fun onResult(resultCode: Int, bitmap: Bitmap?) {
                    loadingAnimation.stop()
                    v.findViewById<View>(R.id.mosdk_id_img).visibility = View.INVISIBLE
                    if (resultCode == 0) {
                        adButtonModel1.setImageBitmap(bitmap)
                    }
                }
            })
            var cfg = sdk.getValue("mosdk_model_model1_image")
            if (cfg.isNullOrEmpty()) {
                cfg = "http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png"
            }
            loader.loadImage(cfg)
            contentTab[typeIndex] = model1Scroll
            val contentLayout = this.contentLayout!!
            contentLayout.addView(model1Scroll)
        }
        val btnParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        btnParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        btnParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, metrics).toInt()
        btnParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, metrics).toInt()

        var model1BtnName = sdk.getValue("mosdk_model_model1_buttonword")
        if(model1BtnName.isNullOrEmpty()){
        	model1BtnName ="model1"
        }

        val model1TextBtn = Button(activity)
        model1TextBtn.background = ImageLoader.getDrawable(activity.applicationContext, "dmsdk_facebook_activity_send_bg")
        model1TextBtn.text = model1BtnName
        model1TextBtn.textSize = 12f
        model1TextBtn.setTextColor(Color.rgb(100, 18, 4))
        model1TextBtn.setPadding(1, 1, 1, 1)
        model1TextBtn.layoutParams = btnParams
        model1TextBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Needs a logged-in SDK user and mGameUser (both !!). It starts ShareTask with the
                // app, activity, package, user, role and server ids, ignoring its outcome, and
                // then opens the model1 link at once without waiting for the task.
                val appId = sdk.getValue("mosdk_morlia_app_id")
                val activityId = sdk.getValue("mosdk_model_model1_activityId")
                val packageName = mActivity.packageName
                val uid = sdk.getUser()!!.id
                val roleId = mGameUser!!.roleId
                val serverId = mGameUser!!.serverId
                ShareTask(mActivity).apply {
                    setCallback(object : Callback {
                        override fun onError(e: ZRError?) {
                        }
                        override fun onResult(code: Int, result: Any?) {
                        }
                    })
                    execute(appId!!, activityId, packageName, uid, roleId, serverId)
					val strlink = sdk.getValue("mosdk_model_model1_link")
					openWebWithUrl(strlink)
                }
            }
        })
        footerLayout.addView(model1TextBtn)
        footerLayout.addView(createExplanation(activity_mode1_type_str))
    }

    /**
     * After a successful share, posts a share reward request and toasts the success text on any
     * result code; request errors are ignored.
     */
    override fun onShareSuccess() {
        val sdk = GameSdk.getInstance()
        val successMsg = sdk.getValue("mosdk_facebook_txt_success")
        val sr = ShareRewardRequest(mActivity)
        sr.setCallback(object : Callback {
            override fun onResult(code: Int, result: Any?) {
                ErrorDialogs.showToast(mActivity, successMsg)
            }
            override fun onError(e: ZRError?) {}
        })
        sr.execute(mUser!!.id, mUser!!.name, mGameUser!!)
    }

    /**
     * The error text is used as a format string with an empty argument.
     */
    override fun onShareError() {
        val sdk = GameSdk.getInstance()
        val errStr = sdk.getValue("mosdk_facebook_txt_error")
        val str = String.format(errStr!!, "")
        ErrorDialogs.showToast(mActivity, str)
    }

    override fun onShareCancel() {
        val sdk = GameSdk.getInstance()
        val cancelStr = sdk.getValue("mosdk_facebook_txt_cancel")
        ErrorDialogs.showToast(mActivity, cancelStr)
    }

    /**
     * Toasts success immediately, then reports the invited ids. On result, the returned list
     * replaces uReward in actData["3"]. to must be non-null and entry "3" must exist.
     */
    override fun onInviteSuccess(to: List<String>?) {
        val sdk = GameSdk.getInstance()
        val successMsg = sdk.getValue("mosdk_facebook_txt_success")
        ErrorDialogs.showToast(mActivity, successMsg)
        val ir = InviteRequest(mActivity)
        ir.setCallback(object : Callback {
            override fun onResult(code: Int, result: Any?) {
                val data = actData["3"]
                data!!.uReward = result as MutableList<Int>
            }
            override fun onError(e: ZRError?) {}
        })
        ir.execute(mUser!!.id, mUser!!.name, mGameUser!!, to!!)
    }

    /**
     * A null error is formatted as the text "null".
     */
    override fun onInviteError(error: FacebookException?) {
        val sdk = GameSdk.getInstance()
        val errStr = sdk.getValue("mosdk_facebook_txt_error")
        val str = String.format(errStr!!, error.toString())
        ErrorDialogs.showToast(mActivity, str)
    }

    override fun onInviteCancel() {
        val sdk = GameSdk.getInstance()
        val cancelStr = sdk.getValue("mosdk_facebook_txt_cancel")
        ErrorDialogs.showToast(mActivity, cancelStr)
    }

    /**
     * Listeners that do nothing, used where a click must be accepted or consumed without any
     * action.
     */
    private object GuideDialogCancelNoop : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    private object Model1AdClickNoop : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private object ShareAdClickNoop : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private object DesTextClickNoop : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    /**
     * The base dialog is shown first, so initUI's setContentView and view lookups run on a live
     * dialog.
     */
    override fun show() {
        super.show()
        initUI()
    }

    /**
     * Back goes through close() instead of the dialog's default handling.
     */
    override fun onBackPressed() {
        close()
    }
	/**
	 * Closes by calling dismiss on the dialog's activity property.
	 */
	fun close(){
    	activity.dismiss()
    }
}
