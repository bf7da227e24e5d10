/*
 * Shows a pressure-test summary screen with three sections: an info total list, an order
 * statistics line chart and a plumber statistics line chart. Each section keeps its own date
 * range, which starts from the cached default time model. Changing a section's range re-queries
 * only that section through the presenter. Picking an order type in the bottom dialog re-queries
 * all three sections with their current ranges. The presenter answers through the
 * IPressureTestSummary callbacks, which rebuild the chart series and fill the text views above
 * each chart, while the two chart callbacks share the falseDate list.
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
import com.briverel.my.adapter.InfoTotalAdapter
import com.briverel.my.entity.InfoTotalModel
import com.briverel.my.entity.OrderStatisticsModel
import com.briverel.my.entity.PlumberStatisticsModel
import com.briverel.my.presenter.PressureTestSummaryPresenter
import com.briverel.my.view.IPressureTestSummary

import kotlinx.android.synthetic.main.fra_pressure_test_summary.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.ChartModel
import briverel.common.model.DefaultTimeModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.LineChartManager
import briverel.common.widget.dialog.BottomDialog

class PressureTestSummaryFra : LazyFragment<PressureTestSummaryPresenter>(), IPressureTestSummary {

    //基础信息汇总
    private val mInfoTotalAdapter by lazy { InfoTotalAdapter() }

    //默认时间
    private val mDefaultTimeModel by lazy {
        // Read from the cache on first access in initView; the !! throws if no entity is stored
        // under "static_time", so that cache entry must exist before this fragment's view is
        // built.
        CacheHelper.getVar()
            .getEntity("static_time", DefaultTimeModel::class.java)!!
    }

    private val orderTypeArr by lazy { BaseUtils.getStringArray(R.array.orderType) }

    private val syOrderNumData by lazy { mutableListOf<ChartModel>() }
    private val syCompleteNumData by lazy { mutableListOf<ChartModel>() }
    /**
     * Shared by both chart callbacks: each one clears and refills it, so it always holds the
     * series from whichever response arrived last.
     */
    private val falseDate by lazy { mutableListOf<ChartModel>() }

    /**
     * Created on the first order response and reused for every later redraw.
     */
    private var mManagerOrder: LineChartManager? = null

    private val doneNumData by lazy { mutableListOf<ChartModel>() }
    private val coreNumData by lazy { mutableListOf<ChartModel>() }

    private var mManagerPlumber: LineChartManager? = null

    /**
     * Order-type filter sent with every query and every sub-activity launch; it stays 0 until a
     * dialog item is picked.
     */
    private var orderServiceType = 0

    override fun getLayoutId(): Int {
        return R.layout.fra_pressure_test_summary
    }

    override fun getPresenter(): PressureTestSummaryPresenter =
        PressureTestSummaryPresenter().attachView(this)

    override fun initView(savedInstanceState: Bundle?) {
        mInfoTotal.setDate(mDefaultTimeModel.startTime, mDefaultTimeModel.endTime)
        // A range change re-queries only its own section, with the current order type; show() runs
        // before the request is sent.
        mInfoTotal.setOnChange { start, end ->
            show()
            mPresenter.getInfoTotal(start, end, orderServiceType)
        }
        mOrderStatistics.setDate(mDefaultTimeModel.startTime, mDefaultTimeModel.endTime)
        mOrderStatistics.setOnChange { start, end ->
            show()
            mPresenter.getOrderStatistics(start, end, orderServiceType)
        }
        mPlumberStatistics.setDate(mDefaultTimeModel.startTime, mDefaultTimeModel.endTime)
        mPlumberStatistics.setOnChange { start, end ->
            show()
            mPresenter.getPlumberStatistics(start, end, orderServiceType)
        }
        mRvInfoTotal.addAdapter(mInfoTotalAdapter)
        mRvInfoTotal.setAdapter()

        mChartOrderStatistics.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (e == null) return
                curOrderStatisticsList?.size?.let {
                    // Entry x is used as an index into the last order list; for a 7-day list, x =
                    // 6.0 shows the seventh day and x = 7.0 is ignored, which also guards against
                    // a list replaced by a shorter response.
                    if (e.x.toInt() in 0 until it) {
                        setOrderMarkView(curOrderStatisticsList?.get(e.x.toInt()))
                    }
                }
            }
        })
        mChartPlumberStatistics.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                if (e == null) return
                curPlumberStatisticsList?.size?.let {
                    // Same index rule as the order chart, checked against the last plumber list.
                    if (e.x.toInt() in 0 until it) {
                        setPlumberMarkView(curPlumberStatisticsList?.get(e.x.toInt()))
                    }
                }
            }
        })

        mEnterOrderStatistics.setOnClickListener {
            // The order section launches StatisticsSubActivity with type 1 and the plumber section
            // below with type 3; both pass the current order type.
            activity?.startActivity<StatisticsSubActivity>(
                "type" to 1,
                "orderType" to orderServiceType
            )
        }
        mEnterPlumberStatistics.setOnClickListener {
            activity?.startActivity<StatisticsSubActivity>(
                "type" to 3,
                "orderType" to orderServiceType
            )
        }

        vWidgetOrderType.RxClick {
            BottomDialog()
                .setDatas(orderTypeArr)
                .setonItemClickListener { _, type, s ->
                    show()
                    vTvOrderType.text = s
                    // The dialog's second callback argument becomes the filter and its third
                    // argument becomes the label.
                    orderServiceType = type
                    // All three sections are re-queried, each with the date range its own picker
                    // holds now rather than the default range.
                    mPresenter.getInfoTotal(
                        mInfoTotal.getStartDate(),
                        mInfoTotal.getEndDate(),
                        orderServiceType
                    )
                    mPresenter.getOrderStatistics(
                        mOrderStatistics.getStartDate(),
                        mOrderStatistics.getEndDate(),
                        orderServiceType
                    )
                    mPresenter.getPlumberStatistics(
                        mPlumberStatistics.getStartDate(),
                        mPlumberStatistics.getEndDate(),
                        orderServiceType
                    )
                }
                .show(childFragmentManager, "1")
        }

        setUiLoadLayout()
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        // Uses the cached default range for all sections, even after the user has changed a
        // picker's range.
        mPresenter.request(
            mDefaultTimeModel.startTime,
            mDefaultTimeModel.endTime, orderServiceType
        )
    }


    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun getInfoTotal(model: InfoTotalModel?) {
        mInfoTotalAdapter.update(model)
    }

    /**
     * Kept so chart taps can map an entry's x back to its day; replaced on every response,
     * including a null one.
     */
    private var curOrderStatisticsList: List<OrderStatisticsModel>? = null
    override fun getOrderStatistics(list: List<OrderStatisticsModel>?) {
        this.curOrderStatisticsList = list
        // Null and an empty list both redraw the chart with no points.
        syOrderNumData.clear()
        syCompleteNumData.clear()
        falseDate.clear()
        list?.forEachIndexed { index, item ->
            syOrderNumData.add(
                ChartModel().apply {
                    date = item.day
                    value = item.orderReserveNum
                }
            )
            syCompleteNumData.add(
                ChartModel().apply {
                    date = item.day
                    value = item.orderFinishNum
                }
            )
            falseDate.add(
                ChartModel().apply {
                    date = item.day
                    // The transparent series copies the reserve counts except at index 0, where
                    // the value is fixed to "5"; reserve counts 2, 3, 4 become 5, 3, 4.
                    value = if (index == 0) "5" else item.orderReserveNum
                }
            )
        }

        // The text views show the first day by default; on a null or empty list they keep their
        // previous text.
        setOrderMarkView(if (list == null || list.isEmpty()) null else list[0])

        if (mManagerOrder == null) {
            mManagerOrder = LineChartManager(mChartOrderStatistics)
        }
        // On every response the transparent series goes to showLineChart first, and the two
        // visible lines are then added in this order.
        mManagerOrder?.showLineChart(falseDate, "x", CommonUtils.getColor(R.color.transparent))
        mManagerOrder?.addLine(syOrderNumData, "试压预约数", CommonUtils.getColor(R.color.cl_76DDFB))
        mManagerOrder?.addLine(syCompleteNumData, "试压完成数", CommonUtils.getColor(R.color.cl_057D60))

    }

    private fun setOrderMarkView(model: OrderStatisticsModel?) {
        model?.let {
            mTvOrderDay.text = it.day
            mTvServiceRate.text = "服务率(%)：${it.serviceRate}%"
            mTvOrderReserveNum.text = "试压预约数：${it.orderReserveNum}"
            mTvOrderFinishNum.text = "试压完成数：${it.orderFinishNum}"
        }
    }

    private var curPlumberStatisticsList: List<PlumberStatisticsModel>? = null
    override fun getPlumberStatistics(list: List<PlumberStatisticsModel>?) {
        this.curPlumberStatisticsList = list
        doneNumData.clear()
        coreNumData.clear()
        falseDate.clear()
        // The series are cleared before the null check, so an empty list still redraws the chart
        // with no points.
        if (list == null) return
        list.forEachIndexed { index, it ->
            doneNumData.add(
                ChartModel().apply {
                    date = it.day
                    value = it.plumberDoneNum
                }
            )
            coreNumData.add(
                ChartModel().apply {
                    date = it.day
                    value = it.plumberCoreNum
                }
            )
            falseDate.add(
                ChartModel().apply {
                    date = it.day
                    // Same rule as the order chart: index 0 is fixed and the remaining points copy
                    // the done counts.
                    value = if (index == 0) "5" else it.plumberDoneNum
                }
            )
        }
        // Unlike the order callback, a null list has already returned before this point, leaving
        // both the text views and the previous chart drawing unchanged.
        setPlumberMarkView(if (list.isEmpty()) null else list[0])


        if (mManagerPlumber == null) {
            mManagerPlumber = LineChartManager(mChartPlumberStatistics)
        }
        mManagerPlumber?.showLineChart(falseDate, "x", CommonUtils.getColor(R.color.transparent))
        mManagerPlumber?.addLine(doneNumData, "合作水工数", CommonUtils.getColor(R.color.cl_057D60))
        mManagerPlumber?.addLine(coreNumData, "核心水工数", CommonUtils.getColor(R.color.cl_76DDFB))

    }

    private fun setPlumberMarkView(model: PlumberStatisticsModel?) {
        // A null model leaves the previous day and counts on screen.
        model?.let {
            mTvPlumberDay.text = it.day
            mTvPlumberDoneNum.text = "合作水工数：${it.plumberDoneNum}"
            mTvPlumberCoreNum.text = "核心水工数：${it.plumberCoreNum}"
        }
    }

}
