/*
 * Declares the contract a screen follows to place its view-binding content inside a shared
 * RootWidget, usable by both activities and fragments. isFragment() sets the defaults for the
 * header and status bar, and decides whether the root widget becomes the activity's window
 * content. Implementers supply the root widget, the fragment-or-activity flag and initView. The
 * other members have defaults that route to the root widget or to the activity returned by
 * getAbsActivity().
 */
package com.prisavel.base.base.interf

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.fragment.AbsFragment
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.ui.widget.RootWidget
import com.prisavel.base.ui.widget.initialize.adapter.StatusEmptyAdapter

interface IBaseView<VB : ViewBinding> : IBindView<VB> {

    fun getRootWidget(): RootWidget

    fun getAbsFragment(): AbsFragment<VB>? = null

    fun getAbsActivity(): AppCompatActivity? = null

    /**
     * 类型 true 标识为 fragment，否则为 activity
     */

    fun isFragment(): Boolean

    fun isShadow(): Boolean = false

    /**
     * 是否显示顶部标题栏
     */

    fun isUseHeader(): Boolean = !isFragment()

    /**
     * 是否需要独占沉浸式状态栏头
     */

    fun isUseStatus(): Boolean = !isFragment()

    /**
     * 是否显示白色高亮
     */

    fun isLight(): Boolean = true

    /**
     * 设置整个内容试图
     */

     fun setContentView(binding: VB?) {

        // The widget is linked to this view first and only then given the binding root. A null
        // binding passes a null view through.
        getRootWidget().attachBaseView(this)

        getRootWidget().setContentView(binding?.root)

        // Fragments skip this step, so here the root widget is not placed anywhere. An activity
        // whose getAbsActivity() still returns the default null also skips it.
        if (!isFragment()) getAbsActivity()?.setContentView(getRootWidget())

    }

    /**
     * viewBinding 初始化后调用，用于创建view控件 以及控件监听事件
     */

    fun initView(savedInstanceState: Bundle?)

    /**
     * 页面加载、请求、触发
     */

    fun request() {

    }

    /**
     * 绑定注册RxBus的生命
     */

     fun setRxBus() {
        (getAbsFragment())?.let {
            // A non-null fragment takes priority, and the activity is registered only when
            // getAbsFragment() returns null. If both are null, nothing is registered.
            RxBus.register(it)
        } ?: run {
            getAbsActivity()?.let {
                RxBus.register(it)
            }
        }
    }

    /**
     * 重新加载
     */
     fun setUiLoadLayout() {
        getRootWidget().setUiLoadLayout()
    }

    /**
     * 设置空视图
     */

    fun setupEmptyWidget(block: (StatusEmptyAdapter.() -> Unit)) {

        getRootWidget().setupEmptyWidget(block)
    }

    /**
     * 左边按钮点击，关闭页面
     */

     fun onIvLeftClick() {
        // With the default null getAbsActivity() this does nothing, so a screen must override that
        // getter for the left button to close it.
        getAbsActivity()?.finish()
    }

    /**
     * 右边按钮点击
     */

     fun onTvRightClick() {

    }

}
