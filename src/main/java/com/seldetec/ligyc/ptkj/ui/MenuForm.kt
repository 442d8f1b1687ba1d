/*
 * Shows a full-screen account menu as a vertical list of MenuCellType rows and sends each row tap
 * to another form, a help screen, a share screen, or closing the activity. The constructor reads
 * the user from "arg.user". Only when that value is an LTUser does it build the row list, wire the
 * header buttons and attach a MenuAdapter that reports taps back through onItemClick, with this
 * dialog as the listener. The adapter and onItemClick share mListData, so the row order set up in
 * init decides what each tapped position means. Navigation goes through activity.state, passing a
 * fresh argument map.
 */
package com.seldetec.ligyc.ptkj.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.QDShareType
import com.seldetec.ligyc.R
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import com.seldetec.ligyc.resourceloader.ImageLoader

internal class MenuForm(
    aActivity: QWActivity,
    aArgs: HashMap<String, Any>
) :
    FormDialog(
        aActivity
    ), YQConstants, OnItemClickListener {
    /**
     * Set only by initData, which runs only when "arg.user" holds an LTUser; the adapter that
     * triggers onItemClick is created only in that same case.
     */
    private lateinit var mListData: MutableList<MenuCellType>
    private val mContext: Context
    private lateinit var mUser: LTUser

    init {
        mContext = context
        window!!.setBackgroundDrawableResource(R.drawable.mosdk_form_ui_no_color_bg_shape)
        setContentView(R.layout.haiwan_menu_layout)
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // If "arg.user" is missing or is not an LTUser, the layout still shows, but the list gets
        // no adapter and the header buttons get no listeners.
        val user = aArgs["arg.user"]
        if (user is LTUser) {
            mUser = user
            initData()
            // In portrait, change user and close are list rows; in landscape they are header buttons.
            if (isPORTRAIT()) {
                // These rows are appended after initData, so they come last: with the activity
                // flag on, ChangeUser lands at index 7 and ClosePage at 8.
                mListData.add(MenuCellType.ChangeUser)
                mListData.add(MenuCellType.ClosePage)
            } else {
                val closeBtn = findViewById<ImageButton>(R.id.haiwan_close_button)
                closeBtn.background =
                    ImageLoader.getDrawable(context, "dl_v2_close_bg")
                closeBtn.setOnClickListener { activity?.dismiss() }
                val changeUserBtn =
                    findViewById<ImageButton>(R.id.haiwan_change_user_button)
                changeUserBtn.background =
                    ImageLoader.getDrawable(context, "dl_v2_change_account_bg")
                changeUserBtn.setOnClickListener { changeUser() }
            }
            val recyclerView =
                findViewById<RecyclerView>(R.id.haiwan_menu_recyclerView)
            recyclerView.addItemDecoration(MenuItemDecoration(mContext, 1))
            val manager = LinearLayoutManager(mContext)
            recyclerView.layoutManager = manager
            // The adapter gets this same list, so the positions it reports back index directly
            // into mListData.
            val menuAdapter =
                MenuAdapter(context, mListData, mUser, this)
            recyclerView.adapter = menuAdapter
        }
    }

    private fun changeUser() {
        val args = HashMap<String, Any>()
        activity?.state(ChangeUserForm::class.java, args, true)
    }

    /**
     * Builds six fixed rows, and adds UserActivity as a seventh only when the SDK value equals
     * "Y". Any other value, including null, gives six rows, since the comparison is written with
     * the literal on the left.
     */
    private fun initData() {
        val activityEnable =
            GameSdk.getInstance().getValue("mosdk_v_t_activty_enable")
        if ("Y" == activityEnable) {
            mListData = mutableListOf(
                MenuCellType.UserInfor,
                MenuCellType.ModifyPassword,
                MenuCellType.BindByPhone,
                MenuCellType.BindByEmail,
                MenuCellType.CustomService,
                MenuCellType.Faqs,
                MenuCellType.UserActivity
            )
        } else {
            mListData = mutableListOf(
                MenuCellType.UserInfor,
                MenuCellType.ModifyPassword,
                MenuCellType.BindByPhone,
                MenuCellType.BindByEmail,
                MenuCellType.CustomService,
                MenuCellType.Faqs
            )
        }
    }

    override fun onItemClick(view: View, positon: Int) {
        // Positions outside the list, such as negative ones, are ignored rather than indexed.
        if (positon < 0 || positon >= mListData.size) {
            return
        }
        val cellType = mListData[positon]
        when (cellType) {
            MenuCellType.ChangeUser -> changeUser()
            // This row re-enables the floating window before dismissing, whereas the landscape
            // header close button only dismisses.
            MenuCellType.ClosePage -> {
                GameSdk.getInstance().enableFloatWondowToShow(activity)
                activity!!.dismiss()
            }
            // Opens GetCheckCodeForm, carrying the user and the Phone content type.
            MenuCellType.ModifyPassword -> {
                val args0 = HashMap<String, Any>()
                args0["arg.user"] = mUser
                args0["arg.content.type"] = FormContentType.Phone
                activity?.state(GetCheckCodeForm::class.java, args0, true)
            }

            // Binding goes ahead only for a third-party account that is not yet bound; in every
            // other case a toast is shown and nothing opens.
            MenuCellType.BindByPhone -> if (mUser.isThirdAccountBounded() || !mUser.isThirdAccount()) {
                ErrorDialogs.toast(mContext, "mosdk_platform_str_account_manager_unbale_to_bind_account_message")
                return
            } else {
                val args = HashMap<String, Any>()
                args["arg.user"] = mUser
                args["arg.content.type"] = FormContentType.Phone
                activity?.state(BindFrom::class.java, args, true)
            }

            MenuCellType.BindByEmail -> if (mUser.isThirdAccountBounded() || !mUser.isThirdAccount()) {
                ErrorDialogs.toast(mContext, "mosdk_platform_str_account_manager_unbale_to_bind_account_message")
                return
            } else {
                val args1 = HashMap<String, Any>()
                args1["arg.user"] = mUser
                args1["arg.content.type"] = FormContentType.Email
                activity?.state(BindFrom::class.java, args1, true)
            }

            MenuCellType.CustomService -> GameSdk.getInstance()
                .startAIHelpConversation(activity)


            MenuCellType.Faqs -> GameSdk.getInstance()
                .showAIHelpCenter(activity)

            // The user info row has no tap action.
            MenuCellType.UserInfor -> {}
            MenuCellType.UserActivity -> {
                val gameSdk = GameSdk.getInstance()
                val user = gameSdk.getUser()
                val share =
                    gameSdk.getShare(QDShareType.Facebook)
                // Uses GameSdk's current user rather than mUser, along with the Facebook share
                // object.
                share!!.showFB(activity, user)
            }
        }
    }
}
