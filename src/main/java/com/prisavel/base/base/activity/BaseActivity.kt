/*
 * Extends the binding-based activity with a ViewModel of type T. createViewModel obtains it from
 * an activity-scoped provider and observes two action streams. Each action code is mapped to a
 * root-widget state change or to an overridable hook. It then calls initObserve so subclasses can
 * add their own observers.
 */
package com.prisavel.base.base.activity

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.prisavel.base.base.viewmodel.BaseActionEvent
import com.prisavel.base.base.viewmodel.BaseViewModel

import java.lang.reflect.Type

abstract class BaseActivity<VB : ViewBinding, T : BaseViewModel> : AbsActivity<VB>() {
    @get:JvmName("mViewModel") var mViewModel: T? = null

    fun getMViewModel() = mViewModel

    /**
     * The cast to Class<T> is unchecked. On the first stream, code 0 hides the right button, 1
     * marks loading done, 2 marks it failed, and 3 dismisses the dialog and calls onComplete. On
     * the callback stream, 5 calls both onFailed overloads and 4 calls onError. Other codes are
     * ignored.
     */
    override fun createViewModel(type: Type) {
        mViewModel = ViewModelProvider(this)[type as Class<T>]
        liveDataObserve(mViewModel?.mActionLiveData) { event: BaseActionEvent ->
            when (event.action) {
                0 -> vWidgetRoot?.hideRightBtn()
                1 -> vWidgetRoot?.loadOk()
                2 -> vWidgetRoot?.loadFailed()
                3 -> {
                    dismissDialog()
                    onComplete()
                }
            }
        }
        liveDataObserve(mViewModel?.mActionLiveDataCallback) { event: BaseActionEvent ->
            when (event.action) {
                5 -> {
                    onFailed(event.code)
                    onFailed(event.code, event.msg)
                }
                4 -> {
                    onError()
                }
            }
        }
        // Runs after both built-in observers are registered.
        initObserve()
    }

    /** ****************************************************************************************
     * ****************************数据相关                                                 *
     */
    open fun onError() {}

   open fun onFailed(code: Int) {}

    open fun onFailed(code: Int, msg: String?) {}
    open fun onComplete() {}

    /**
     * 初始化观察者
     */
    abstract fun initObserve()

    abstract override fun initView(savedInstanceState: Bundle?)


}
