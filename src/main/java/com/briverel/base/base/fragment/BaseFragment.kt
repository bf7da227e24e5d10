package com.briverel.base.base.fragment

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.base.view.IBaseView

/**
 * A page with a presenter: getPresenter() runs before initView and its result is mPresenter.
 */
abstract class BaseFragment<P : BasePresenter<*>> : AbsFragment() {
    lateinit var mPresenter: P

    protected abstract fun getPresenter(): P

    override fun initPresenter() {
        mPresenter = getPresenter()
    }

    /** Gives the presenter its view and this page's screen. */
    fun <Q : BasePresenter<V>, V : IBaseView> Q.attachView(view: V): Q = apply { setView(view, mContext) }
}
