/*
 * Hosts a stack of form dialogs and passes its lifecycle callbacks on to globally registered
 * listeners. state() builds a FormDialog subclass by reflection from an argument map and shows it
 * as the current form; the old form is either hidden onto mStack or dismissed. back() pops the
 * stack, while clear() and hideForm() tear the forms down. The companion holds the listener list,
 * the running instance and one shared loading dialog, so these outlive any single activity.
 * start() launches the activity with a "case" extra, and listeners only get onCreate2 when that
 * extra is non-empty.
 */
package com.seldetec.ligyc.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.seldetec.ligyc.R
import com.seldetec.ligyc.GameSdk
import com.seldetec.ligyc.YQConstants
import com.seldetec.ligyc.ErrorDialogs
import com.seldetec.ligyc.ptkj.ui.BindFrom
import com.seldetec.ligyc.ptkj.ui.ChangeUserForm
import com.seldetec.ligyc.ptkj.ui.RegisterForm

import java.util.HashMap
import java.util.Vector

import kotlin.jvm.JvmStatic

class QWActivity : FragmentActivity(), YQConstants {

    /**
     * Holds the "case" extra from the launching intent. It stays null when the extra was missing
     * or empty, and dismiss() sets it to an empty string.
     */
    private var case_: String? = null

    /**
     * Every registered listener is called in registration order. For onActivityResult2 and
     * onNewIntent2, the first listener that returns true ends the chain, and the framework method
     * is then not called.
     */
    interface Listener {
        /**
         *
         * <p>结束界面创建</p>
         *
         * @param activity
         * @param savedInstanceState
         */
        fun onCreate2(activity: com.seldetec.ligyc.ui.QWActivity?, savedInstanceState: Bundle?): Boolean

        /**
         *
         * <p>销毁</p>
         *
         * @param activity aActivity
         */
        fun onDestroy2(activity: com.seldetec.ligyc.ui.QWActivity?)

        /**
         * <p>pause</p>
         *
         * @param activity pause
         */
        fun onPause2(activity: com.seldetec.ligyc.ui.QWActivity?)

        /**
         * <p>resume</p>
         *
         * @param activity resume
         */
        fun onResume2(activity: com.seldetec.ligyc.ui.QWActivity?)

        /**
         *
         * <p>configuration changed</p>
         *
         * @param activity
         */
        fun onConfigurationChanged2(activity: com.seldetec.ligyc.ui.QWActivity?, newConfig: Configuration?)

        /**
         * <p>result</p>
         *
         * @param activity
         * @param requestCode
         * @param resultCode
         * @param data
         * @return 除理请返回true否则false
         */
        fun onActivityResult2(
            activity: com.seldetec.ligyc.ui.QWActivity?,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
        ): Boolean

        /**
         *
         * <p>intent</p>
         *
         * @param activity
         * @param intent
         * @return 消费true 否则false
         */
        fun onNewIntent2(activity: com.seldetec.ligyc.ui.QWActivity?, intent: Intent?): Boolean
    }

    /**
     * The form currently on screen, which is never itself in mStack. It is null after hideForm,
     * after clear, or after a state() call whose reflective build failed.
     */
    var form: FormDialog? = null
        private set
    /**
     * Forms hidden by pushed state() calls, oldest first. It is created in onCreate, so canBack,
     * back, clear and hideForm all require onCreate to have run.
     */
    private var mStack: Vector<FormDialog>? = null

    /**
     * Scans the pushed forms oldest first and returns the first ChangeUserForm. The current form
     * is not searched, so a ChangeUserForm that is on screen gives null unless an earlier one was
     * pushed.
     */
    val logingForm: ChangeUserForm?
        get() {
            if (null == mStack || mStack!!.isEmpty()) {
                return null
            }
            for (item in mStack!!) {
                if (item is ChangeUserForm) {
                    return item
                }
            }
            return null
        }

    /**
     * Same scan as logingForm, for the first pushed BindFrom.
     */
    val bindForm: BindFrom?
        get() {
            if (null == mStack || mStack!!.isEmpty()) {
                return null
            }
            for (item in mStack!!) {
                if (item is BindFrom) {
                    return item
                }
            }
            return null
        }

    /**
     * Same scan as logingForm, for the first pushed RegisterForm.
     */
    val joinForm: RegisterForm?
        get() {
            if (null == mStack || mStack!!.isEmpty()) {
                return null
            }
            for (item in mStack!!) {
                if (item is RegisterForm) {
                    return item
                }
            }
            return null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        GameSdk.getInstance()
        setContentView(ErrorDialogs.getLayoutId(this, "mosdk_platform_activity"))
        mStack = Vector()
        // Publishes this instance in the companion; onDestroy clears it again.
        QWActivity.activity = this
        val aCase = intent.getStringExtra("case")
        // Without a non-empty case the activity still stays open, but no listener receives
        // onCreate2 and case stays null.
        if (null == aCase || aCase.isEmpty()) {
            return
        }
        case_ = aCase
        val it: MutableIterator<Listener> = gListeners.iterator()
        while (it.hasNext()) {
            it.next().onCreate2(this, savedInstanceState)
        }
    }

    override fun onDestroy() {
        // Forms are dismissed first, then listeners are told, and only then is the static
        // reference dropped.
        hideForm()
        // Iterates over a copy so that a listener may unregister itself inside onDestroy2.
        // Vector's iterator is fail-fast and would throw if the list changed during the loop.
        val it: MutableIterator<Listener> = Vector(gListeners).iterator()
        while (it.hasNext()) {
            it.next().onDestroy2(this)
        }
        QWActivity.activity = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        var listener: Listener?
        val it: MutableIterator<Listener?> = gListeners.iterator()
        while (it.hasNext()) {
            listener = it.next()
            if (null != listener) {
                listener.onPause2(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        var listener: Listener?
        val it: MutableIterator<Listener?> = gListeners.iterator()
        while (it.hasNext()) {
            listener = it.next()
            if (null != listener) {
                listener.onResume2(this)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity: QWActivity = this
        for (listener in gListeners) {
            listener.onConfigurationChanged2(activity, newConfig)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every base context passes through GameSdk.attachBaseContext, so the activity's resources
        // and configuration come from whatever context that call returns.
        super.attachBaseContext(GameSdk.getInstance().attachBaseContext(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var listener: Listener
        var it = gListeners.iterator()
        while (it.hasNext()) {
            // Null entries are skipped. The first listener returning true consumes the result, and
            // super.onActivityResult is then never reached.
            listener = (it.next() ?: continue)
            if (listener.onActivityResult2(this, requestCode, resultCode, data)) {
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        var listener: Listener
        val it: Iterator<Listener> = gListeners.iterator()
        while (it.hasNext()) {
            listener = it.next()
            // Same consume rule as onActivityResult: a true return ends the loop before
            // super.onNewIntent runs.
            if (listener.onNewIntent2(this, intent)) return
        }
        super.onNewIntent(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A back press with repeat count 0 is swallowed, so back never closes this activity;
        // repeated key events fall through to super.
        return if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.repeatCount) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * These overloads put the class into a map under "arg.class" and delegate to state(HashMap,
     * Boolean). Without aPushed, the old form is dismissed rather than pushed.
     */
    fun state(aFormClass: Class<*>) {
        val map = HashMap<String, Any?>()
        map["arg.class"] = aFormClass
        state(map, false)
    }

    fun state(aFormClass: Class<*>, aPushed: Boolean) {
        val map = HashMap<String, Any?>()
        map["arg.class"] = aFormClass
        state(map, aPushed)
    }

    fun state(aFormClass: Class<*>, aArgs: MutableMap<String, *>?) {
        // A null map makes this overload do nothing. Any other map must really be a HashMap for
        // the cast below to succeed.
        if (null == aArgs) return
        (aArgs as HashMap<String, Any?>)["arg.class"] = aFormClass
        state(aArgs, false)
    }

    fun state(aFormClass: Class<*>, aArgs: MutableMap<String, *>?, aPushed: Boolean) {
        if (null == aArgs) return
        (aArgs as HashMap<String, Any?>)["arg.class"] = aFormClass
        state(aArgs, aPushed)
    }

    /**
     * Returns false, leaving the current form untouched, when the map has no Class under
     * "arg.class" or that class is not a FormDialog subtype.
     */
    fun state(aArgs: HashMap<String, Any?>?, aPushed: Boolean): Boolean {
        if (null == aArgs) return false
        val clazz = aArgs["arg.class"] ?: return false
        if (clazz !is Class<*>) return false
        if (!FormDialog::class.java.isAssignableFrom(clazz)) return false
        val old = form
        // An old form that exists but is not showing is neither pushed nor dismissed; the
        // reference to it is simply replaced.
        if (null != old && old.isShowing) {
            if (aPushed) {
                old.hide()
                mStack!!.addElement(old)
            } else {
                old.dismiss()
            }
        }
        // Cleared before construction, so that if reflection fails, form is null and back() can
        // still restore the pushed form.
        form = null
        try {
            // The form class needs a public constructor taking a QWActivity and the runtime class
            // of aArgs, e.g. HashMap for maps built by the overloads above. Otherwise this throws,
            // the trace is printed and false is returned.
            val c = clazz.getConstructor(
                QWActivity::class.java,
                aArgs.javaClass
            )
            form = c.newInstance(this, aArgs) as FormDialog
            form!!.show()
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    fun canBack(): Boolean {
        return !mStack!!.isEmpty()
    }

    fun back() {
        if (mStack!!.isEmpty()) {
            return
        }
        // The current form is null when the form pushed onto the stack could not be built. The
        // previous form is shown again without being rebuilt.
        form?.dismiss()
        // The newest pushed form sits at the end of the vector; it is removed and shown again as
        // the current form.
        val i = mStack!!.size - 1
        val previous = mStack!!.elementAt(i)
        mStack!!.removeElementAt(i)
        form = previous
        form!!.show()
    }

    fun clear() {
        if (null != form) {
            form!!.dismiss()
            form = null
        }
        // Dismisses every pushed form and then empties the stack, so canBack() is false
        // afterwards.
        val len = mStack!!.size
        var i = 0
        while (i < len) {
            mStack!!.elementAt(i).dismiss()
            ++i
        }
        mStack!!.clear()
    }

    /**
     * Dismisses the form that is showing and every pushed one, hidden or not, but leaves the stack
     * contents in place.
     */
    fun hideForm() {
        val old = form
        form = null
        if (null != old && old.isShowing) {
            old.dismiss()
        }
        run {
            val len = mStack!!.size
            if (0 == len) {
                return@run
            }
            var i = 0
            while (i < len) {
                val dialog = mStack!!.elementAt(i)
                if (null != dialog) {
                    dialog.dismiss()
                }
                ++i
            }
        }
    }

    fun showLoading(title: String?) {
        Companion.showLoading2(this, title)
    }

    /**
     * <p>关闭</p>
     *
     */
    fun dismiss() {
        hideForm()
        case_ = ""
        // The forms are dismissed before finish so that none stays attached to the finishing
        // activity's window.
        finish()
    }

    val case: String?
        get() = case_


    companion object {
        const val CASE_PARAMS = "case.params"
        const val CASE_NAME = "case"
        /**
         * The live instance between onCreate and onDestroy, null at other times.
         */
        private var activity: com.seldetec.ligyc.ui.QWActivity? = null

        /**
         * Static listener list shared across instances, kept until unregisterListener. Duplicates
         * are allowed: a listener added twice is called twice, and each removal takes out only one
         * entry.
         */
        private var gListeners = Vector<Listener>()

        /**
         *
         * <p>注册监听</p>
         *
         * @param listener
         */
        fun registerListener(listener: Listener?) {
            if (null == listener) {
                return
            }
            gListeners.addElement(listener)
        }

        /**
         *
         * @param listener
         */
        fun unregisterListener(listener: Listener?) {
            if (null == listener) {
                return
            }
            gListeners.removeElement(listener)
        }

        /**
         *
         * <h2>打开</h2>
         *
         * @param aContext
         * @param aCase
         */
        fun start(aContext: Context, aCase: String?) {
            val intent = Intent(aContext, QWActivity::class.java)
            // This key matches CASE_NAME, which onCreate reads back.
            intent.putExtra("case", aCase)
            aContext.startActivity(intent)
        }

        /**
         * The one loading dialog tracked across all contexts; showLoading2 replaces it and
         * hideLoading2 clears it.
         */
        private var gDialog: Dialog? = null

        /**
         *
         * <p>提示加载界面</p>
         *
         * @param aContext
         * @param aTitle
         */
        fun showLoading2(
            aContext: Context?,
            aTitle: String?,
        ) {
            var title = aTitle
            if (null == aContext) {
                return
            }
            if (null == title) {
                title = ""
            }
            // Any loading dialog already tracked is dismissed first, so at most one is ever
            // referenced.
            com.seldetec.ligyc.ui.QWActivity.Companion.hideLoading2()
            val d = Dialog(
                aContext, ErrorDialogs.getStyleId(aContext, "mosdk_loading_dialog")
            )
            val w = d.window!!
            // Fresh LayoutParams replace the window's defaults, centring the dialog with no x or y
            // offset.
            val lp = WindowManager.LayoutParams()
            lp.x = 0
            lp.y = 0
            lp.gravity = Gravity.CENTER
            w.attributes = lp
            val v = LayoutInflater.from(aContext).inflate(
                ErrorDialogs.getLayoutId(aContext, "mosdk_platform_loading"),
                null
            )
            d.setCanceledOnTouchOutside(false)
            d.setContentView(v)
            val ibImage = v.findViewById<ImageView>(R.id.mosdk_id_loading_img)
            val tvTitle = v.findViewById<TextView>(R.id.mosdk_id_loading_text)
            // With a null or empty title the layout's own text stays. Otherwise the text is
            // whatever ErrorDialogs.getString returns for that title.
            if (!title.isEmpty()) {
                tvTitle.text = ErrorDialogs.getString(aContext, title)
            }
            (ibImage.background as AnimationDrawable).start()
            gDialog = d
            d.show()
        }

        /**
         * <p>隐藏加载界面</p>
         *
         */
        fun hideLoading2() {
            if (null == gDialog) {
                return
            }
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached, e.g. after its activity is gone. Such errors are only logged, and the
            // reference is cleared in every case.
            if (gDialog!!.isShowing) {
                try {
                    gDialog!!.dismiss()
                } catch (ex: NullPointerException) {
                    ex.printStackTrace()
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                }
            }
            gDialog = null
        }

        /**
         * Java-facing static aliases for the companion methods; closeLoading is the only alias not
         * marked JvmStatic.
         */
        @JvmStatic
        fun addListener(listener: Listener?) {
            registerListener(listener)
        }

        @JvmStatic
        fun hideLoading() {
            hideLoading2()
        }

        fun closeLoading() = hideLoading2()

        @JvmStatic
        fun removeListener(listener: Listener?) {
            unregisterListener(listener)
        }

        @JvmStatic
        fun showLoading(context: Context?, title: String?) {
            showLoading2(context, title)
        }
    }
}
