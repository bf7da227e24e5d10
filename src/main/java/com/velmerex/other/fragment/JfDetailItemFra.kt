/*
 * Shows one paged list of points-log entries, with the kind of entry set by the "index" argument
 * and used for both the adapter and each request. request asks the view model for the list's
 * current page, and the observer replaces the list on page 1 and appends on later pages. Load-more
 * triggers request again, and onError marks the load as failed.
 */
package com.velmerex.other.fragment

import android.os.Bundle

import com.prisavel.base.base.fragment.LazyFragment
import com.velmerex.other.adapter.JfDetailItemAdapter
import com.velmerex.other.databinding.FraJfDetailItemBinding
import com.velmerex.other.viewmodel.JfDetailItemVM

class JfDetailItemFra : LazyFragment<FraJfDetailItemBinding, JfDetailItemVM>() {
    /**
     * Read lazily, after arguments are attached; 1 applies only when arguments is null, and a
     * bundle without "index" gives getInt's default of 0.
     */
    private val type by lazy {
        arguments?.getInt("index") ?: 1
    }
    private val mJfDetailItemAdapter by lazy {
        JfDetailItemAdapter(type)
    }

    override fun initView(savedInstanceState: Bundle?) {
        getBinding()?.run {
            vRvContent.addAdapter(mJfDetailItemAdapter)

            vRvContent.setOnLoadMoreListener {
                request()
            }
        }
        setUiLoadLayout()
    }

    override fun request() {
        getBinding()?.run {
            mViewModel?.getSellerMoneyLogList(vRvContent.getPage(), type)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.sellerMoneyLogListInfo) {
            getBinding()?.run {
                // Page 1 means a first load or a refresh, so the data replaces the list; any other
                // page is appended.
                if (vRvContent.getPage() == 1) {
                    vRvContent.setAdapter(mJfDetailItemAdapter, it)
                } else {
                    vRvContent.setLoadMore(mJfDetailItemAdapter, it)
                }
            }
        }
    }

    override fun onError() {
        super.onError()
        getBinding()?.run {
            vRvContent.loadFailed()
        }
    }
}
