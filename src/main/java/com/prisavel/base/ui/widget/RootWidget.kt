/*
 * Builds a full-screen RelativeLayout around a page's content. It stacks an optional status-bar
 * spacer, an optional app bar and the content view, and can later add a status overlay for
 * loading, failed and empty states. A page must be attached through attachBaseView before
 * setContentView, because every layout choice reads isUseStatus, isUseHeader and isShadow from it;
 * with no page attached, setContentView adds nothing. Children are stacked with BELOW rules keyed
 * on R.id.vStatusBarView and R.id.vAppBarWidget. The overlay is created on the first
 * setUiLoadLayout, setSelfUILayout or setupEmptyWidget call and then reused.
 */
package com.prisavel.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.prisavel.base.R
import com.prisavel.base.base.adapter.ItemViewDelegate
import com.prisavel.base.base.interf.IBaseView
import com.prisavel.base.ui.widget.initialize.StatusWidget
import com.prisavel.base.ui.widget.initialize.adapter.StatusEmptyAdapter
import com.prisavel.base.utils.BaseUtils.getDimen
import com.prisavel.base.utils.BaseUtils.setBgColor
import java.lang.ref.WeakReference

class RootWidget(ctx: Context, attrs: AttributeSet?) : RelativeLayout(ctx, attrs) {

    private var baseView: IBaseView<*>? = null

    private var baseViewRef: WeakReference<IBaseView<*>>? = null

    var vStatusBarView: StatusBarView? = null

    var vAppBarWidget: AppBarWidget? = null

    var vStatusWidget: StatusWidget? = null

    /**
     * Created once, and added below the header only when the page uses a header and asks for a
     * shadow.
     */
    private val mViewShadow: View by lazy {
        View(ctx).apply {
            this.setBackgroundResource(R.drawable.shape_shadow_bottom)
        }
    }

    constructor(ctx: Context) : this(ctx, null)

    init {
        this.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Keeps the page both in a WeakReference and in a plain field; the plain field is what every
     * later method reads.
     */
    fun attachBaseView(baseView: IBaseView<*>) {
        baseViewRef = WeakReference(baseView)
        this.baseView = baseViewRef?.get()
    }

    /**
     * Adds the status bar first, then the app bar, then the content, so each BELOW rule names a
     * view that is already a child.
     */
    fun setContentView(view: View?) {
        baseView?.let { baseView ->

            //状态栏
            if (baseView.isUseStatus()) {
                vStatusBarView = StatusBarView(context).apply {
                    setBgColor(this, R.color.white)
                    this.setId(R.id.vStatusBarView)
                    this@RootWidget.addView(this)
                }
            }

            //头部局信息
            if (baseView.isUseHeader()) {
                vAppBarWidget = AppBarWidget(context).apply {
                    this.setId(R.id.vAppBarWidget)
                    this.attachBaseView(baseView)
                    this.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        this.addRule(BELOW, R.id.vStatusBarView)
                    }
                    this@RootWidget.addView(this)
                }
            }

            //内容布局
            if (view != null) {
                // The content fills the remaining space: below the app bar if there is one,
                // otherwise below the status spacer, otherwise from the top.
                val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (baseView.isUseHeader()) {
                    params.addRule(BELOW, R.id.vAppBarWidget)
                } else {
                    if (baseView.isUseStatus()) {
                        params.addRule(BELOW, R.id.vStatusBarView)
                    }
                }
                this.addView(view, params)

                //附加头部布局
                if (!baseView.isUseHeader()) {
                    // With no built-in header, any app bar with this id found among the
                    // descendants, such as one inside the content layout, is attached to the page.
                    vAppBarWidget = findViewById(R.id.vAppBarWidget)
                    vAppBarWidget?.attachBaseView(baseView)
                } else {
                    if (baseView.isShadow()) {
                        val shadowHeight: Int = getDimen(R.dimen.dp_13)
                        val paramsShadow = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shadowHeight)
                        if (baseView.isUseHeader()) {
                            paramsShadow.addRule(BELOW, R.id.vAppBarWidget)
                        } else {
                            if (baseView.isUseStatus()) {
                                paramsShadow.addRule(BELOW, R.id.vStatusBarView)
                            }
                        }
                        this.addView(mViewShadow, paramsShadow)
                    }
                }


            }
        }
    }

    fun loadFailed() {
        vStatusWidget?.loadFailed()
    }

    /**
     * Success also reaches the app bar, while failure only reaches the status overlay.
     */
    fun loadOk() {
        vStatusWidget?.loadOk()
        vAppBarWidget?.loadOk()
    }

    fun hideRightBtn() {
        vAppBarWidget?.hideRightBtn()
    }

    private val mStatusEmptyAdapter: StatusEmptyAdapter by lazy {
        StatusEmptyAdapter()
    }

    /**
     * The body runs only once. The overlay is added after the content, so it draws on top of it,
     * and it uses the same BELOW rule as the content.
     */
    private fun setupStatusWidget() {
        if (vStatusWidget == null) {
            val widget = StatusWidget(context)
            // Retrying from the overlay calls the page's request again, but only while a page is
            // still attached.
            widget.setCallback {
                baseView?.request()
            }
            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            baseView?.let {
                if (it.isUseHeader()) {
                    params.addRule(BELOW, R.id.vAppBarWidget)
                } else {
                    if (it.isUseStatus()) {
                        params.addRule(BELOW, R.id.vStatusBarView)
                    }
                }
            }
            addView(widget, params)
            vStatusWidget = widget
        }
    }

    fun setUiLoadLayout() {
        setupStatusWidget()
        vStatusWidget?.resetUi()
    }

    fun <T : ItemViewDelegate<*, *>> setSelfUILayout(adapter: T) {
        setupStatusWidget()
        vStatusWidget?.setSelfUILayout(adapter)
    }

    /**
     * The block configures the single shared empty adapter before it is shown, so repeated calls
     * change the same instance.
     */
    fun setupEmptyWidget(block: StatusEmptyAdapter.() -> Unit) {
        block(mStatusEmptyAdapter)
        setSelfUILayout(mStatusEmptyAdapter)
    }

    /**
     * Clears the page references so that a detached root no longer calls back into the page.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        baseViewRef?.clear()
        baseViewRef = null
        baseView = null
    }
}
