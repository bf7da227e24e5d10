/*
 * Shows a paged, pull-to-refresh list of points detail records through
 * PointsExchangeVM.getPayerScoreList. The roleType extra decides which adapter renders the rows: 1
 * uses WaterPointsDetailAdapter and any other value uses PayerPointsDetailAdapter. The same
 * adapter choice is made in initView and in the observer, and both must agree or results would go
 * to an adapter that was never added. The list view's page field drives the request, and on the
 * result it decides between replacing and appending.
 */
package com.briverel.points.fragment

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.adapter.ItemViewDelegate
import com.prisavel.base.base.fragment.LazyFragment
import com.briverel.points.adapter.PayerPointsDetailAdapter
import com.briverel.points.adapter.WaterPointsDetailAdapter
import com.briverel.points.databinding.FraPointsDetailBinding
import com.briverel.points.model.PointsDetailModel
import com.briverel.points.viewmodel.PointsExchangeVM
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import briverel.common.kotlin.getIntArgument
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra

class PointsDetailFra : LazyFragment<FraPointsDetailBinding, PointsExchangeVM>() {

    /**
     * The tab index comes from the argument "index", defaulting to 1. It goes to whichever adapter
     * is built and to each request.
     */
    private val type by lazy {
        getIntArgument("index", 1)
    }

    /**
     * roleType defaults to 1, which selects the water adapter.
     */
    private val roleType by lazy {
        getIntExtra("roleType", 1)
    }

    /**
     * No default is applied here, so a missing extra passes null to the view model.
     */
    private val payerInfoId by lazy {
        getStringExtra("payerInfoId")
    }

    private val mWaterPointsDetailAdapter by lazy {
        WaterPointsDetailAdapter(mContext as Activity,type)
    }

    private val mPayerPointsDetailAdapter by lazy {
        PayerPointsDetailAdapter(mContext as Activity,type)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.let {
            it.vRefresh.setPtrHandler(object :PtrDefaultHandler(){
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    binding?.let {
                        it.vRvContent.page = 1
                        request()
                    }
                }

            })

            // Only one adapter is registered. The other lazy adapter is never created.
            if (roleType == 1) {
                it.vRvContent.addAdapter(mWaterPointsDetailAdapter)
            } else {
                it.vRvContent.addAdapter(mPayerPointsDetailAdapter)
            }

            it.vRvContent.setOnLoadMoreListener {
                request()
            }
        }

        setUiLoadLayout()
    }

    override fun request() {

        binding?.let {
            // roleType and payerInfoId go to the request along with the page and type, so the
            // server can filter by role and payer.
            mViewModel?.getPayerScoreList(it.vRvContent.page, type, roleType, payerInfoId)
        }

    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.pointsLiveDate){ list ->
            binding?.let {
                // This repeats the roleType test from initView, so results reach the adapter that
                // was registered.
                val adapter = if (roleType == 1) {
                    mWaterPointsDetailAdapter
                } else {
                    mPayerPointsDetailAdapter
                }

                if (it.vRvContent.page == 1) {
                    // The two adapters have different static types, so the chosen one is cast to
                    // the delegate type expected by setAdapter and setLoadMore. Page 1 replaces
                    // the rows, and other pages append.
                    it.vRvContent.setAdapter(adapter as ItemViewDelegate<PointsDetailModel, *>, list)
                } else {
                    it.vRvContent.setLoadMore(adapter as ItemViewDelegate<PointsDetailModel, *>, list)
                }
            }
        }
    }

    override fun onError() {
        super.onError()
        // Marks the load as failed on the list so that load-more can be retried.
        binding?.vRvContent?.loadFailed()
    }

    override fun onComplete() {
        super.onComplete()
        // Stops the refresh spinner once the request finishes, whether it succeeded or failed.
        binding?.vRefresh?.refreshComplete()
    }

}
