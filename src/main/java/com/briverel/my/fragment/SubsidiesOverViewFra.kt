/*
 * Shows subsidy statistics for a chosen order service type: a summary block with counts and three
 * progress rings, and a line chart of the amount granted per day. The first load runs through
 * lazyLoad and request, using the cached default time range. After that, the two date pickers, the
 * filter toggle and the order-type dialog each re-query the presenter. The presenter answers
 * through getSubsidyStatistics and getSubsidyGrantStatistics. Every query reads the shared
 * orderServiceType, and curList keeps the latest chart rows so that tapping a point can look up
 * its day and amount.
 */
package com.briverel.my.fragment

import android.os.Bundle

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.activity.StatisticsSubActivity
import com.briverel.my.entity.SubsidyGrantStatisticsModel
import com.briverel.my.entity.SubsidyStatisticsModel
import com.briverel.my.presenter.SubsidiesOverViewPresenter
import com.briverel.my.view.ISubsidiesOverView

import kotlinx.android.synthetic.main.fra_subsidies_overview.*

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.ChartModel
import briverel.common.model.DefaultTimeModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.LineChartManager
import briverel.common.widget.dialog.BottomDialog

class SubsidiesOverViewFra : LazyFragment<SubsidiesOverViewPresenter>(), ISubsidiesOverView {

    /**
     * Read from the cache under "static_time" on first use; the !! throws if no entity is stored,
     * and that first use happens in initView or request.
     */
    private val mDefaultTimeModel by lazy { CacheHelper.getVar().getEntity("static_time", DefaultTimeModel::class.java)!! }
    private val orderTypeArr by lazy { BaseUtils.getStringArray(R.array.orderType) }
    //服务类型
    private var orderServiceType = 0
    private val subsidyGrantData by lazy { arrayListOf<ChartModel>() }
    private val mManagerGrant by lazy { LineChartManager(mChartSubsidyGrantStatistics) }
    /**
     * Holds the last list the presenter delivered; chart taps use an entry's x value as an index
     * into it.
     */
    private var curList: List<SubsidyGrantStatisticsModel>? = null
    /**
     * A copy of the chart rows where the first value is raised to at least 5; it is drawn in a
     * transparent colour underneath the visible line.
     */
    private val falseDate by lazy { arrayListOf<ChartModel>() }

    override fun lazyLoad() {
        request()
    }

    override fun getLayoutId() = R.layout.fra_subsidies_overview

    override fun getPresenter() = SubsidiesOverViewPresenter().attachView(this)


    override fun initView(savedInstanceState: Bundle?) {
        mSubsidyStatistics.setDate(mDefaultTimeModel.startTime, mDefaultTimeModel.endTime)
        mSubsidyStatistics.setOnChange { start, end ->
            show()
            mPresenter.getSubsidyStatistics(startTime = start, endTime = end, orderServiceType = orderServiceType)
        }
        mSubsidyGrantStatistics.setDate(mDefaultTimeModel.startTime, mDefaultTimeModel.endTime)
        mSubsidyGrantStatistics.setOnChange { start, end ->
            show()
            // isRemove is sent as 1 while the filter icon is selected and 0 otherwise.
            mPresenter.getSubsidyGrantStatistics(startTime = start, endTime = end, isRemove = if (mIvSel.isSelected) 1 else 0, orderServiceType = orderServiceType)
        }
        mEnterSubsidyGrantStatistics.setOnClickListener {
            activity?.let {
                AnkoInternals.internalStartActivity(it, StatisticsSubActivity::class.java, arrayOf("type" to 2, "orderType" to orderServiceType))
            }
        }
        mllyFiflter.setOnClickListener {
            // The selection is flipped before the query so that the request carries the new state.
            mIvSel.isSelected = !mIvSel.isSelected
            show()
            mPresenter.getSubsidyGrantStatistics(startTime = mSubsidyGrantStatistics.getStartDate(), endTime = mSubsidyGrantStatistics.getEndDate(), isRemove = if (mIvSel.isSelected) 1 else 0, orderServiceType = orderServiceType)
        }
        mChartSubsidyGrantStatistics.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e ?: return
                curList ?: return
                // The x value is truncated to an index and checked against the list. For example,
                // x = 2.0 with three rows selects row 2, while a negative or too-large index is
                // ignored.
                if (curList!!.size > e.x.toInt() && e.x.toInt() >= 0) {
                    val model = curList!![e.x.toInt()]
                    setGrantMarkView(model.day, model.subsidyMoneyTotal)
                }
            }

        })
        vWidgetOrderType.RxClick {
            val dialog = BottomDialog().setDatas(orderTypeArr)
            dialog.setonItemClickListener { _, position, s ->
                show()
                vTvOrderType.text = s
                // The dialog position becomes the service type, and both sections reload with
                // their current date ranges.
                orderServiceType = position
                mPresenter.getSubsidyStatistics(startTime = mSubsidyStatistics.getStartDate(), endTime = mSubsidyStatistics.getEndDate(), orderServiceType = orderServiceType)
                mPresenter.getSubsidyGrantStatistics(startTime = mSubsidyGrantStatistics.getStartDate(), endTime = mSubsidyGrantStatistics.getEndDate(), isRemove = if (mIvSel.isSelected) 1 else 0, orderServiceType = orderServiceType)
            }.show(childFragmentManager, "1")
        }
        setUiLoadLayout()

    }

    override fun request() {
        mPresenter.request(startTime = mDefaultTimeModel.startTime, endTime = mDefaultTimeModel.endTime, orderServiceType = orderServiceType)
    }

    override fun getSubsidyStatistics(model: SubsidyStatisticsModel?) {
        model?.let {
            mTvOrderFinishNum.text = "试压完成总数：${it.orderFinishNum ?: ""}"
            mTvSubsidyApplyNum.text = "补贴申请总数：${it.subsidyApplyNum ?: ""}"
            mTvSubsidyGrantNum.text = "补贴发放总数：${it.subsidyGrantNum ?: ""}"
            mTvSubsidyMoneyTotal.text = "期间发放总金额：${it.subsidyMoneyTotal ?: ""}"
            // A finished count that parses to 0 resets all three rings, which avoids dividing by
            // zero.
            if (CommonUtils.str2Double(it.orderFinishNum) == 0.0) {
                mSubsidyApplyNum.setProgress(0f)
                mSubsidyGrantNum.setProgress(0f)
                mPressure.setProgress(0f)
            } else {
                // Each ring shows a percentage of finished orders: for example, 30 applications
                // out of 120 finished gives 25f. The pressure ring always animates to 100.
                val subsidyApplyNum: Float = (CommonUtils.str2Double(it.subsidyApplyNum) / CommonUtils.str2Double(it.orderFinishNum) * 100).toFloat()
                val subsidyGrantNum: Float = (CommonUtils.str2Double(it.subsidyGrantNum) / CommonUtils.str2Double(it.orderFinishNum) * 100).toFloat()
                mPressure.setProgressWithAnimation(100f, 1000)
                mSubsidyApplyNum.setProgressWithAnimation(subsidyApplyNum, 1000)
                mSubsidyGrantNum.setProgressWithAnimation(subsidyGrantNum, 1000)
            }
        }
    }

    override fun getSubsidyGrantStatistics(list: List<SubsidyGrantStatisticsModel>?) {
        this.curList = list
        // An empty list passes flag 1 to setVisible for the no-data layout and returns early,
        // leaving the previous chart drawn. A null list reaches the -1 call but skips the drawing
        // block.
        if (list != null && list.isEmpty()) {
            BaseUtils.setVisible(mllyNoData, 1)
            return
        }
        BaseUtils.setVisible(mllyNoData, -1)
        list?.run {
            // Both buffers are lazily created and reused, so they are cleared before being
            // refilled.
            subsidyGrantData.clear()
            falseDate.clear()
            forEachIndexed { index, it ->
                subsidyGrantData.add(ChartModel().apply {
                    this.setDate(it.day)
                    this.setValue(it.subsidyMoneyTotal)
                })
                falseDate.add(ChartModel().apply {
                    this.setDate(it.day)
                    this.setValue(
                            if (index == 0) {
                                // Only the first point is raised: a first amount of 3 becomes "5",
                                // while 8 is kept as it is.
                                if (CommonUtils.str2Double(it.subsidyMoneyTotal) > 5) it.subsidyMoneyTotal else "5"
                            } else it.subsidyMoneyTotal)
                })
            }
            val model = if (isNotEmpty()) get(0) else null
            // The marker text starts on the first day until the user taps a point.
            setGrantMarkView(model?.day, model?.subsidyMoneyTotal)
            // The transparent base series is set first through showLineChart, and the visible
            // series is then added on top of it with addLine.
            mManagerGrant.showLineChart(falseDate, "x", CommonUtils.getColor(R.color.transparent))
            mManagerGrant.addLine(subsidyGrantData, "补贴发放金额", CommonUtils.getColor(R.color.cl_76DDFB))
        }
    }

    private fun setGrantMarkView(day: String?, money: String?) {
        mTvDay.text = day ?: ""
        mTvGrantSubsidyMoneyTotal.text = "补贴发放金额：${money ?: ""}"
    }

    override fun isUseHeader() = false

    override fun isUseStatus() = false


}
