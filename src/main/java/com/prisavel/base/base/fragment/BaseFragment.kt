/*
 * Fragment base that obtains a ViewModel of a given class and maps its two action LiveData streams
 * to root widget states and overridable callbacks. createViewModel fetches the ViewModel,
 * registers both observers and then calls initObserve, so subclass observers are added after the
 * base ones.
 */
package com.prisavel.base.base.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.viewmodel.BaseViewModel
import java.lang.reflect.Type

abstract class BaseFragment<VB : ViewBinding, T : BaseViewModel> : AbsFragment<VB>() {

    var mViewModel: T? = null

    override fun createViewModel(type: Type) {
        // type must be a plain Class of T; any other Type fails this cast.
        mViewModel = ViewModelProvider(this)[(type as Class<T>)]
        liveDataObserve(mViewModel?.mActionLiveData) {
            // Action codes not listed here are ignored.
            when (it.action) {
                0 -> vWidgetRoot?.hideRightBtn()
                1 -> vWidgetRoot?.loadOk()
                2 -> vWidgetRoot?.loadFailed()
                3 -> {
                    dismissDialog()
                    onComplete()
                }
            }
        }
        liveDataObserve(mViewModel?.mActionLiveDataCallback) {
            when (it.action) {
                4 -> onError()
                // Code 5 calls both onFailed overloads, so a subclass overriding both gets two
                // calls per failure.
                5 -> {
                    onFailed(it.code)
                    onFailed(it.code, it.msg)
                }
            }
        }
        initObserve()
    }

    abstract fun initObserve()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    open fun onComplete() {}

    open fun onFailed(code: Int) {}

    open fun onFailed(code: Int, msg: String?) {}

    open fun onError() {}
}
