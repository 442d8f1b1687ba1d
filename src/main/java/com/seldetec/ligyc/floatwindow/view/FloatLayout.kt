/*
 * A draggable floating button, hosted as its own window through WindowManager, that opens a
 * horizontal menu of items. The items come from a comma-separated value read from GameSdk; each
 * known code gets an icon from ImageLoader and a title from another SDK value, and clicks are
 * passed to FloatWindowListener. onTouchEvent tells taps from drags: a quick tap toggles the menu,
 * while a drag moves the window and, on release, snaps it to the nearer screen edge and picks
 * which side the menu opens toward. setParams must supply the window's params before any drag,
 * because the touch handler dereferences them with !!.
 */
package com.seldetec.ligyc.floatwindow.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.R
import com.seldetec.ligyc.floatwindow.FloatWindowListener
import com.seldetec.ligyc.floatwindow.animation.FloatWindowMenuAnimation.floatMenuOrientation
import com.seldetec.ligyc.resourceloader.ImageLoader

class FloatLayout : FrameLayout {

    /**
     * Inflates the base layout into this frame, finds the button and menu container, then builds
     * one item row per code from the types value.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        LayoutInflater.from(this.context).inflate(R.layout.mosdk_float_window_layout, this)

        floatButton = findViewById<ImageView>(R.id.id_mosdk_floatwindow_btn)
        floatButton.setImageDrawable(ImageLoader.getDrawable(context, "mosdk_fw_bg"))
        menuLayout = findViewById<LinearLayout>(R.id.id_mosdk_floatwindow_menu)

        menuOrientation = floatMenuOrientation.floatMenuOrientationRiht
        menuShown = false
        dragging = false

        val typesInfo = GameSdk.getInstance().getValue(FloatLayout.typesKey)
        // A missing or empty value leaves itemNames null, so no rows are added and showMenu later
        // computes a width of 0.
        if (typesInfo != null && typesInfo.isNotEmpty()) {
            // For example "uc,cs,sv" yields three codes and three rows, added in that order.
            itemNames = typesInfo.split(",").toTypedArray()

            for (i in itemNames!!.indices) {
                // Layout and view ids are resolved by name at runtime on each pass of the loop.
                val layoutItemId = context.resources.getIdentifier("mosdk_float_window_item_layout", "layout", context.packageName)
                val layoutItem = LayoutInflater.from(context).inflate(layoutItemId, null) as RelativeLayout
                val imageId = context.resources.getIdentifier("id_mosdk_floatwindow_item_image", "id", context.packageName)
                val tittleId = context.resources.getIdentifier("id_mosdk_floatwindow_item_tittle", "id", context.packageName)
                var imageBitmap: Bitmap? = null
                val itemName = itemNames!![i]
                // Codes not listed here leave imageBitmap null, so the row's image view keeps
                // whatever the item layout gives it.
                when (itemName) {
                    "uc" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_user_center")
                    "cs" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_kefu_image")
                    "f" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_facebook_image")
                    "a" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_gonggao_iamge")
                    "ca" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_huodong_image")
                    "sv" -> imageBitmap = ImageLoader.getBitmap(context, "mosdk_fw_chuzhi_image")
                }

                val itemImageView = layoutItem.findViewById<ImageView>(imageId)
                if (imageBitmap != null) {
                    itemImageView.setImageBitmap(imageBitmap)
                }

                val titleTextView = layoutItem.findViewById<TextView>(tittleId)
                titleTextView.text = getItemTitle(itemNames!![i])

                // The index is captured for the click lambda; on click the listener runs first,
                // then onItemSelected, then the menu closes if it is open.
                val idx = i
                layoutItem.setOnClickListener {
                    if (this.floatWindowListener != null) {
                        this.floatWindowListener!!.handleShareAction(idx, itemName)
                    }
                    onItemSelected(idx)

                    if (this.menuShown) {
                        hideMenu()
                    }
                }
                menuLayout.addView(layoutItem)
            }

            // Keeps the button above the added rows in the frame's drawing order.
            floatButton.bringToFront()
        }
    }

    /**
     * Delegates first so windowManager is set, then measures the screen; getRealSize on KitKat and
     * later includes the system bars.
     */
    constructor(context: Context) : this(context, null) {
        this.context = context
        val display = windowManager.defaultDisplay
        val screenSize = Point()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            display.getRealSize(screenSize)
        } else {
            display.getSize(screenSize)
        }
        screenHeight = screenSize.y
        screenWidth = screenSize.x
    }

    fun setFloatWindowListener(floatWindowListener: FloatWindowListener?) {
        this.floatWindowListener = floatWindowListener
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val rawX = motionEvent.rawX.toInt()
        val rawY = motionEvent.rawY.toInt()
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // The touch point is stored relative to this view, so later window positions keep
                // the finger at the same offset from the window's top-left corner.
                downTime = System.currentTimeMillis()
                downX = motionEvent.x
                downY = motionEvent.y
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    val newX = motionEvent.rawX
                    // For example, with screenWidth 1080 and a release at rawX 800, 800 > 540, so
                    // the orientation becomes Left and x becomes 1080 minus the view width,
                    // pinning the window to the right edge with the menu opening leftward.
                    menuOrientation = if (newX > screenWidth / 2) {
                        floatMenuOrientation.floatMenuOrientationLeft
                    } else {
                        floatMenuOrientation.floatMenuOrientationRiht
                    }
                    this.layoutParams!!.x = if (newX < screenWidth / 2) 0 else screenWidth - this.width
                    // y keeps the grab offset, so the window stays where it was dropped
                    // vertically.
                    this.layoutParams!!.y = (rawY.toFloat() - downY).toInt()
                    windowManager.updateViewLayout(this, this.layoutParams)
                } else {
                    lastUpTime = System.currentTimeMillis()
                    // Only a press of at most 500 ms with no drag counts as a tap; a longer still
                    // press does nothing.
                    clicked = (lastUpTime - downTime <= 500.0)
                    if (clicked) {
                        if (this.menuShown) {
                            hideMenu()
                        } else {
                            showMenu()
                        }
                    }
                }
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                // While the menu is open, moves are not consumed, so the window cannot be dragged.
                if (menuShown) {
                    return false
                }
                val moveX = motionEvent.x
                val moveY = motionEvent.y
                // Both axes must move more than 3 pixels; a purely horizontal or vertical slide
                // does not start a drag.
                if (Math.abs(downX - moveX) > 3.0f && Math.abs(downY - moveY) > 3.0f) {
                    this.layoutParams!!.x = (rawX.toFloat() - downX).toInt()
                    this.layoutParams!!.y = (rawY.toFloat() - downY).toInt()
                    windowManager.updateViewLayout(this, this.layoutParams)
                    dragging = true
                    return false
                }
            }
        }
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        return true
    }

    fun setDragFlagViewVisibility(visibility: Int) {
    }

    fun setDragFlagViewText(number: Int) {
    }

    private fun showMenu() {
        // Returns early when GameSdk.floatWindowExpaned reports true, leaving the menu closed.
        if (GameSdk.getInstance().floatWindowExpaned(this.context)) {
            return
        } else {
            floatWindowListener?.onFloatWindowShown()
            this.alpha = 1.0f // Fully visible when clicked
            
            // Copies the current params so fields not set below carry over.
            val floatBtnLayoutParams = FrameLayout.LayoutParams(floatButton.layoutParams)
            val menuLayoutParams = FrameLayout.LayoutParams(menuLayout.layoutParams)
            val scale = context.resources.displayMetrics.density
            
            // Left pins the button to the end and offsets the menu 45 dp from the right, so the
            // menu sits left of the button. Width is 37 dp per item; at density 2.0 with three
            // items, ceil(2.0 * 3 * 37) = 222 px and the margin is ceil(90) = 90 px.
            if (floatMenuOrientation.floatMenuOrientationLeft == menuOrientation) {
                floatBtnLayoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                menuLayoutParams.rightMargin = Math.ceil(45.0 * scale).toInt()
                menuLayoutParams.width = Math.ceil(scale.toDouble() * (itemNames?.size ?: 0) * 37).toInt()
                menuLayoutParams.leftMargin = 0
            } else if (floatMenuOrientation.floatMenuOrientationRiht == menuOrientation) {
                floatBtnLayoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                menuLayoutParams.leftMargin = Math.ceil(45.0 * scale).toInt()
                menuLayoutParams.width = Math.ceil(scale.toDouble() * (itemNames?.size ?: 0) * 37).toInt()
                menuLayoutParams.rightMargin = 0
            }

            floatButton.layoutParams = floatBtnLayoutParams
            menuLayout.layoutParams = menuLayoutParams
            menuLayout.visibility = View.VISIBLE
            // The button is raised again after the menu container's params change.
            floatButton.bringToFront()

            menuShown = true
        }
    }

    private fun hideMenu() {
        floatWindowListener?.onFloatWindowClosed()
        menuLayout.visibility = View.GONE
        menuShown = false
        
        // Start timer to reduce opacity after 3 seconds
        scheduleFadeOut()
    }

    private fun scheduleFadeOut() {
        // The Handler is bound to the calling thread's Looper, which is the UI thread here since
        // hideMenu runs from touch and click handlers.
        val handler = Handler()
        // Earlier posts are not cancelled; the menuShown check at run time skips the fade if the
        // menu was reopened, and showMenu restores full opacity.
        handler.postDelayed({
            if (!menuShown) {
                this.alpha = 0.3f // Semi-transparent when idle
            }
        }, 3000) // 3 seconds delay
    }

    /**
     * These params are the ones passed to updateViewLayout while dragging and snapping.
     */
    fun setParams(layoutParams: WindowManager.LayoutParams?) {
        this.layoutParams = layoutParams
    }

    /**
     * Known codes return the SDK value, which may be null; any other code gets an empty title.
     */
    private fun getItemTitle(itemName: String): String? {
        val sdk = GameSdk.getInstance()
        when (itemName) {
            "uc" -> return sdk.getValue(FloatLayout.ucTitleKey)
            "cs" -> return sdk.getValue(FloatLayout.csTitleKey)
            "f" -> return sdk.getValue(FloatLayout.fTitleKey)
            "a" -> return sdk.getValue(FloatLayout.aTitleKey)
            "ca" -> return sdk.getValue(FloatLayout.caTitleKey)
            "sv" -> return sdk.getValue(FloatLayout.svTitleKey)
            else -> return ""
        }
    }

    private fun onItemSelected(index: Int) {
        when (itemNames?.get(index)) {
            "uc" -> {
            }
            "cs" -> {
            }
            "f" -> {
            }
            "a" -> {
            }
            "ca" -> {
            }
            "sv" -> {
            }
        }
    }

    private var context: Context
    private var lastUpTime: Long = 0
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var downTime: Long = 0
    private var clicked: Boolean = false
    /**
     * Window params for this view; set only through setParams and changed in place by
     * onTouchEvent.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private var floatWindowListener: FloatWindowListener? = null
    private var screenHeight: Int = 0
    /**
     * Set only by the one-argument constructor; used as the midpoint and right edge for snapping.
     */
    private var screenWidth: Int = 0
    private val windowManager: WindowManager
    private val floatButton: ImageView
    private val menuLayout: LinearLayout
    /**
     * Chooses which side the menu opens toward; it starts as Riht and is updated at the end of
     * each drag.
     */
    private var menuOrientation = floatMenuOrientation.floatMenuOrientationRiht
    private var menuShown: Boolean = false
    private var dragging: Boolean = false
    /**
     * Null until a non-empty types value is read; its order matches the order of the menu rows.
     */
    private var itemNames: Array<String>? = null

    /**
     * Keys passed to GameSdk.getValue: one for the item list and one for each known code's title.
     */
    companion object {
        private var typesKey = "mosdk_fw_types"
        private var ucTitleKey = "mosdk_fw_uc_btn_title"
        private var csTitleKey = "mosdk_fw_cs_btn_title"
        private var fTitleKey = "mosdk_fw_f_btn_title"
        private var aTitleKey = "mosdk_fw_a_btn_title"
        private var caTitleKey = "mosdk_fw_ca_btn_title"
        private var svTitleKey = "mosdk_fw_sv_btn_title"
    }
}
