/*
 * Shows the paged seller list used for subsidy exchange. request() asks ExchangeVM for the page
 * that vRvContent reports, and the observer either replaces or extends the adapter's data
 * depending on that same page number. Scrolling to the end calls request() again. A failed request
 * marks the list's loading as failed.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.adapter.SubsidyExchangeAddressAdapter
import com.velmerex.other.databinding.ActSubsidyExchangeAddressBinding
import com.velmerex.other.viewmodel.ExchangeVM
import org.jetbrains.anko.startActivity

/**
 * 补贴兑换
 */
class SubsidyExchangeAddressAct : BaseActivity<ActSubsidyExchangeAddressBinding, ExchangeVM>() {

    /**
     * Created on first use and shared by the first-page fill and every later append.
     */
    private val mAdapter: SubsidyExchangeAddressAdapter by lazy { SubsidyExchangeAddressAdapter(this) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.ivTitle = "补贴兑换"
        binding?.apply {
            vRvContent.addAdapter(mAdapter)
            // Load-more reuses request(), so the page sent comes only from vRvContent.getPage().
            vRvContent.setOnLoadMoreListener { request() }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        binding?.apply {
            mViewModel?.getSellerList(vRvContent.getPage())
        }
    }

    override fun initObserve() {
        // Page 1 replaces the list, for example on the first load; any other page, such as 3, is
        // appended to what is already shown.
        liveDataObserve(mViewModel?.getSellerListInfo) { data ->
            binding?.apply {
                if (vRvContent.getPage() == 1) {
                    vRvContent.setAdapter(mAdapter, data)
                } else {
                    vRvContent.setLoadMore(mAdapter, data)
                }
            }
        }
    }

    /**
     * Besides the base error handling, the list is told its load failed so its loading state can
     * end.
     */
    override fun onError() {
        super.onError()
        binding?.apply {
            vRvContent.loadFailed()
        }
    }

    companion object {
        fun start(act: Activity) {
            act.startActivity<SubsidyExchangeAddressAct>()
        }
    }
}
