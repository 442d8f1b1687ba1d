/*
 * Shows a dialog with a header, a list of announcement titles and one content pane, all read from
 * GameSdk values in onCreate. The i-th comma-separated title pairs with the value of
 * mosdk_announcement_content_i, and the first content is shown before any click. The adapter then
 * swaps the pane's text on clicks through parseHtml, which turns each =+= separated segment into a
 * link or bold text.
 */
package com.seldetec.ligyc

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.seldetec.ligyc.resourceloader.ImageLoader

class AnnouncementDialog : Dialog {
    private val activity: Activity
    private var closeActionListener: View.OnClickListener? = null
    constructor(activity: Activity) : super(activity, R.style.mosdk_style_update_tipDialog) {
        this.activity = activity
    }
    constructor(activity: Activity, closeActionListener: View.OnClickListener?) : super(activity, R.style.mosdk_style_update_tipDialog) {
        this.activity = activity
        this.closeActionListener = closeActionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mosdk_announcement_tip_layout)
        val closeButton = findViewById<Button>(R.id.mosdk_id_announcement_form_header_close_button)
        closeButton.background = ImageLoader.getDrawable(context, "mosdk_common_activity_close_actvity_btn_bg")
        // The dialog is dismissed before the optional listener runs, and the listener receives the
        // close button as its view.
        closeButton.setOnClickListener { view ->
                dismiss()
                closeActionListener?.onClick(view)
            }
        val gameSdk = GameSdk.getInstance()
        val title = gameSdk.getValue("mosdk_announcement_title")
        val titleTextView = findViewById<TextView>(R.id.mosdk_id_announcement_form_headr_title_textview)
        titleTextView.text = title
        // With "News,Events" there are two titles and the contents come from
        // mosdk_announcement_content_0 and mosdk_announcement_content_1; with no value, four
        // default titles are used.
        val items = gameSdk.getValue("mosdk_announcement_items") ?: "a,b,c,d"
        val titles = items.split(",").toTypedArray()
        val announcementContentList = Array<String>(titles.size,{""})
        for (i in titles.indices) {
            var content = gameSdk.getValue("mosdk_announcement_content_$i")

            if(content == null){
                // A missing content value becomes a default text that ends with its index.
                content = "公告内容 ${i}"
            }
            announcementContentList[i] = content
        }

        val announcementContentTextView = findViewById<TextView>(R.id.mosdk_id_announcement_content_texview)
        // LinkMovementMethod makes the <a> spans built by parseHtml respond to taps.
        announcementContentTextView.movementMethod = LinkMovementMethod.getInstance()
        if(announcementContentList.isNotEmpty()) {
            announcementContentTextView.text = parseHtml(announcementContentList[0])
        }

        val listView = findViewById<ListView>(R.id.mosdk_id_announcement_content_items_listview)
        listView.adapter = AnnouncementAdapter(activity, listView, announcementContentTextView, titles.toList(), announcementContentList.toList())
        val textView = findViewById<TextView>(R.id.mosdk_id_announcement_form_headr_title_textview)
        // Raises the header title above its sibling views in drawing order.
        textView.bringToFront()
    }
    companion object {
        @JvmStatic
        fun parseHtml(content: String?): Spanned? {
            if (content.isNullOrEmpty()) {
                return null;
            }
            val html = StringBuilder()
            val lines = content!!.split("=+=")
            for (line in lines) {
                if(line.startsWith("http") || line.startsWith("www")){
                    html.append("<a href=")
                    html.append(line)
                    html.append(">")
                    html.append(line)
                    html.append("</a>")
                }else {
                    html.append("<b>")
                    html.append(line)
                    html.append("</b>")
                }
            }
            if(html.isEmpty()){
                return null;
            }
            return Html.fromHtml(html.toString());
        }
    }
}
