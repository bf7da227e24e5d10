/*
 * Base activity that builds its screen from a ViewBinding. onCreate stores itself, sets a
 * transparent status bar, inflates the binding and sets it as content, then calls setRxBus and
 * initView in that order. It also lazily creates a root widget for the status bar and app bar and
 * a loading dialog. It hides the soft keyboard when a touch lands outside the focused EditText and
 * resets the resources configuration to defaults whenever font scale is not 1.
 */
package com.prisavel.base.base.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.prisavel.base.base.interf.IBaseView
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.ui.widget.AppBarWidget
import com.prisavel.base.ui.widget.LoadingDialog
import com.prisavel.base.ui.widget.RootWidget
import com.prisavel.base.ui.widget.StatusBarView
import com.prisavel.base.utils.BaseUtils
import briverel.common.utils.Logger
import com.prisavel.base.utils.ScreenUtils
import com.prisavel.base.utils.statusbar.StatusBarCompat

abstract class AbsActivity<VB : ViewBinding> : AppCompatActivity(), IBaseView<VB> {
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException. The
     * JvmName getters renamed to activity() and binding() keep them from clashing with the
     * explicit getActivity() and getBinding() functions below.
     */
    @get:JvmName("activity") lateinit var activity: AbsActivity<VB>
    @get:JvmName("binding") var binding: VB? = null

    protected var mLoadingDialog: LoadingDialog? = null
    protected var vWidgetRoot: RootWidget? = null
    /**
     * Resolved on first access through getRootWidget, which creates the root widget if needed.
     */
    val vStatusBarView: StatusBarView? by lazy {
        getRootWidget().vStatusBarView
    }
    @get:JvmName("vAppBarWidget") val vAppBarWidget: AppBarWidget? by lazy {
        getRootWidget().vAppBarWidget
    }

    fun getActivity() = activity

    fun getBinding() = binding

    fun getVAppBarWidget() = vAppBarWidget

    override fun getAbsActivity(): AppCompatActivity {
        return this
    }

    /**
     * The binding must exist before setContentView, and initView runs after the content is set, so
     * views are reachable there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        ScreenUtils.init(this)
        StatusBarCompat.setStatusBarColor(
            window,
            BaseUtils.getColor(android.R.color.transparent),
            isLight(),
            true
        )
        val binding = createBinding(layoutInflater)
        this.binding = binding
        setContentView(binding)

        setRxBus()
        initView(savedInstanceState)

        val name = javaClass.name
        // Logs only the simple class name, e.g. "com.app.ui.MainActivity" becomes "MainActivity".
        Logger.error(name.substringAfterLast("."))
    }

    /**
     * Created on the first call and cached afterwards; the null check is not synchronized, so
     * calls are expected on the main thread.
     */
    override fun getRootWidget(): RootWidget {
        if (vWidgetRoot == null) {
            vWidgetRoot = RootWidget(this, null)
        }
        return vWidgetRoot!!
    }

    /**
     * Reified inline, so T's class is known at runtime; the provider is scoped to this activity
     * and returns the same instance for it on later calls.
     */
    inline fun <reified T : BaseViewModel> providerOf(): T {
        val viewModel =
            ViewModelProvider(this)[T::class.java]
        return viewModel
    }

    /**
     * A null LiveData is silently ignored; the observer is bound to this activity's lifecycle.
     */
    fun <V> liveDataObserve(liveData: LiveData<V>?, v: Observer<V>) {
        if (null == liveData) return
        liveData.observe(this, v)
    }

    /**
     * Per-instance flag. It is cleared only after the block returns, so if the block throws, the
     * next call runs it again.
     */
    private var isOnce = true
    fun loadOnce(once: () -> Unit) {
        if (isOnce) {
            once.invoke()
            isOnce = false
        }
    }

    /**
     * 点击输入框以外区域时是否隐藏软键盘
     */
    open fun hideSoftInput(): Boolean {
        return true
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: an EditText at (100,200) sized 300x80 spans x 100..400 and y 200..280, so a
     * touch at (50,250) is outside. The comparisons are strict, so a touch exactly on an edge also
     * counts as outside.
     */
    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(ev.x > left && ev.x < right
                    && ev.y > top && ev.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }

    /**
     * Acts only on ACTION_DOWN and always passes the event on to super, so the touch still reaches
     * its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (hideSoftInput()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (isHideInput(view, ev)) {
                    BaseUtils.hideSoftInput(view)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun isFragment(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Closes any showing loading dialog before the activity finishes destroying.
     */
    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    open fun show() {
        show("")
    }

    /**
     * Creates the dialog on first use. If it is already showing, it returns early, so a new text
     * is not applied.
     */
    open fun show(text: String?) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        if (mLoadingDialog == null) {
            return
        }
        if (mLoadingDialog!!.isShowing) {
            return
        }
        mLoadingDialog!!.setContent(text).setBgColor()
        mLoadingDialog!!.show()
    }

    /**
     * Does nothing if no dialog was ever created or if it is not showing.
     */
    open fun dismissDialog() {
        if (mLoadingDialog == null) {
            return
        }
        if (mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }


    /**
     * Reading resources triggers the getResources override, which resets the font scale before
     * super handles the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Resets the whole configuration to defaults, not only fontScale. For example, a system font
     * scale of 1.3 makes text render at 1.0.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (res.configuration.fontScale != 1f) {
            val newConfig = Configuration()
            newConfig.setToDefaults() //设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }
}
