/*
 * Fills the announcement list with one button per title and, when a button is clicked, shows the
 * content at the same index in the shared text view and highlights that row. Titles and contents
 * are paired by index, so a click on row i reads contents[i]. The selection lives in
 * selectedIndex: updateSelection repaints the rows on screen at once, and getView paints the
 * others as they are bound.
 */
package com.seldetec.ligyc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.seldetec.ligyc.resourceloader.ImageLoader

class AnnouncementAdapter(private var context: Context?, private val listView:ListView, private val textView: TextView?, private val titles: List<String>?, private val contents: List<String>?) : BaseAdapter(), View.OnClickListener {
    private val buttons = ArrayList<Button>()
    private var selectedButton:Button? = null
    private var selectedIndex = 0
    override fun getCount(): Int {
        // Zero when titles is null, so getView and its titles!! are only reached when a list was
        // given.
        return (titles?.size) ?: 0
    }

    override fun getItem(position: Int): Any {
        return titles!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A null context is filled from the parent on the first bind, so the ImageLoader calls
        // below always get one.
        if(context == null){
            context = parent.context
        }
        // A recycled row keeps the views of an earlier position, which is why every field below is
        // set again.
        val row = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.mosdk_announcement_content_listview_cell, parent, false)
        val title = titles!![position]
        val button = row.findViewById<Button>(R.id.announcement_content_button_id)
        button.text = title
        // The normal background is set before the selection check so a reused row that was
        // highlighted loses it.
        button.background = ImageLoader.getDrawable(context, "mosdk_announcement_form_content_normal_item_bg")
        // The position is stored under a resource id key so onClick can find the data index even
        // after the row is reused.
        button.setTag(R.id.mosdk_announcement_content_listview_cell_button_id, position)
        button.setOnClickListener(this)
        // The selected row, row 0 until a title is clicked, is marked selected on every bind, which
        // matches the dialog showing content 0 first.
        if(position == selectedIndex){
            selectedButton = button
            button.background = ImageLoader.getDrawable(context, "mosdk_announcement_form_content_selected_item_bg")
        }
        buttons.add(position, button)
        return row
    }

    override fun onClick(v: View) {
        // Without a text view a click changes nothing, not even the highlight.
        if(textView == null){return}
        if(v.id == R.id.announcement_content_button_id) {
            val tag = v.getTag(R.id.mosdk_announcement_content_listview_cell_button_id)
            // The tag holds the Int position, so clicking the third title gives 2 and shows
            // contents[2].
            val idx = tag.toString().toInt()
            val content = contents?.get(idx)
            val spanned = AnnouncementDialog.parseHtml(content)
            if (spanned != null) {
                textView.text = spanned
            }
            updateSelection(idx)
        }
    }
    private fun updateSelection(idx: Int){
        selectedIndex = idx
        // Only the shown rows are children of the list; child j shows the data at
        // firstVisiblePosition + j. The others are marked when they are bound.
        for(j in 0..listView.childCount-1){
            val view = listView.getChildAt(j)
            val button = view.findViewById<Button>(R.id.announcement_content_button_id)
            if(listView.firstVisiblePosition + j != idx) {
                button.background = ImageLoader.getDrawable(context, "mosdk_announcement_form_content_normal_item_bg")
            }else{
                button.background = ImageLoader.getDrawable(context, "mosdk_announcement_form_content_selected_item_bg")
            }

        }
    }
}
