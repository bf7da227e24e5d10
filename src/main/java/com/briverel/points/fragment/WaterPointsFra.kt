/*
 * Shows the user's points balance, a per-payer breakdown and a year-end expiry notice, with
 * pull-to-refresh. initView sets the app bar title and wires refresh, the detail entry and the
 * adapter, then requests statistics from WaterPointsVM. The observer in initObserve fills the
 * count, replaces the list and toggles the expiry prompt for each result. onComplete closes the
 * refresh header after a load.
 */
package com.briverel.points.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.prisavel.base.base.fragment.BaseFragment
import com.briverel.points.R
import com.briverel.points.activity.WaterPointsAct
import com.briverel.points.adapter.WaterPointsPayerAdapter
import com.briverel.points.databinding.FraWaterPointsBinding
import com.briverel.points.viewmodel.WaterPointsVM

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.textview.TextSpan

class WaterPointsFra: BaseFragment<FraWaterPointsBinding, WaterPointsVM>() {

    private val mWaterPointsPayerAdapter: WaterPointsPayerAdapter by lazy { WaterPointsPayerAdapter(mContext as FragmentActivity) }

    override fun initView(savedInstanceState: Bundle?) {

        // Inside WaterPointsAct the title is set through setIvTitle, and elsewhere through
        // setTitle, with the same text.
        if (mContext is WaterPointsAct) {

            vAppBarWidget?.let { view ->
                view.setIvTitle("积分")
            }
        } else {
            vAppBarWidget?.let { view ->
                view.setTitle("积分")
            }
        }

        binding?.let { bind ->
            bind.vRefresh.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout,
                    content: View,
                    header: View
                ): Boolean {
                    // A pull refreshes only when the scroll container is at its top.
                    return bind.vConsecutive.isScrollTop
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    request()
                }
            })

            bind.vWidgetJfDetail.click {
                RouterHelper.buildPointsDetail(mContext, 1)
            }

            bind.vRvContent.adapter = mWaterPointsPayerAdapter
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getWaterStatistics()
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.waterStatisticsLiveDate){ it ->
            binding?.let { bind ->
                bind.vTvCount.text = it?.nowScore ?: "0"

                // Clearing before adding makes each result replace the breakdown instead of
                // appending to it.
                mWaterPointsPayerAdapter.clear()
                mWaterPointsPayerAdapter.notifyItems(it?.scoreInfo)

                if (it?.expiredScoreYear ?: 0.0 == 0.0){
                    bind.vWidgetPrompt.gone()
                    // The prompt widget and bind.view are shown alternately, so one is visible
                    // whenever the other is gone.
                    bind.view.visible()
                }else{
                    bind.vWidgetPrompt.visible()
                    val prompt = "您有${it?.expiredScoreYear ?: 0}积分年底过期失效，请尽快使用！"
                    // The highlight target is built with the same expression as the number in the
                    // prompt, so the colored span matches the inserted count.
                    TextSpan(bind.vTvPrompt, prompt).setTextSpanColor("${it?.expiredScoreYear ?: 0}", R.color.cl_E01616).text()
                    bind.view.gone()
                }
            }
        }
    }

    override fun onComplete() {
        super.onComplete()
        binding?.vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean = true

    override fun isUseStatus(): Boolean = true
}
