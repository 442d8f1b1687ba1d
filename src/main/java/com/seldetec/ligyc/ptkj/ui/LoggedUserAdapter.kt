/*
 * Lists the users kept by the Plugin singleton in a ListView, one row each with a display name, an
 * account-type icon and a delete button. Count, items and ids are read from Plugin on every call,
 * so the list always shows Plugin's current state. A delete click removes the user from Plugin,
 * saves the users, refreshes the list and then tells the listener. Row taps and deletions reach
 * the caller through LoggedUserListener.
 */
package com.seldetec.ligyc.ptkj.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.ptkj.Plugin
import com.seldetec.ligyc.resourceloader.ImageLoader

class LoggedUserAdapter(
        private val listView: ListView,
        private val listener: LoggedUserListener?,
        private val context: Context
) : BaseAdapter(), View.OnClickListener {

    override fun getCount(): Int {
        // A Plugin instance must exist; the !! throws otherwise.
        return Plugin.getInstance()!!.getUserCount()
    }

    override fun getItem(aPosition: Int): Any {
        // Throws if Plugin returns no user for the position, so positions must stay below
        // getCount().
        return Plugin.getInstance()!!.getUserAt(aPosition)!!
    }

    override fun getItemId(aPosition: Int): Long {
        val plugin = Plugin.getInstance()!!
        val user = plugin.getUserAt(aPosition)
        // The row id is the user's id, not the row position.
        return user!!.id.toLong()
    }

    override fun getView(position: Int, convertView: View?, aParent: ViewGroup): View {
        val context = aParent.context
        // Recycled rows are reused as they are, so every view in the row is set again below.
        val item = convertView ?: LayoutInflater.from(context).inflate(
                R.layout.mosdk_login_form_logged_users_listview_cell_layout,
                null
        )
        val user = getItem(position) as LTUser
        val tv = item.findViewById<TextView>(R.id.mosdk_login_form_logged_users_listview_cell_textview)
        tv.text = ErrorCodeMessages.ErrorDialogs.getUserDisplayName(context, user)
        // The click handler captures this row's position and user when the row is bound.
        tv.setOnClickListener {
            listener?.selectItem(position, user)
        }
        val iv = item.findViewById<ImageView>(R.id.mosdk_login_form_logged_users_listview_cell_tip_image)
        when {
            user.isGuestAccount -> iv.setImageBitmap(
                    ImageLoader.getBitmap(
                            context,
                            "mosdk_login_form_logged_user_avatar"
                    )
            )
            // Facebook is checked before Google, so a quick account bound to both shows the
            // Facebook icon. A quick account with neither gets no setImageBitmap call here.
            user.isQuickAccount() -> when {
                user.isFacebookBound() -> iv.setImageBitmap(
                        ImageLoader.getBitmap(
                                context,
                                "mosdk_login_form_facebook_tip"
                        )
                )
                user.isGoogleAccount -> iv.setImageBitmap(
                        ImageLoader.getBitmap(
                                context,
                                "mosdk_login_form_google_tip"
                        )
                )
            }
            else -> iv.setImageBitmap(
                    ImageLoader.getBitmap(
                            context,
                            "mosdk_login_form_logged_user_avatar"
                    )
            )
        }
        val delete = item.findViewById<ImageButton>(R.id.mosdk_login_form_logged_users_listview_cell_delete_user)
        delete.background = ImageLoader.getDrawable(
                context,
                "mosdk_login_form_delete_logged_user"
        )
        // The one shared onClick handles delete buttons from every row, so the row index travels
        // in the tag.
        delete.tag = position
        delete.setOnClickListener(this)
        return item
    }

    override fun onClick(v: View) {
        // The tag holds the Int position set in getView. For example, tag 2 reads back as row 2.
        val i = v.tag.toString().toInt()
        // The user is looked up before removal, because removing shifts the rows that follow.
        val user = getItem(i) as LTUser
        val plugin = Plugin.getInstance()!!
        plugin.removeUser(user.id)
        plugin.saveUsers(context)
        // Called after removal so getCount reads the new total. For example, deleting row 2 of 4
        // leaves 3 rows, and the listener still receives index 2 and the removed user.
        notifyDataSetChanged()
        listener?.deletedItem(i, user)
    }

    interface LoggedUserListener {
        fun deletedItem(item: Int, deletedUser: LTUser?)
        fun selectItem(item: Int, selectUser: LTUser?)
    }
}
