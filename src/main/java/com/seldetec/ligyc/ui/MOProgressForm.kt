/*
 * Dialog that shows an ad while a ProgressReporter runs, mirroring the reporter's maximum, current
 * value and status text in a progress bar and a title. Completion reaches the ProgressFormListener
 * only once the reporter is done and the ad's display duration has run out, whichever comes last:
 * complete(aReporter) and onTimer each check the other condition. A daemon Timer counts the
 * duration down, and its ticks are sent through the GameSdk slot SLOT_TIMER and come back in
 * slotHandled. The ad image comes from the TransferManager cache or is downloaded, and requested
 * keeps it only when its digest matches. onStop cancels the timer, detaches the reporter and
 * unregisters the slot.
 */
package com.seldetec.ligyc.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.ProgressReporter
import com.seldetec.ligyc.R
import com.seldetec.ligyc.SlotCallback
import com.seldetec.ligyc.TransferManager
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ads.AdInfo
import java.io.File
import java.util.Timer
import java.util.TimerTask

class MOProgressForm(activity: QWActivity?, args: HashMap<String, Any?>,
		private var ivIcon: ImageView,
		private var adButton: ImageButton,
		private var titleBar: RelativeLayout, private var adTitle: TextView,
		private var progressBar: ProgressBar, private var progress: ProgressReporter?,
		private var info: AdInfo?, private var timerTask: TimerTask) : FormDialog(activity!!), YQConstants, ProgressReporter.ProgressListener, TransferManager.DownloadListener, SlotCallback {
	private var thread: Thread? = null
	private var listener: ProgressFormListener? = null
	private var isComplete = false
	/**
	 * Milliseconds of display time left; zero means no countdown is pending.
	 */
	private var seconds = 0
	private var timer: Timer? = null

	interface ProgressFormListener {
		fun onAdClicked(aForm: MOProgressForm, aInfo: AdInfo)

		fun onProgressCompleted(aForm: MOProgressForm, aInfo: AdInfo)
	}

	init {
		setContentView(R.layout.mosdk_platform_progress)
		val pl = args["arg.listener"] as ProgressFormListener?
		if (pl != null) {
			listener = pl
		}
		// Without a reporter in args, the layout is set but nothing else is wired.
		val pr = args["arg.progress"] as ProgressReporter?
		if (pr != null) {
			this.progress = pr
			isComplete = pr.isCompleted()
			val ai = args["arg.info"] as AdInfo?
			if (ai != null) {
				this.info = ai
			}
			val adi = ai!!
			val iv = findViewById<ImageView>(R.id.mosdk_id_img)
			this.ivIcon = iv
			val ad = iv.background as AnimationDrawable
			ad.start()
			val ab = findViewById<ImageButton>(R.id.mosdk_id_ad)
			ab.setBackgroundColor(adi.backgroundColor())
			ab.contentDescription = adi.description()
			ab.setOnClickListener {
				onAdPressed()
			}
			this.adButton = ab
			this.adTitle = findViewById<TextView>(R.id.mosdk_tv_title)
			this.progressBar = findViewById<ProgressBar>(R.id.mosdk_progress_bar)
			this.titleBar = findViewById<RelativeLayout>(R.id.mosdk_title_bar)
			pr.setProgressListener(this)
			// Shows the reporter's current state at once instead of waiting for its first change.
			changed(pr)
			val sdk = GameSdk.shared()
			sdk.slotRegister(SLOT_TIMER, this)
			// The tick does not call onTimer itself; it only posts a slot message, which
			// slotHandled turns into onTimer.
			this.timerTask = object : TimerTask() {
				override fun run() {
					sdk.slotMessage(SLOT_TIMER, null)
				}
			}
			val duration = ai.duration()
			if (duration > 0) {
				// Durations under 100 are raised to one tick: 50 becomes 100 and ends on the first
				// tick, while 250 counts down to 150, 50 and -50 and ends on the third tick, about
				// 300 ms in.
				val ms = Math.max(100, duration)
				seconds = ms
				timer = Timer(true)
				timer!!.schedule(this.timerTask, 100, 100)
			} else {
				// With no countdown, a reporter that is already done completes the form at once.
				if (isComplete) {
					complete()
				}
			}
			val imageDigest = ai.imageDigest()
			val iconFile = TransferManager.cachedFile(getContext(),
					63,
					"",
					imageDigest)
			// A cached file that is not a directory is shown right away; otherwise the download's
			// result arrives in requested.
			if (iconFile != null && iconFile.exists()
					&& iconFile.isDirectory == false) {
				setImage(iconFile)
			} else {
				val tm = sdk.transfer
				val src = ai.imageUrl()
				tm.request(
						getContext(),
						src,
						127, this)
			}
			// Sizes the window to the ad's dimensions; created but never invoked.
			val resize = {
				val w = getWindow()!!
				val lp = w.getAttributes()
				lp.width = adi.width()
				lp.height = adi.height()
				w.setAttributes(lp)
			}
			titleBar.setVisibility(android.view.View.INVISIBLE)
		}
	}

	override fun onStart() {
		super.onStart()
	}

	override fun onStop() {
		var t = thread
		if (t != null && t.isAlive()) {
			t.interrupt()
		}
		clearTimer()
		val pr = progress
		pr!!.setProgressListener(null)
		val sdk = GameSdk.shared()
		sdk.slotUnregister(SLOT_TIMER)
		super.onStop()
	}

	override fun slotHandled(aId: String?, aArgs: Map<String, Any?>?) {
		if (aId != null) {
			when (aId) {
				SLOT_TIMER -> onTimer()
			}
		}
	}

	override fun requested(context: Context?,
			url: String?, file: File?,
			digest: String?) {
		if (file == null) return
		val ai = info!!
		val imageDigest = ai.imageDigest()
		var ok = true
		// A file whose digest differs from the ad's is deleted and not shown; a null digest is
		// accepted.
		if (digest != null && digest != imageDigest) {
			ok = false
			file.delete()
		}
		if (ok) {
			setImage(file)
		}
	}

	override fun changed(aReporter: ProgressReporter?) {
		val t = adTitle
		val p = progressBar
		p.setMax(aReporter!!.maxProgress())
		p.setProgress(aReporter.currentProgress())
		t.setText(aReporter.statusText())
	}

	fun complete(aReporter: ProgressReporter?) {
		// Recorded even while the countdown is still running, so the final tick in onTimer can
		// finish the form.
		isComplete = true
		titleBar.setVisibility(android.view.View.INVISIBLE)
		progressBar.setVisibility(android.view.View.INVISIBLE)
		if (seconds > 0) return
		val ainfo = info
		if (ainfo == null) return
		complete()
	}

	fun onAdPressed() {
		val ai = info
		if (ai == null) return
		val pl = listener
		if (pl == null) return
		pl.onAdClicked(this, ai)
	}

	fun setImage(aFile: File?) {
		var f = aFile
		if (f == null) return
		val path = f.absolutePath
		val bmp = BitmapFactory.decodeFile(path)
		// If the file cannot be decoded, the animated placeholder stays visible.
		if (bmp != null) {
			adButton.setImageBitmap(bmp)
			ivIcon.setVisibility(android.view.View.INVISIBLE)
		}
	}

	fun onTimer() {
		// Each tick takes off 100, matching the 100 ms Timer period set in init.
		seconds -= 100
		if (seconds > 0) return
		clearTimer()
		if (isComplete == false) return
		complete()
	}

	fun clearTimer() {
		if (timer != null) {
			timer!!.cancel()
			timer = null
		}
		// Reset so that a later complete(aReporter) no longer waits for a countdown.
		seconds = 0
	}

	private fun complete() {
		val ainfo = info
		if (ainfo == null) return
		val pl = listener
		if (pl == null) return
		pl.onProgressCompleted(this, ainfo)
	}

	companion object {
		private const val SLOT_TIMER = "slot.progress.timer"
	}
}
