/*
 * Fragment base that delays lazyLoad until the page has a view and is visible. In visibility-hint
 * mode, setUserVisibleHint and onViewCreated each set a flag and try load; in ViewPager2 mode, the
 * first onResume triggers it instead. Both paths register with RxBus just before loading, and
 * setRxBus is empty so registration does not also happen in onCreateView.
 */
package com.prisavel.base.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.rxbus.RxBus

/**
 * LazyFragment 懒加载
 */
abstract class LazyFragment<VB : ViewBinding, T : BaseViewModel> : BaseFragment<VB, T>() {

    var initialize = true
    private var isPrepared = false
    private var isUIVisible = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isViewPager2()) return
        if (isVisibleToUser) {
            isUIVisible = true
            load()
        } else {
            isUIVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isViewPager2()) return
        isPrepared = true
        load()
    }

    private fun load() {
        // Both flags are cleared after loading, so it runs again only after a new view is created
        // and a new visible hint arrives.
        if (isPrepared && isUIVisible) {
            RxBus.register(this)
            lazyLoad()
            isPrepared = false
            isUIVisible = false
        }
    }

    open fun lazyLoad() {
        request()
    }

    override fun onResume() {
        // initialize is public and never set back to true in this class, so this load runs once
        // per instance unless a caller resets it.
        if (isViewPager2() && initialize) {
            RxBus.register(this)
            lazyLoad()
            initialize = false
        }
        super.onResume()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun setRxBus() {}

    open fun isViewPager2() = false
}
