/*
 * Connects the game SDK's share interface to the Facebook SDK. Link sharing, photo sharing and
 * game-request invites go through a ShareDialog and a GameRequestDialog that initDialogs builds;
 * every entry point calls it first. Results are reported to the GameSdk share delegate and to the
 * optional ShareListener. When neither a dialog nor a publish permission is available, the action
 * is stored in pendingAction and run by the login success callback. The show methods register this
 * object as a QWActivity listener and start a screen with a case string. onCreate2 then reads that
 * string and builds the matching form from the stored user and gameUser. Activity results must
 * reach handleActivityResult so that the CallbackManager can deliver login, share and invite
 * outcomes.
 */
package com.seldetec.ligyc.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.HttpMethod
import com.facebook.Profile
import com.facebook.gamingservices.GameRequestDialog
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.ShareApi
import com.facebook.share.Sharer
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.seldetec.ligyc.DLActivityDialog
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.LTUser
import com.seldetec.ligyc.MKShare
import com.seldetec.ligyc.MKShareDelegate
import com.seldetec.ligyc.TQGameUser
import com.seldetec.ligyc.activitymode.ActivityMode1
import com.seldetec.ligyc.ui.QWActivity
import org.json.JSONObject

/**
 * Brief Facebook share
 *
 */
class Share : QWActivity.Listener, MKShare {

    private var context:Context? = null
    private var activity:Activity? = null
    /**
     * Recomputed on every initDialogs call. They choose between showing a dialog and the ShareApi
     * or deferred path.
     */
    private var canShowLink:Boolean = false
    private var canShowPhoto:Boolean = false
    /**
     * One manager is shared by the login, share and invite callbacks. It is recreated on each
     * initDialogs call, and handleActivityResult forwards only to the latest one.
     */
    private var callbackManager:CallbackManager? = null
    private var shareDialog:ShareDialog? = null
    private var gameRequestDialog:GameRequestDialog? = null
    private var shareDelegate:MKShareDelegate? = null
    private var shareListener: ShareListener? = null
    private var snsViewForm: SnsViewForm? = null
    private var user: LTUser? = null
    private var gameUser: TQGameUser? = null

    /**
     * Holds the last bundle given to share, or a non-null bundle given to invite. sendInvitations
     * and deferred actions read their arguments from it, so they use whatever was stored most
     * recently.
     */
    private var params: Bundle = Bundle()

    // Action deferred until the user has logged in
    private var pendingAction = PendingAction.NONE

    /**
     * These callbacks are registered only after initDialogs has found a non-null delegate, which
     * is why shareDelegate is dereferenced directly.
     */
    private val shareCallback = object : FacebookCallback<Sharer.Result> {
        override fun onSuccess(result: Sharer.Result) {
            shareDelegate!!.onShareSuccess()
            shareListener?.onShareSuccess()
        }
        override fun onCancel() {
            shareDelegate!!.onShareCancel()
            shareListener?.onShareCancel()
        }
        override fun onError(error: FacebookException) {
            shareDelegate!!.onShareError()
            shareListener?.onShareError()
        }
    }

    /**
     * Invite outcomes go only to shareListener, never to the GameSdk delegate.
     */
    private var inviteCallback = object : FacebookCallback<GameRequestDialog.Result> {
        override fun onSuccess(result: GameRequestDialog.Result) {
            shareListener?.onInviteSuccess(result.requestRecipients)
        }
        override fun onCancel() {
            shareListener?.onInviteCancel()
        }
        override fun onError(error: FacebookException) {
            shareListener?.onInviteError(error)
        }
    }

    /**
     * Succeeds only when the map holds a Context under "arg.context". A null map or a value of
     * another type returns false.
     */
    override fun init(aParams: Map<String, Any>?): Boolean {
        if (aParams == null) {
            return false
        }
        //load params
        val c = aParams["arg.context"]
        if (c == null || c !is Context) {
            return false
        }
        context = c

        return true
    }

    fun initDialogs(activity:Activity?) {
        // Without a GameSdk delegate nothing is created or registered, and the dialog fields keep
        // their previous values.
        shareDelegate = GameSdk.getInstance().shareListener
        if (shareDelegate == null) {
            return
        }
        //Create ShareDialog and add callback
        callbackManager = CallbackManager.Factory.create()
        // A successful login runs the deferred action. A cancel always drops it, while an error
        // drops it only for authorization failures. Both cancel and error are reported to the
        // delegate.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                //have authorized
                override fun onSuccess(loginResult: LoginResult?) {
                    dispatchPendingAction()
                }

                //unauthorized
                override fun onCancel() {
                    if (pendingAction != PendingAction.NONE) {
                        pendingAction = PendingAction.NONE
                    }
                    shareDelegate!!.onShareCancel()
                }

                override fun onError(exception: FacebookException) {
                    if (pendingAction != PendingAction.NONE
                        && exception is FacebookAuthorizationException
                    ) {
                        pendingAction = PendingAction.NONE
                    }
                    shareDelegate!!.onShareError()
                }
            })
        shareDialog = ShareDialog(activity)
        shareDialog!!.registerCallback(callbackManager, shareCallback)
        canShowLink = ShareDialog.canShow(ShareLinkContent::class.java)
        canShowPhoto = ShareDialog.canShow(SharePhotoContent::class.java)

        gameRequestDialog = GameRequestDialog(activity)
        gameRequestDialog!!.registerCallback(callbackManager, inviteCallback)
    }

    fun setShareListener(listener:ShareListener) {
        shareListener = listener
    }

    //share a fb post link
    private fun shareStatusUpdate() {
        val title = params.getString("title")
        val desc = params.getString("desc")
        var img = params.getString("img")
        val url = params.getString("url")

        val profile = Profile.getCurrentProfile()
        var linkContent:ShareLinkContent? = null
        if (img != null) {
            linkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build()
        } else {
            linkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build()
        }
        // If the link dialog can show, it opens in automatic mode when publish permission exists
        // and in FEED mode otherwise. If it cannot show, ShareApi posts directly only when there
        // is a profile and permission; otherwise the post waits for login as POST_STATUS_UPDATE.
        if (canShowLink) {
            if (hasPublishPermission()) {
                shareDialog!!.show(linkContent)
            } else {
                shareDialog!!.show(linkContent, ShareDialog.Mode.FEED)
            }
        } else {
            if (profile != null && hasPublishPermission()) {
                ShareApi.share(linkContent, shareCallback)
            } else {
                pendingAction = PendingAction.POST_STATUS_UPDATE
            }
        }
    }

    //share a facebook image
    private fun sharePhoto(activity:Activity?) {
        // Bundle.getInt returns 0 when "iconId" is absent, and that value is used as the drawable
        // resource id.
        val iconId = params.getInt("iconId")
        val bitmap = BitmapFactory.decodeResource(activity!!.resources, iconId)
        val photo = SharePhoto.Builder().setBitmap(bitmap).build()
        val photos = ArrayList<SharePhoto>()
        photos.add(photo)

        val photoContent = SharePhotoContent.Builder().setPhotos(photos).build()
        // Unlike the status update, this fallback checks only the permission, not the current
        // profile.
        if (canShowPhoto) {
            shareDialog!!.show(photoContent)
        } else {
            if (hasPublishPermission()) {
                ShareApi.share(photoContent, shareCallback)
            } else {
                pendingAction = PendingAction.POST_PHOTO
            }
        }
    }

    /**
     * The bundle must be non-null. The action is matched case-insensitively: "update" shares a
     * link and "photo" shares an image. A null or other action only rebuilds the dialogs.
     */
    override fun share(aActivity: Activity?, info: Bundle?) {
        activity = aActivity
        initDialogs(activity)
        val action = info?.getString("action")
        params = info!!
        if (action.equals("update", true)) {
            shareStatusUpdate()
        } else if (action.equals("photo", true)) {
            sharePhoto(activity)
        }
    }

    //Call the invitation dialog
    fun sendInvitations() {
        // Runs only when an access token exists. It requests up to 50 invitable friends and opens
        // a game request addressed to all of them.
        val msg = params.getString("invite_msg")
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            val parameters = Bundle()
            parameters.putInt("limit", 50)
            val callback = object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        val arr = JSONObject(response.rawResponse).getJSONArray("data")
                        val friendCount = arr.length()
                        var allFriends = ""
                        for (i in 0 until friendCount) {
                            // The first id starts the string so there is no leading comma. For
                            // example, ids "11" and "22" give "11,22".
                            if (allFriends.equals("")) {
                                allFriends = arr.getJSONObject(i).getString("id")
                            } else {
                                allFriends = allFriends + "," + arr.getJSONObject(i).getString("id")
                            }
                        }
                        val content = GameRequestContent.Builder()
                            .setTitle(msg)
                            .setMessage(msg)
                            .setTo(allFriends)
                            .build()
                        gameRequestDialog!!.show(content)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any parse or dialog failure reaches the invite listener as a
                        // FacebookException.
                        inviteCallback.onError(FacebookException(e.toString()))
                    }
                }
            }
            GraphRequest(accessToken, "/me/invitable_friends", parameters,
                HttpMethod.GET, callback).executeAsync()
        }
    }

    /**
     * A null bundle keeps the earlier params. The request gets a title and message but no
     * recipient list.
     */
    override fun invite(aActivity: Activity?, info: Bundle?) {
        initDialogs(aActivity)
        if(info != null){
            params = info
        }
        val title = info?.getString("invite_title")
        val msg = info?.getString("invite_msg")

        val content = GameRequestContent.Builder()
            .setTitle(title)
            .setMessage(msg)
            .build()
        gameRequestDialog!!.show(content)
    }

    override fun showFB(aActivity: Activity?, aUser: LTUser?) {
        // Any missing role id, server or locale leaves gameUser at its previous value. With no game
        // user at all the form could not be built, so the screen is not started.
        try{
            this.gameUser = TQGameUser(GameSdk.getInstance().getmGameRoleId()!!,
                    GameSdk.getInstance().getmGameServer()!!,
                    GameSdk.getInstance().getLocale())
        }catch(e:Exception){}
        if (this.gameUser == null) {
            return
        }
        // The listener must be registered before the screen starts, so onCreate2 can build the
        // form. user is set after start and must be ready before onCreate2 reads it with !!.
        QWActivity.addListener(this)
        val type = "case.facebook.snsview"

        if (aActivity != null) {
            QWActivity.start(aActivity, type)
        }

        this.user = aUser


    }

    /**
     * Stores the caller's user and game user after starting the screen; onCreate2 reads both when
     * it builds the dialog.
     */
    override fun showModel2View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?) {
        QWActivity.addListener(this)
        val type = "case.activity.model2"

        if (aActivity != null) {
            QWActivity.start(aActivity, type)
        }

        this.user = aUser
        this.gameUser = aGameUser
    }

    override fun showModel3View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?) {
        QWActivity.addListener(this)
        val type = "case.activity.model3"

        if (aActivity != null) {
            QWActivity.start(aActivity, type)
        }

        this.user = aUser
        this.gameUser = aGameUser
    }

    override fun showActivityMode1View(aActivity: Activity?, aUser: LTUser?, aGameUser: TQGameUser?, info: Bundle?) {
        QWActivity.addListener(this)
        val type = "CASE_ACTIVITY_MODE1"

        if (aActivity != null) {
            QWActivity.start(aActivity, type)
        }

        this.user = aUser
        this.gameUser = aGameUser
    }

    /**
     * True only while an SNS form created by onCreate2 is tracked and has not been closed or
     * destroyed.
     */
    override fun checkSnsView(): Boolean {
        if (snsViewForm != null) {
            return true
        }
        return false
    }

    override fun closeSnsView() {
        if (snsViewForm != null) {
            snsViewForm!!.close()
            snsViewForm = null
        }
    }

    /**
     * Returns the inverse of RedDotHelper's marked flag for "morlia_facebook_red", so true means
     * the key is not yet marked.
     */
    override fun havRedDot(aActivity: Activity?): Boolean {
        var marked:Boolean? = null
        if (aActivity != null) {
            marked = RedDotHelper.isMarked(aActivity, "morlia_facebook_red", 7)
        }
        return !marked!!
    }

    companion object

    /**
     * Actions that can wait for a login. dispatchPendingAction handles each value.
     */
    private enum class PendingAction() {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE,
        INVITE
    }

    // Runs the action that was waiting for a successful login
    private fun dispatchPendingAction() {
        // The field is cleared before the action runs. If the action defers itself again, the new
        // value survives instead of being wiped afterward.
        val action = pendingAction
        pendingAction = PendingAction.NONE
        when (action) {
            PendingAction.NONE -> {
            }
            PendingAction.POST_PHOTO -> {
                sharePhoto(activity)
            }
            PendingAction.POST_STATUS_UPDATE -> {
                shareStatusUpdate()
            }
            PendingAction.INVITE -> sendInvitations()
        }
    }

    private fun hasPublishPermission(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Permission holds only with a current token whose granted permissions include
        // "publish_actions".
        return accessToken != null && accessToken.permissions.contains("publish_actions")
    }

    fun closeForm() {
        if (snsViewForm != null) {
            snsViewForm!!.close()
            snsViewForm = null
        }
    }

    /**
     * Returns false when initDialogs never created a manager, or when the manager did not consume
     * the result.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        var handled: Boolean = false;
        if (callbackManager != null) {
            handled = callbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
        if (handled) {
            return true
        } else {
            return false
        }
    }

    /**
     * Rebuilds the dialogs against the screen's own activity. The "case" extra chooses the form,
     * and a missing, empty or unknown case returns false. Only the SNS view is kept in
     * snsViewForm. Model2 and model3 share DLActivityDialog and differ only in the activity-type
     * argument.
     */
    override fun onCreate2(activity: QWActivity?, bundle: Bundle?): Boolean {

        initDialogs(activity)

        val type = activity!!.getIntent().getStringExtra("case")
        if (type == null || type.isEmpty()) {
            return false
        }
        if ("case.facebook.snsview".equals(type)) {
            var args: MutableMap<String, Any> = HashMap<String, Any>()
            args.put("arg.sns.share", this)
            args.put("arg.sns.user", this.user!!)
            args.put("arg.sns.gameuser", this.gameUser!!)

            activity.state(SnsViewForm::class.java, args)
            snsViewForm = activity.form as SnsViewForm?
        } else if ("case.activity.model2".equals(type)) {
            var args: MutableMap<String, Any> = HashMap<String, Any>()
            args.put("arg.sns.share", this)
            args.put("arg.sns.user", this.user!!)
            args.put("arg.sns.gameuser", this.gameUser!!)
            args.put("arg.sns.ARG_Activity_type", "Activity_type_model2")

            activity.state(DLActivityDialog::class.java, args)
        } else if ("case.activity.model3".equals(type)) {
            var args: MutableMap<String, Any> = HashMap<String, Any>()
            args.put("arg.sns.share", this)
            args.put("arg.sns.user", this.user!!)
            args.put("arg.sns.gameuser", this.gameUser!!)
            args.put("arg.sns.ARG_Activity_type", "Activity_type_model3")

            activity.state(DLActivityDialog::class.java, args)
        } else if ("CASE_ACTIVITY_MODE1".equals(type)) {
            var args: MutableMap<String, Any> = HashMap<String, Any>()
            args.put("arg.sns.share", this)
            args.put("arg.sns.user", this.user!!)
            args.put("arg.sns.gameuser", this.gameUser!!)
            activity.state(ActivityMode1::class.java, args)
        } else {
            return false
        }
        return true
    }

    /**
     * The listener is removed when any tracked screen is destroyed. The form is forgotten only if
     * it belongs to that screen.
     */
    override fun onDestroy2(activity: QWActivity?) {
        QWActivity.removeListener(this)
        if (snsViewForm?.activity == activity) {
            snsViewForm = null
        }
    }

    /**
     * Routes the screen's results into the Facebook CallbackManager.
     */
    override fun onActivityResult2(activity: QWActivity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return handleActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged2(activity: QWActivity?, configuration: Configuration?) {
    }

    override fun onNewIntent2(activity: QWActivity?, intent: Intent?): Boolean {
        return false
    }

    override fun onPause2(activity: QWActivity?) {
    }

    override fun onResume2(activity: QWActivity?) {
    }
}
