/*
 * Feeds a RecyclerView menu from a list of MenuCellType values for one user. getItemViewType maps
 * each entry to a view type number, 0 for UserInfor, 2 for ClosePage and 1 for the rest, and
 * inflateViewHolder picks layout and holder from that same number, so the two must stay in step.
 * onBindViewHolder fills the header with the user's avatar, name and ID, content rows with an icon
 * and label chosen by cell type, and the close row with its text. Each row's click is passed to
 * the listener with its position.
 */
package com.seldetec.ligyc.ptkj.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.resourceloader.ImageLoader

class MenuAdapter(
    private val context: Context,
    listData: List<MenuCellType>,
    aUser: LTUser,
    adapterLisener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position in getItemViewType and onBindViewHolder; its size is the item count.
     */
    private val items: List<MenuCellType> = listData
    private val user: LTUser = aUser
    private val listener: OnItemClickListener = adapterLisener

    class MenuHeaderCell(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.haiwan_cell_avatar_imageview)
        val accountText: TextView = itemView.findViewById(R.id.haiwan_cell_user_account_textview)
        val idText: TextView = itemView.findViewById(R.id.haiwan_cell_user_id_textview)
    }

    class MenuCotentCell(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set only in onBindViewHolder; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var cellType: MenuCellType
        val leftImage: ImageView = itemView.findViewById(R.id.haiwan_cell_left_imageview)
        val contentText: TextView = itemView.findViewById(R.id.haiwan_cell_content_textview)
        val rightImage: ImageView = itemView.findViewById(R.id.haiwan_cell_right_imageview)
    }

    class MenuCloseCell(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val closeText: TextView = itemView.findViewById(R.id.hawan_menu_cell_close_textview)
    }

    /**
     * For example, [UserInfor, ModifyPassword, Faqs, ClosePage] gives types 0, 1, 1, 2.
     */
    override fun getItemViewType(position: Int): Int {
        val type = items[position]
        return when (type) {
            MenuCellType.UserInfor -> {
               0
            }
            MenuCellType.ClosePage -> {
                2
            }
            else -> {
                1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * Any number other than 0 or 2 yields a content cell; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    private fun inflateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var holder :RecyclerView.ViewHolder
        when(i) {
            0 -> {
                val view = LayoutInflater.from(group.context)
                    .inflate(R.layout.haiwan_menu_header_cell_layout, group, false)
                holder = MenuHeaderCell(view)
            }
            2 -> {
                val view = LayoutInflater.from(group.context)
                    .inflate(R.layout.haiwan_menu_close_cell_layout, group, false)
                holder = MenuCloseCell(view)
            }
            else -> {
                val view = LayoutInflater.from(group.context)
                    .inflate(R.layout.haiwan_menu_content_cell_layout, group, false)
                holder = MenuCotentCell(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener {
            // The position sent is the one captured when this row was last bound.
            listener.onItemClick(it, position)
        }
        if(holder is MenuHeaderCell) {
            // The header shows the same bundled avatar image for every user.
            holder.avatar.setImageBitmap(ImageLoader.getBitmap(context, "dl_v2_user_avatar_big"))
            holder.accountText.text = ErrorCodeMessages.getUserName(context, user)
            // The user's ID is formatted into the "mosdk_ui_v2_menu_user_id" string resource.
            holder.idText.text = ErrorCodeMessages.getFormattedString(context, "mosdk_ui_v2_menu_user_id", user.getID())
        } else if( holder is MenuCotentCell){
            val type = items[position]
            // Set before the type switch, so every content row gets the right-hand image, even one
            // of an unmatched type.
            holder.rightImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_detail_tip"))
            holder.cellType = type
            // UserInfor and ClosePage never reach this switch because they get other holders; an
            // unmatched type leaves the left image and text as they were.
            when (type) {
                MenuCellType.ModifyPassword -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_find_pw"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_modify_pw_text")
                }
                MenuCellType.BindByPhone -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_bind_phone"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_bind_phone_text")
                }
                MenuCellType.BindByEmail -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_bind_email"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_bind_email_text")
                }
                MenuCellType.CustomService -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_connect_us"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_custom_service_text")
                }
                MenuCellType.Faqs -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_faq"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_faqs_text")
                }
                MenuCellType.UserActivity -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_activity"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_menu_cell_activity_text")
                }
                MenuCellType.ChangeUser -> {
                    holder.leftImage.setImageBitmap(ImageLoader.getBitmap(context, "dl_user_center_cange_account_tip"))
                    holder.contentText.text = ErrorCodeMessages.getString(context, "mosdk_platform_str_account_manager_sw_account_btn_title")
                }
                else -> {
                }
            }
        } else if (holder is MenuCloseCell) {
            holder.closeText.text = ErrorCodeMessages.getString(context, "mosdk_ui_v2_close_text")
        }

    }

    /**
     * Header and close rows are ordinary list entries, so nothing is added to the list size.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
