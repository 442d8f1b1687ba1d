/*
 * Shows an activity popup as a dialog. Its title, image address, button text, link and activity id
 * come either from the SDK's configuration, keyed by an activity type, or straight from the
 * caller. onCreate builds the view, starts an asynchronous image load and wires two buttons. The
 * close button dismisses the host activity. The go button starts a ShareTask built from the app
 * id, user and game-role data, then opens the link in HNWLoaderActivity. Either constructor must
 * run before onCreate, since onCreate only reads the fields they fill.
 */
package com.seldetec.ligyc

import android.graphics.Bitmap
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.seldetec.ligyc.facebook.Share
import com.seldetec.ligyc.facebook.ShareTask
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity

class DLActivityDialog : FormDialog {
    private var title: String? = null
    private var contentimageUrl: String? = null
    private var goBTN_title: String? = null
    private var ok_link: String? = null


    private var gameRole: String? = null
    private var serverID: String? = null
    private var activityId: String? = null

    private var mShare: Share? = null
    private var mUser: LTUser? = null
    private var mGameUser: TQGameUser? = null

    /**
     * Reads the share, user, game user and activity type from aArgs under the ARG_ constants. The
     * activity type picks which configuration keys fill the text fields. Any other type leaves
     * them null. A missing or non-TQGameUser game-user entry fails at the cast or at the non-null
     * assertion below, so callers must always supply one.
     */
    internal constructor(aActivity: QWActivity, aArgs: HashMap<String, Any>) : super(aActivity, R.style.mosdk_style_update_tipDialog) {

        activity = aActivity
        mShare = aArgs[ARG_ASHARE] as Share?
        mUser = aArgs[ARG_AUSER] as LTUser?
        mGameUser = aArgs[ARG_AGAMEUSER] as TQGameUser?
        val sdk = GameSdk.instance

        val activityType = aArgs[ARG_Activity_type] as String?

        when (activityType) {
            Activity_type_model2 -> {
                title = sdk.getValue("mosdk_model_model2_title")
                contentimageUrl = sdk.getValue("mosdk_model_model2_image ")
                goBTN_title = sdk.getValue("mosdk_model_model2_buttonword")
                ok_link = sdk.getValue("mosdk_model_model2_link")
                activityId = sdk.getValue("mosdk_model_model2_activityId")
            }

            Activity_type_model3 -> {
                title = sdk.getValue("mosdk_model_model3_title")
                contentimageUrl = sdk.getValue("mosdk_model_model3_image ")
                goBTN_title = sdk.getValue("mosdk_model_model3_buttonword")
                ok_link = sdk.getValue("mosdk_model_model3_link")
                activityId = sdk.getValue("mosdk_model_model3_activityId")
            }
            else ->{}

        }

        serverID = mGameUser!!.serverId
        gameRole = mGameUser!!.roleId
    }


    /**
     * Takes the display values directly, skipping the configuration lookup. The share and user
     * fields stay null on this path.
     */
    constructor(activity: QWActivity, title: String?, contentimageUrl: String?, goBTN_title: String?, ok_link: String?, gameRole: String, serverid: String, activityId: String?) : super(activity, R.style.mosdk_style_update_tipDialog) {
        this.activity = activity
        this.title = title
        this.contentimageUrl = contentimageUrl
        this.goBTN_title = goBTN_title
        this.ok_link = ok_link

        this.gameRole = gameRole
        this.serverID = serverid
        this.activityId =activityId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.setContentView(R.layout.mosdk_activity_form_layout)

        val tab_0 = findViewById<ImageView>(R.id.mosdk_activity_two_dot_image_0)
        // The first indicator gets the background image while the other two share the dot image.
        tab_0?.setImageDrawable(ImageLoader.getDrawable(activity, "mosdk_activity_two_bg_image"))

        val tab_1 = findViewById<ImageView>(R.id.mosdk_activity_two_dot_image_1)
        tab_1?.setImageDrawable(ImageLoader.getDrawable(activity, "mosdk_activity_two_dot_image"))

        val tab_2 = findViewById<ImageView>(R.id.mosdk_activity_two_dot_image_2)
        tab_2?.setImageDrawable(ImageLoader.getDrawable(activity, "mosdk_activity_two_dot_image"))
        val drawable = ImageLoader.getDrawable(activity, "mosdk_activity_two_close_btn_bg")

        val btn = findViewById<Button>(R.id.mosdk_id_activity_model2_close_btn)
        btn?.background = drawable


        activity.assets

        findViewById<TextView>(R.id.mosdk_id_activity_model2_title).text = title

        // Looks up the same close button as above, this time to attach the dismiss handler.
        val but = findViewById<Button>(R.id.mosdk_id_activity_model2_close_btn)
        but.setOnClickListener {
            activity.dismiss()
        }


        val imageview_content = findViewById<ImageView>(R.id.mosdk_id_activity_model2_content_imageview)

        // The image arrives asynchronously, so the view may appear before its content image does.
        val imageTask = ImageLoadTask(activity)
        imageTask.setListener(ImageLoadCallback(imageview_content))
        imageTask.loadImage(contentimageUrl)
        val sdk = GameSdk.instance
        val go_but = findViewById<Button>(R.id.mosdk_id_activity_model2_go_btn)
        go_but.text = goBTN_title


        go_but.setOnClickListener {
            // Both this configuration value and the SDK user must be present, because the non-null
            // assertions throw on the click otherwise.
            var appID = sdk.getValue("mosdk_morlia_app_id")
            val orderid = activityId
            val appname = activity.packageName
            val uid = sdk.user!!.ID
            val token = gameRole
            val time = serverID

            val shareTask:ShareTask = ShareTask(activity)
            // Both callbacks are empty, so the share result is ignored and the link opens whatever
            // the task returns.
            shareTask.setCallback(object : Callback {
                override fun onError(e: ZRError?) {
                }

                override fun onResult(i: Int, `object`: Any?) {
                }
            })
            // The order is fixed by ShareTask's parameters. The activity id, role and server id
            // fill the slots named orderid, token and time.
            shareTask.execute(appID!!,orderid,appname,uid,token,time)



            open(ok_link)
        }
    }


    private class ImageLoadCallback internal constructor(private val imageView: ImageView) : ImageLoadTask.ImageLoadListener {

        /**
         * Only error code 0 sets the bitmap. Any other code leaves the view as it was.
         */
        override fun onResult(errorCode: Int, bitmap: Bitmap?) {
            if (errorCode == 0) {
                this.imageView.setImageBitmap(bitmap)
            }
        }
    }


    /**
     * Passes the url under the "urlforload" extra, the key HNWLoaderActivity reads. A null url is
     * forwarded as is, and the loader then uses its default.
     */
    private fun open(url: String?) {

        val intent = Intent(activity.applicationContext, HNWLoaderActivity::class.java)
        val bundle = Bundle()
        bundle.putString("urlforload", url)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    companion object{
        const val ARG_Activity_type = "arg.sns.ARG_Activity_type"


        const val Activity_type_model2 = "Activity_type_model2"
        const val Activity_type_model3 = "Activity_type_model3"




        const val ARG_ASHARE = "arg.sns.share"
        const val ARG_AUSER = "arg.sns.user"
        const val ARG_AGAMEUSER = "arg.sns.gameuser"



    }

}
