package com.briverel.base.base.fragment

import android.view.View
import com.briverel.base.base.presenter.BasePresenter

/**
 * A page that loads when it is first shown: lazyLoad() runs once, when the page is resumed,
 * visible to the user (its pager's current page) and not hidden.
 */
abstract class LazyFragment<P : BasePresenter<*>> : BaseFragment<P>() {
    var isLazyLoad = false
        private set

    protected abstract fun lazyLoad()

    fun <T : View> findId(id: Int): T = requireView().findViewById(id)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        tryLazyLoad()
    }

    override fun onResume() {
        super.onResume()
        tryLazyLoad()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        tryLazyLoad()
    }

    private fun tryLazyLoad() {
        if (!isLazyLoad && isResumed && userVisibleHint && !isHidden && view != null) {
            isLazyLoad = true
            lazyLoad()
        }
    }
}
