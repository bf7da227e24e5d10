/*
 * Lazily loaded paged list fragment that shows IntegralModel items when state is 0 and
 * ExchangeRecordModel items otherwise, fixed once from its arguments. request() fetches the
 * current page of mRvContent: lazyLoad triggers the first call and the load-more listener triggers
 * later ones. Replies replace the list on page 1 and append on later pages. onError marks the load
 * as failed.
 */
package com.briverel.fortune.ui.integraldet

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.fortune.R
import com.briverel.fortune.adapter.ExchangeRecordAdapter
import com.briverel.fortune.adapter.IntegralAdapter
import com.briverel.fortune.model.ExchangeRecordModel
import com.briverel.fortune.model.IntegralModel
import com.briverel.fortune.ui.integraldet.presenter.IIntegralDet
import com.briverel.fortune.ui.integraldet.presenter.IntegralDetPresenter
import kotlinx.android.synthetic.main.fra_integral_det.*

class IntegralDetFra : LazyFragment<IntegralDetPresenter>(), IIntegralDet {
    private val mIntegralAdapter by lazy { IntegralAdapter() }
    private val mExchangeRecordAdapter by lazy { ExchangeRecordAdapter() }
    // Read from the host activity's intent; null when that extra is absent, and only the state-0
    // request sends it.
    private val id by lazy { mContext.intent.getStringExtra("id") }
    // Defaults to 0 with no arguments, so the IntegralModel list is shown.
    private val index by lazy { arguments?.getInt("state") ?: 0 }
    override fun getPresenter(): IntegralDetPresenter = IntegralDetPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fra_integral_det

    override fun isUseStatus(): Boolean = false

    override fun isUseHeader(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        if (index == 0) {
            mRvContent.addAdapter(mIntegralAdapter)
        } else {
            mRvContent.addAdapter(mExchangeRecordAdapter)
        }

        // Each load-more reuses request(), which reads the page from mRvContent.
        mRvContent.setOnLoadMoreListener { request() }

        setUiLoadLayout()
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        if (index == 0) {
            mPresenter.getIntegralList(mRvContent.getPage(), id)
        } else {
            mPresenter.getRecordList(mRvContent.getPage())
        }
    }

    override fun getIntegralList(list: List<IntegralModel>) {
        // Page 1 means a fresh load, e.g. the first lazyLoad, so the list is replaced.
        if (mRvContent.getPage() == 1) {
            mRvContent.setAdapter(mIntegralAdapter, list)
        } else {
            mRvContent.setLoadMore(mIntegralAdapter, list)
        }
    }

    override fun getRecordList(list: List<ExchangeRecordModel>) {
        if (mRvContent.getPage() == 1) {
            mRvContent.setAdapter(mExchangeRecordAdapter, list)
        } else {
            mRvContent.setLoadMore(mExchangeRecordAdapter, list)
        }
    }

    override fun onError() {
        // Safe call so an error after the view is gone does nothing.
        mRvContent?.loadFailed()
    }
}
