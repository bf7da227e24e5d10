/*
 * Shows a paged, pull-to-refresh list of points confirmation records for one tab. The list is
 * fetched through PointsEntryVM.getPointsConfirmList, using the tab index, a keyword and a payer
 * id. The list view's page field is shared state between requests and results. A refresh or an
 * RxBus event sets it to 1 before calling request, and the observer then reads it to decide
 * whether to replace or append. Network errors mark the load as failed, and completion stops the
 * refresh spinner.
 */
package com.briverel.points.fragment

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBusType
import com.briverel.points.adapter.PointsConfirmAdapter
import com.briverel.points.databinding.FraPointsConfirmBinding
import com.briverel.points.viewmodel.PointsEntryVM
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import briverel.common.kotlin.getIntArgument
import briverel.common.kotlin.getStringExtra

class PointsConfirmFra : LazyFragment<FraPointsConfirmBinding, PointsEntryVM>() {

    /**
     * The tab index comes from the fragment argument "index", defaulting to 1. It is passed both
     * to the adapter and to every request.
     */
    private val type by lazy {
        getIntArgument("index", 1)
    }

    private val mPointsConfirmAdapter by lazy {
        PointsConfirmAdapter(mContext as Activity,type)
    }

    /**
     * A missing keyword or payer id becomes an empty string, so the view model always receives
     * non-null filters.
     */
    private val keyword by lazy {
        getStringExtra("keyword") ?: ""
    }

    private val payerInfoId by lazy {
        getStringExtra("payerInfoId") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.let {
            // The page is reset to 1 before requesting. Without this, the observer would append
            // the reloaded first page to the old rows.
            it.vRefresh.setPtrHandler(object :PtrDefaultHandler(){
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    binding?.let {
                        it.vRvContent.page = 1
                        request()
                    }
                }
            })
            it.vRvContent.addAdapter(mPointsConfirmAdapter)
            // Load-more calls request with whatever page the list view currently holds. This
            // fragment does not advance the page itself.
            it.vRvContent.setOnLoadMoreListener {
                request()
            }
        }
        setUiLoadLayout()
    }

    override fun request() {
        binding?.let {
            mViewModel?.getPointsConfirmList(it.vRvContent.page, type, keyword, payerInfoId)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.pointsConfirmListLiveDate){ list ->
            binding?.let {
                // Page 1 replaces the adapter's data, while any later page is appended through
                // setLoadMore.
                if (it.vRvContent.page == 1) {
                    it.vRvContent.setAdapter(mPointsConfirmAdapter, list)
                } else {
                    it.vRvContent.setLoadMore(mPointsConfirmAdapter, list)
                }
            }
        }
    }

    override fun onError() {
        super.onError()
        // Tells the list that loading failed, so its load-more state can be retried.
        binding?.vRvContent?.loadFailed()
    }

    override fun onComplete() {
        super.onComplete()
        // Ends the pull-to-refresh animation after both success and failure.
        binding?.vRefresh?.refreshComplete()
    }

    // 收到这些刷新事件时回到第一页重新加载
    @RxBusType(8196, 11, 14)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        // The three codes subscribed in the annotation all trigger the same reload from page 1.
        // Any other code is ignored.
        when (code) {
            11, 14, 8196 -> {
                binding?.let {
                    it.vRvContent.page = 1
                    request()
                }
            }
        }
    }

}
