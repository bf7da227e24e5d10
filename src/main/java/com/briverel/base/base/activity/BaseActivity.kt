package com.briverel.base.base.activity

import android.widget.ProgressBar
import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.base.view.IBaseView

/**
 * A screen with a presenter: getPresenter() runs before initView and its result is mPresenter.
 */
abstract class BaseActivity<P : BasePresenter<*>> : AbsActivity() {
    lateinit var mPresenter: P

    /** The upload progress bar above the content; setProgress() puts it in. */
    var mProgress: ProgressBar? = null

    fun setProgress() {
        mProgress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).also { mRootView.addView(it, mRootView.childCount - 1) }
    }

    protected abstract fun getPresenter(): P

    override fun initPresenter() {
        mPresenter = getPresenter()
    }

    /** Gives the presenter its view and this screen. */
    fun <Q : BasePresenter<V>, V : IBaseView> Q.attachView(view: V): Q = apply { setView(view, this@BaseActivity) }
}
