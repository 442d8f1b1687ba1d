package com.seldetec.ligyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.aas.AasClient
import com.seldetec.ligyc.ads.AdInfo
import com.seldetec.ligyc.ui.MOProgressForm
import com.seldetec.ligyc.ui.QWActivity
import com.seldetec.ligyc.ui.WFAlterBgActivity
import java.util.TimerTask

/**
 * The start of the SDK after ApplicationInit(app). startSync reads the settings into an AasClient,
 * shows the progress form in a QWActivity and, once it is up, runs ApplicationInit(client, progress)
 * on the main thread; the outcome goes to the init delegate when the form has completed. Without an
 * activity the plugins are started at once and no form is shown. A start is made once; a later
 * startSync only reports its outcome again.
 * Also decides whether the update tips and the announcement are shown after login.
 */
class AlCallbacks : SlotCallback, QWActivity.Listener, MOProgressForm.ProgressFormListener {
    private var sdk: GameSdk? = null
    private var appContext: Context? = null
    private var progress: ProgressReporter? = null

    // outcome of ApplicationInit(client, progress); null until it has run
    private var result: Boolean? = null
    /**
     * Set once finishSync has run. From then on a startSync only reports the stored outcome again.
     */
    private var reported = false
    private var syncActivity: QWActivity? = null
    private var form: MOProgressForm? = null

    fun bindGame(sdk: GameSdk) {
        this.sdk = sdk
        sdk.slotRegister(SLOT_SYNC, this)
        QWActivity.registerListener(this)
    }

    fun unbindGame(sdk: GameSdk) {
        QWActivity.unregisterListener(this)
        sdk.slotUnregister(SLOT_SYNC)
        this.sdk = null
    }

    fun setAppContext(ctx: Context) {
        this.appContext = ctx
    }

    /**
     * bindGame and setAppContext must come first, or the start fails at once.
     */
    fun startSync(activity: Activity?) {
        val sdk = this.sdk
        val context = this.appContext
        if (sdk == null || context == null) {
            GameSdk.shared().initFailure("The sdk is not initialized")
            return
        }
        // A start was already made. If it has not finished, it reports by itself later.
        if (progress != null) {
            if (reported) notifyResult()
            return
        }
        val client = AasClient(context)
        sdk.aasClient = client
        // progress is still null after this failure, so the next startSync tries again from the
        // start.
        if (!client.isSuccessful) {
            sdk.initFailure("Failed to load the sdk settings")
            return
        }
        progress = ProgressReporter()
        if (activity != null) {
            QWActivity.start(activity, CASE_SYNC)
        } else {
            // Without an activity there is no form, so slotHandled reports as soon as
            // ApplicationInit returns.
            sdk.slotMessage(SLOT_SYNC, null)
        }
    }

    override fun slotHandled(aId: String?, aArgs: Map<String, Any?>?) {
        val sdk = this.sdk ?: return
        val client = sdk.aasClient ?: return
        val progress = this.progress ?: return
        // ApplicationInit runs at most once, whatever the number of slot messages.
        if (result != null) return
        result = sdk.ApplicationInit(client, progress)
        progress.complete()
        val form = this.form
        // With a form, the report waits for onProgressCompleted, or for onDestroy2 if the form
        // goes away first.
        if (form != null) form.complete(progress) else finishSync()
    }

    override fun onProgressCompleted(aForm: MOProgressForm, aInfo: AdInfo) = finishSync()

    override fun onAdClicked(aForm: MOProgressForm, aInfo: AdInfo) = ErrorDialogs.openLink(aForm.context, aInfo.link)

    private fun finishSync() {
        // Both onProgressCompleted and onDestroy2 lead here, and the delegate must hear only once.
        if (reported) return
        reported = true
        form?.dismiss()
        form = null
        syncActivity?.dismiss()
        syncActivity = null
        notifyResult()
    }

    private fun notifyResult() {
        val sdk = this.sdk ?: return
        // On failure the message is the last status text of the progress, which may be null.
        if (result == true) sdk.initSuccess() else sdk.initFailure(progress?.statusText()?.toString())
    }

    override fun onCreate2(activity: QWActivity?, savedInstanceState: Bundle?): Boolean {
        // Only the sync case is handled here.
        if (activity == null || CASE_SYNC != activity.case) return false
        val progress = this.progress
        // Closes a sync activity that has no start behind it, comes after the result, or
        // duplicates the one already shown.
        if (progress == null || result != null || syncActivity != null) {
            activity.dismiss()
            return true
        }
        syncActivity = activity
        val args = HashMap<String, Any?>()
        args["arg.listener"] = this
        args["arg.progress"] = progress
        // No ad is configured; the form then shows the progress only.
        args["arg.info"] = AdInfo(null, null, null, Color.TRANSPARENT, "", 0, 0, 0)
        // The form replaces these views and the task with its own when "arg.progress" is given.
        val noTask = object : TimerTask() {
            override fun run() {}
        }
        val form = MOProgressForm(activity, args, ImageView(activity), ImageButton(activity), RelativeLayout(activity),
                TextView(activity), ProgressBar(activity), progress, null, noTask)
        this.form = form
        form.show()
        // Sent after the form is shown, so ApplicationInit runs while its progress is on screen.
        sdk?.slotMessage(SLOT_SYNC, null)
        return true
    }

    override fun onDestroy2(activity: QWActivity?) {
        // Only the activity that holds the form ends the start.
        if (activity !== syncActivity) return
        syncActivity = null
        form = null
        // a form still counting down is gone: the start is over once ApplicationInit has run
        if (result != null) finishSync()
    }

    override fun onPause2(activity: QWActivity?) {}

    override fun onResume2(activity: QWActivity?) {}

    override fun onConfigurationChanged2(activity: QWActivity?, newConfig: Configuration?) {}

    override fun onActivityResult2(activity: QWActivity?, requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    override fun onNewIntent2(activity: QWActivity?, intent: Intent?): Boolean = false

    /**
     * Called when the login status check says the version is out of date. Opens WFAlterBgActivity:
     * "tips" when the setting mosdk_tip_logic_type says so, else "update". Returns true when the
     * login has to stop there, which is the case for "update" only: the tips can be closed and the
     * login goes on.
     */
    fun showUpdateTips(client: AasClient?, activity: QWActivity?, user: LTUser?): Boolean {
        // Any other or missing value of the setting gives "update".
        val type = if ("tips" == client?.getValue("mosdk_tip_logic_type")) "tips" else "update"
        if (activity == null) return false
        val intent = Intent(activity, WFAlterBgActivity::class.java)
        intent.putExtra("altertype", type)
        activity.startActivity(intent)
        return "update" == type
    }

    /**
     * Shows the announcement when the setting mosdk_announcement_enable is "Y"; closing it calls
     * onClose. Returns whether it is shown.
     */
    fun showAnnouncement(client: AasClient?, activity: Activity?, onClose: View.OnClickListener?): Boolean {
        // Only the exact value "Y" enables it.
        if (activity == null || "Y" != client?.getValue("mosdk_announcement_enable")) return false
        AnnouncementDialog(activity, onClose).show()
        return true
    }

    companion object {
        private const val CASE_SYNC = "case.sdk.sync"
        private const val SLOT_SYNC = "slot.sdk.sync"
    }
}
