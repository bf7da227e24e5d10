/*
 * Shows a pull-to-refresh list of payer entries. initView wires the refresh header and adapter,
 * then makes the first request, and each payer list the view model publishes replaces the adapter
 * contents. A type 52 bus event makes later resumes reload the list, and onComplete closes the
 * refresh header.
 */
package com.briverel.points.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.rxbus.RxBusType
import com.briverel.points.adapter.PointsEntryAdapter
import com.briverel.points.databinding.FraPointsEntryBinding
import com.briverel.points.viewmodel.PointsEntryVM

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class PointsEntryFra : BaseFragment<FraPointsEntryBinding, PointsEntryVM>() {

    /**
     * Set only by the type 52 bus event. Once set, it stays set in this class, so every resume
     * after that event reloads the list.
     */
    private var isRefresh = false

    private val mPointsEntryAdapter: PointsEntryAdapter by lazy { PointsEntryAdapter(mContext as Activity) }

    override fun initView(savedInstanceState: Bundle?) {

        binding?.let { bind ->
            bind.vRefresh.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    // A pull starts a refresh only when the nested scroll container is at its top,
                    // so dragging down mid-list scrolls instead.
                    return bind.vConsecutive.isScrollTop
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    request()
                }
            })

            bind.vRvContent.adapter = mPointsEntryAdapter
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getPayerList()
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.payerListLiveData){
            // Clearing first makes each result replace the list rather than append to it.
            mPointsEntryAdapter.clear()
            mPointsEntryAdapter.notifyItems(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) request()
    }

    override fun onComplete() {
        super.onComplete()
        binding?.vRefresh?.refreshComplete()
    }

    @RxBusType(52)
    fun onRxMainThread(type: Int, obj: Any?, bundle: Bundle?) {
        if (type == 52) isRefresh = true
    }
}
