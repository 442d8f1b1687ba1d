/*
 * Adapts an array of style codes into a grid of image buttons, picking each button's image from
 * its code. A tap dispatches on the code stored in the button's tag to a listener method, then
 * finishes the hosting activity. The data, activity and listener come from BaseStyleAdapter
 * through getData, getActivity and getListener. The StyleIconHelper companion maps a discount type
 * to an icon, which DLSelectStyleActivity uses for its discount panel.
 */
package com.seldetec.ligyc.wyzf

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.seldetec.ligyc.R
import com.seldetec.ligyc.resourceloader.ImageLoader

class PtStyleAdapter(ctx: Activity?, data: Array<String>, listener: BaseStyleAdapter.OnStyleClickListener?) : BaseStyleAdapter(ctx, data, listener) {
    override fun getItem(i: Int): Any {
        return getItemName(i)
    }

    override fun getCount(): Int {
        return getData().size
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getItemName(i: Int): String {
        return getData()[i]
    }

    /**
     * Recycled cells are reused, and only the image, tag and click handler are reset. This matters
     * because a reused cell still carries the previous item's values.
     */
    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
        var result = convertView
        if (null == result) {
            result = LayoutInflater.from(viewGroup.context).inflate(R.layout.mosdk_wyzf_select_pt_style_listview_cell, null)
        }
        val data = getData()
        val item = data[i]
        val imageButton = result!!.findViewById<ImageButton>(R.id.mosdk_wpt_select_pt_style_listview_cell_btn)
        imageButton.background = getStyleDrawable(item)
        // The tag carries the style code so that onClick can tell which cell was tapped.
        imageButton.tag = item
        imageButton.setOnClickListener(this)
        return result
    }

    private fun getStyleDrawable(style: String?): Drawable {
        // Several codes share one image: "b", "n", "m" and "l" all use the "n" image, and "h" and
        // "j" share one. The "1" variants follow the same pattern, and any unknown, empty or null
        // code falls back to the "n" image.
        val key = when (style) {
            "c" -> "mosdk_activity_style_c"
            "d" -> "mosdk_activity_style_d"
            "e" -> "mosdk_eactivity_style_e"
            "g" -> "mosdk_activity_style_g"
            "b" -> "mosdk_activity_style_n"
            "n" -> "mosdk_activity_style_n"
            "m" -> "mosdk_activity_style_n"
            "l" -> "mosdk_activity_style_n"
            "h" -> "mosdk__activity_style_j"
            "j" -> "mosdk__activity_style_j"
            "c1" -> "mosdk_activity_style_c1"
            "d1" -> "mosdk_activity_style_d1"
            "e1" -> "mosdk_eactivity_style_e1"
            "g1" -> "mosdk_activity_style_g1"
            "b1" -> "mosdk_activity_style_n1"
            "n1" -> "mosdk_activity_style_n1"
            "m1" -> "mosdk_activity_style_n1"
            "l1" -> "mosdk_activity_style_n1"
            "h1" -> "mosdk_activity_style_j1"
            "j1" -> "mosdk_activity_style_j1"
            "nn1" -> "mosdk_activity_style_nn1"
            "nn" -> "mosdk_activity_style_nn"
            else -> "mosdk_activity_style_n"
        }
        val drawable: Drawable = ImageLoader.getDrawable(getActivity(), key)
        return drawable
    }

    /**
     * With no listener, the tap is ignored and the activity is not finished. For example, a tag of
     * "nn1" calls onStyleNSelected and then closes the activity.
     */
    override fun onClick(v: View) {
        val listener = getListener() ?: return
        // Every button built by getView has a String tag, so this cast holds for cells from this
        // adapter.
        val tag = v.tag as String
        when (tag) {
            "b", "b1" -> listener.onStyleBSelected()
            "c", "c1" -> listener.onStyleCSelected()
            "d", "d1" -> listener.onStyleDSelected()
            "e", "e1" -> listener.onStyleESelected()
            "g", "g1" -> listener.onStyleGSelected()
            "h", "h1" -> listener.onStyleHSelected()
            "j", "j1" -> listener.onStyleJSelected()
            "l", "l1" -> listener.onStyleLSelected()
            "m", "m1" -> listener.onStyleMSelected()
            "n", "n1", "nn", "nn1" -> listener.onStyleNSelected()
            else -> listener.onOtherStyleSelected()
        }
        if (getActivity() != null) {
            getActivity()!!.finish()
        }
    }

    // Picks the discount description icon for a discount type key
    companion object StyleIconHelper {
        @JvmStatic
        fun resolveIcon(ctx: Context, style: String?): Drawable {
            val key: String
            key = when (style) {
                "g", "g1" -> "mosdk_discount_des_icon_g"
                "c", "c1" -> "mosdk_activity_style_c"
                "d", "d1" -> "mosdk_discount_des_icon_d"
                "e", "e1" -> "mosdk_eactivity_style_e"
                else -> {
                    "mosdk_discount_des_icon_n"
                }
            }
            val drawable: Drawable = ImageLoader.getDrawable(ctx, key)
            return drawable
        }
    }
}
