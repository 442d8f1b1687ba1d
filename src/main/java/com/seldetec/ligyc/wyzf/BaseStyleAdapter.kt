package com.seldetec.ligyc.wyzf

import android.app.Activity
import android.view.View
import android.widget.BaseAdapter

/**
 * Base of the payment-style grid adapters: holds the hosting activity, the style tokens and the
 * listener told which style was tapped.
 */
abstract class BaseStyleAdapter(
    private val mActivity: Activity?,
    private val mData: Array<String>,
    private val mListener: OnStyleClickListener?
) : BaseAdapter(), View.OnClickListener {

    /**
     * Each style selection starts the matching payment of the listener: N is the normal Google
     * Play purchase, B the external Google Play plugin, C to M the payment of the same letter and
     * any other style payment F.
     */
    interface OnStyleClickListener {
        fun purchase()
        fun ensurePluginInstalled()
        fun payC()
        fun payD()
        fun payE()
        fun payF()
        fun payG()
        fun payH()
        fun payJ()
        fun payL()
        fun payM()

        /**
         * These defaults only forward, so an implementer needs to supply just the eleven payment
         * methods. There is no F style; any other style goes to onOtherStyleSelected and pays with
         * F.
         */
        fun onStyleBSelected() = ensurePluginInstalled()
        fun onStyleCSelected() = payC()
        fun onStyleDSelected() = payD()
        fun onStyleESelected() = payE()
        fun onStyleGSelected() = payG()
        fun onStyleHSelected() = payH()
        fun onStyleJSelected() = payJ()
        fun onStyleLSelected() = payL()
        fun onStyleMSelected() = payM()
        fun onStyleNSelected() = purchase()
        fun onOtherStyleSelected() = payF()
    }

    fun getActivity(): Activity? {
        return mActivity
    }

    fun getData(): Array<String> {
        return mData
    }

    fun getListener(): OnStyleClickListener? {
        return mListener
    }

    /**
     * Subclasses give the label shown for position i of the style tokens.
     */
    abstract fun getItemName(i: Int): String
}
