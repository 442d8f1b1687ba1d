/*
 * Shows a grid of selectable style buttons for a product passed in the launching intent, with an
 * optional description line and an optional discount panel, each switched on by SDK config flags.
 * onCreate copies the "productID", "origin" and "discount" extras into fields, and builds the grid
 * and panels only when "productID" is present. The grid items come from a comma-separated config
 * value and are handed to PtStyleAdapter, with the plugin fetched from GameSdk as its click
 * listener. showDiscountView reads the fields set earlier in onCreate, so it must run after them.
 */
package com.seldetec.ligyc.wyzf

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.resourceloader.ImageLoader

class DLSelectStyleActivity : Activity() {
    private var gridView: GridView? = null
    private var adapter: PtStyleAdapter? = null

    /**
     * These hold the intent extras copied in onCreate and are read later by showDiscountView; each
     * stays null when its extra is missing.
     */
    private var productID: String? = null
    private var origin: String? = null
    private var discount: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosdk_activity_d_l_select_pt_style)

        val closeBtn = findViewById<Button>(R.id.mosdk_select_pt_activity_close_btn)
        closeBtn.background = ImageLoader.getDrawable(applicationContext, "mosdk_select_pt_activity_close_btn_bg")
        val discountIcon = findViewById<ImageView>(R.id.mosdk_select_dicount_iocon)
        discountIcon.setImageDrawable(ImageLoader.getDrawable(applicationContext, "mosdk_select_pt_discount_des_icon_c"))


        // Closing finishes the activity without calling any style listener.
        findViewById<Button>(R.id.mosdk_select_pt_activity_close_btn).setOnClickListener {
            finish()
        }

        val intent = this.intent
        val productId = intent.getStringExtra("productID")
        // Without a "productID" extra nothing below runs, so the title, grid and panels keep their
        // layout defaults and only the close button works.
        if (productId != null) {
            this.productID = productId

            val origin = intent.getStringExtra("origin")
            if (origin != null) {
                this.origin = origin
            }

            val discount = intent.getStringExtra("discount")
            if (discount != null) {
                this.discount = discount
            }

            val title = intent.getStringExtra("title")
            if (title != null) {
                val titleView = findViewById<TextView>(R.id.mosdk_select_pt_activity_title)
                titleView.text = title
            }

            val sdk = GameSdk.instance()
            val ptStyle = sdk.getValue("mosdk_gppackage_ty_options")
            // The config value must be present for the split to run. For example, "c,d1,nn" gives
            // three cells "c", "d1" and "nn", while "c,,d" also yields an empty item, which the
            // adapter draws with its default image.
            val styleItems = ptStyle!!.split(",").toTypedArray()
            // The plugin doubles as the click listener; if the lookup yields null, the adapter
            // ignores taps and the activity stays open.
            adapter = PtStyleAdapter(this, styleItems, sdk.getPlugin("com.seldetec.ligyc.wyzf.Plugin") as Plugin?)
            gridView = findViewById(R.id.mosdk_select_pt_gridview)
            gridView!!.adapter = adapter

            // Only the exact string "Y" turns a panel on; "y", any other value or a missing key
            // leaves it hidden.
            if ("Y" == sdk.getValue("mosdk_gppackage_tpt_content_des_enable")) {
                showContentDes()
            }
            if ("Y" == sdk.getValue("mosdk_gppackage_tpt_discount_enable")) {
                showDiscountView()
            }
        }
    }

    private fun showContentDes() {
        val contentDes = findViewById<TextView>(R.id.mosdk_select_pt_activty_content_des)
        contentDes.text = GameSdk.instance().getValue("mosdk_gppackage_tpt_content_des_text")
        contentDes.visibility = View.VISIBLE
    }

    private fun showDiscountView() {
        val discountView = findViewById<RelativeLayout>(R.id.mosdk_select_pt_activity_discount_view)
        discountView.visibility = View.VISIBLE

        // Each label is a localized prefix followed by the product id or the raw "origin" or
        // "discount" extra as passed in, or nothing when that extra is missing.
        var discountViewTitle = ErrorCodeMessages.getMessage(applicationContext, "mosdk_platform_str_select_pt_style_discount_view_title_pre")
        val pTitle = findViewById<TextView>(R.id.mosdk_select_pt_p_title)
        // productID is always set here, because this method is only reached inside the productID
        // branch of onCreate; for example, prefix plus "p1" gives the title.
        pTitle.text = discountViewTitle + productID


        discountViewTitle = ErrorCodeMessages.getMessage(applicationContext, "mosdk_platform_str_select_pt_style_discount_view_discount_type")
        val dicountType = findViewById<TextView>(R.id.mosdk_select_dicount_iocon_des)
        dicountType.text = discountViewTitle
        // When no discount type is configured, the icon keeps the drawable set in onCreate.
        val dicount = GameSdk.instance().getValue("mosdk_gppackage_tpt_discount_type")
        if (dicount != null) {
            val dicountIcon = findViewById<ImageView>(R.id.mosdk_select_dicount_iocon)
            dicountIcon.setImageDrawable(PtStyleAdapter.StyleIconHelper.resolveIcon(applicationContext, dicount))
        }


        discountViewTitle = ErrorCodeMessages.getMessage(applicationContext, "mosdk_platform_str_select_pt_style_discount_view_origin_pri_pre")
        val pOriginPri = findViewById<TextView>(R.id.mosdk_select_pt_origin_pri_label)
        pOriginPri.text = discountViewTitle + (origin ?: "")


        discountViewTitle = ErrorCodeMessages.getMessage(applicationContext, "mosdk_platform_str_select_pt_style_discount_view_discount_pri_pre")
        val pDiscountPri = findViewById<TextView>(R.id.mosdk_select_pt_dicount_pri_label)
        pDiscountPri.text = discountViewTitle + (discount ?: "")
    }
}
