/*
 * Shows a dialog that presents one configured campaign. Its title, button text, description, image
 * URL, campaign id and target URL are all read from `GameSdk` values. The constructor takes the
 * platform user and game user from an argument map. `onCreate` builds the views and wires four
 * buttons: close the dialog, show or hide the description panel, hide the panel, and go to the
 * campaign. Going to the campaign sends an `ActivityRequest` with the app, campaign, user, role
 * and server ids, then opens `HNWLoaderActivity` on the configured URL. Closing, whether by button
 * or by the back key, re-enables the floating window before the dialog is dismissed.
 */
package com.seldetec.ligyc.activitymode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.Callback
import com.seldetec.ligyc.ErrorCodeMessages
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.HNWLoaderActivity
import com.seldetec.ligyc.ImageLoadTask
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.R
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ZRError
import com.seldetec.ligyc.resourceloader.ImageLoader
import com.seldetec.ligyc.ui.FormDialog
import com.seldetec.ligyc.ui.QWActivity
import java.util.HashMap

class ActivityMode1 : FormDialog, YQConstants {
    var mUser: LTUser?=null
    var mGameUser: TQGameUser?=null
    var tableTypes: Array<String>?=null
    /**
     * True while the description panel is shown. Both the toggle button and the hide button update
     * it, so the next toggle click chooses the right visibility.
     */
    private var desIsAppeared: Boolean=false

    /**
     * These strings are keys passed to `GameSdk.getValue`, not display text; the value looked up
     * for each key is what appears or is used.
     */
    private val mosdk_fw_ca_title: String="mosdk_fw_ca_title"
    private val mosdk_fw_ca_content_image_url: String="mosdk_fw_ca_content_image_url"
    private val mosdk_fw_ca_rewardBtn_title: String="mosdk_fw_ca_rewardBtn_title"
    private val mosdk_fw_ca_activity_description_btn_title: String="mosdk_fw_ca_activity_description_btn_title"
    private val mosdk_fw_ca_activity_description: String="mosdk_fw_ca_activity_description"
    private val mosdk_fw_ca_activity_url: String="mosdk_fw_ca_activity_url"
    private val mosdk_fw_ca_activity_id: String="mosdk_fw_ca_activity_id"
    private val mosdk_fw_ca_activity_success_tip: String="mosdk_fw_ca_activity_success_tip"
    private val mosdk_fw_ca_activity_fail_tip: String="mosdk_fw_ca_activity_fail_tip"

    private val mContext: Context
    private val mActivity: QWActivity


    /**
     * `aArgs` should hold an `LTUser` under `ARG_AUSER` and a `TQGameUser` under `ARG_AGAMEUSER`.
     * A missing key yields null, and a value of another type fails the cast with an exception.
     */
    constructor(aActivity: QWActivity, aArgs: HashMap<String, Any>) : super(
        aActivity,
        ErrorCodeMessages.ErrorDialogs.getStyleId(aActivity, "CustomDialog")
    ) {
        this.mActivity = aActivity
        mContext = context
        mUser = aArgs[ARG_AUSER] as LTUser?
        mGameUser = aArgs[ARG_AGAMEUSER] as TQGameUser?

    }


    override fun onStop() {
        super.onStop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mosdk_common_activity_mode1_layout)

        var mActMode1CloseBtn: Button= findViewById(R.id.id_mosdk_activity_close_activity_btn)
        mActMode1CloseBtn.setBackground(ImageLoader.getDrawable(
            context,
            "mosdk_common_activity_close_actvity_btn_bg"
        ))
        mActMode1CloseBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                close()
            }
        })


        val sdk: GameSdk = GameSdk.getInstance()
         var activity_btn_name: String?=sdk.getValue(mosdk_fw_ca_rewardBtn_title)
         var mActMode1GotoActivityBtn: Button=findViewById(R.id.id_mosdk_activity_mode1_goto_activity_btn)
        mActMode1GotoActivityBtn.setText(activity_btn_name)
        mActMode1GotoActivityBtn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                var moAppID: String?=sdk.getValue("mosdk_morlia_app_id")
                var activity_id: String?=sdk.getValue(mosdk_fw_ca_activity_id)
                var bundle_id: String?=mActivity.getPackageName()
                // Both `!!` uses throw on click if the SDK has no current user or if no game user
                // was passed to the constructor.
                var user_id=sdk.getUser()!!.getID()
                var roleId: String?=mGameUser!!.roleId
                var serverId: String?=mGameUser!!.serverId

                // A new request is built on every click. Its callback ignores both outcomes, so
                // the page below opens whatever the server answers.
                var mRequest: ActivityRequest=ActivityRequest(mActivity)
                mRequest.setCallback(object :Callback{
                    override fun onError(e: ZRError?) {
                    }

                    override fun onResult(status: Int, anObject: Any?) {

                    }

                })

                // The request is skipped when no app id is configured, but the campaign page is
                // still opened.
                if(null!=moAppID){
                    mRequest.sendRequest(moAppID,activity_id,bundle_id,user_id,roleId,serverId)
                }


                // A null URL is not checked here; it is passed into the bundle as null.
                var activity_url: String?=sdk.getValue(mosdk_fw_ca_activity_url)
                open(activity_url)

            }

        })
        
         val mActMode1DecriptionView: RelativeLayout=findViewById<RelativeLayout>(R.id.id_mosdk_activity_mode1_decription_view)
         var mActMode1DecriptionBtnTitle: String?=sdk.getValue(mosdk_fw_ca_activity_description_btn_title);
        var mActMode1DecriptionContent: String?=sdk.getValue(mosdk_fw_ca_activity_description);
        var mActMode1DecriptionTextView: TextView=findViewById<TextView>(R.id.id_mosdk_activity_mode1_description_content_textview)
        mActMode1DecriptionTextView.setText(mActMode1DecriptionContent)

         // Starts false, so the first toggle click sets the panel to `VISIBLE`.
         desIsAppeared=false

         var mActMode1ShowDecriptionBtn: Button= findViewById(R.id.id_mosdk_activity_mode1_show_description_btn)
        mActMode1ShowDecriptionBtn.setBackground(ImageLoader.getDrawable(
            context,
            "mosdk_common_activity_show_actvity_des_btn_bg"
        ));
        mActMode1ShowDecriptionBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (desIsAppeared) {
                     mActMode1DecriptionView.setVisibility(View.GONE);
                    
                } else {
                     mActMode1DecriptionView.setVisibility(View.VISIBLE);
                    
                }
                // Example: the flag is false, a click shows the panel and sets the flag true; a
                // second click hides it and sets the flag false.
                desIsAppeared = !desIsAppeared
            }
        })

        var mActMode1CloseDecriptionBtn: Button=findViewById<Button>(R.id.id_mosdk_activity_mode1_close_descripyion_btn);
         
         mActMode1CloseDecriptionBtn.setBackground(ImageLoader.getDrawable(context,
                    "mosdk_common_activity_close_actvity_des_btn_bg"));
         mActMode1CloseDecriptionBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                 mActMode1DecriptionView.setVisibility(View.GONE);
                 // Resetting the flag means the next toggle click shows the panel again, not a
                 // redundant hide.
                 desIsAppeared = false
            }
        });

        var mActMode1ContentImageView: ImageView=findViewById<ImageView>(R.id.id_mosdk_activity_mode1_content_image_view);

         var loadImageTask: ImageLoadTask= ImageLoadTask(activity)

        loadImageTask.listener = object : ImageLoadTask.ImageLoadListener {
            override fun onResult(code: Int, result: Bitmap?) {
                // A failed load (null bitmap) leaves the image view as the layout defined it.
                if (result != null) mActMode1ContentImageView.setImageBitmap(result)
            }
        }

        var mActMode1ContentImageUrl:String?=sdk.getValue(mosdk_fw_ca_content_image_url)
        var imgUrl:String
        // Fall back to a fixed image when no url is configured
        if(null==mActMode1ContentImageUrl||mActMode1ContentImageUrl.isEmpty()){
            imgUrl="http://img5.duitang.com/uploads/item/201411/26/20141126144404_dc5Qk.png";
        }else{
            imgUrl=mActMode1ContentImageUrl;
        }
         
        loadImageTask.loadImage(imgUrl)

    }


    /**
     * The parameter is ignored, so every table type gets the same configured title.
     */
    private fun getTitle(tableType: String?): String? {
        return GameSdk.getInstance().getValue(mosdk_fw_ca_title)
    }

    /**
     * Returns the position of the first entry equal to `type`. For `["a","b"]`, `"b"` gives 1,
     * while `"c"` gives 0, the same as a match at position 0. Throws if `tableTypes` was never
     * set.
     */
    private fun getIndex(type: String?): Int {
        var index: Int = 0
        for (i in tableTypes!!.indices) {
            if (tableTypes!![i] == type) {
                index = i
                break
            }
        }

        return index
    }
    
    private fun open(url: String?) {
        // Builds the intent from the host activity's application context; the URL travels under
        // the extra key `"urlforload"`.
        var intent: Intent= Intent(mActivity.applicationContext, HNWLoaderActivity::class.java)
        var bundle: Bundle= Bundle()
        bundle.putString("urlforload", url);
         
        intent.putExtras(bundle)
        mActivity.startActivity(intent)
    }

    override fun show() {
        super.show()

    }

    /**
     * Sends the back key through `close()` so the floating window is re-enabled just as with the
     * close button.
     */
    override fun onBackPressed() {
        close()
    }

    fun close() {
        // Re-enables the floating window before dismissing, so it returns as the dialog goes away.
        GameSdk.getInstance().enableFloatWondowToShow(mActivity)
        activity.dismiss()
    }

    companion object {

        const val TAG: String="SnsView"

        const val AD_NAME: String="fbshare"

        /**
         * Keys the constructor looks up in its argument map.
         */
        const val ARG_AUSER ="arg.sns.user"
        const val ARG_AGAMEUSER="arg.sns.gameuser"


        const val ARG_ASHARE="arg.sns.share"

    }

}
