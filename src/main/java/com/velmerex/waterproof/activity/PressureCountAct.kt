/*
 * Shows a pressure-test overview: a list of status counts, a line chart of five daily series over
 * a date range, and a three-column grid of totals colored to match the chart. initView wires the
 * adapters and date widget, then request asks the view model for counts and for statistics over
 * the default range. initObserve turns each LiveData result into adapter and chart updates.
 * Picking new dates in the widget reloads only the statistics.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.utils.DateUtils
import com.prisavel.base.widget.recyclerview.decoration.GridSpaceItemDecoration
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.PressureStatusNumAdapter
import com.velmerex.waterproof.databinding.ActPressureCountBinding
import com.velmerex.waterproof.viewmodel.PressureCountVM
import com.briverel.base.utils.BaseUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.model.ChartModel
import briverel.common.model.ItemModel
import briverel.common.ui.adapter.StaticTotalAdapter
import briverel.common.utils.CommonUtils
import briverel.common.utils.LineChartManager

/**
 * 试压统计
 */
class PressureCountAct : BaseActivity<ActPressureCountBinding, PressureCountVM>() {

    /**
     * Created on the first statistics result and reused afterwards, so the chart on vChart is
     * wrapped only once.
     */
    private var mManagerOrder: LineChartManager? = null
    private val mPressureStatusNumAdapter: PressureStatusNumAdapter by lazy {
        PressureStatusNumAdapter(this)
    }
    private val mStaticTotalAdapter: StaticTotalAdapter by lazy {
        StaticTotalAdapter(this)
    }
    /**
     * The default range runs from 30 days before today to today. Being lazy, both ends are fixed
     * when first read and stay the same for this activity instance.
     */
    private val startTime by lazy {
        return@lazy DateUtils.formatDateByPattern(DateUtils.getDateDifToday(-30))
    }
    private val endTime by lazy {
        return@lazy DateUtils.getCurDate()
    }
    /**
     * These titles, chartColorList, dataList and numList are matched by index. Each of the four
     * has five entries, and a sixth title would make dataList[index] throw.
     */
    private val chartTitleList by lazy {
        return@lazy listOf("水管试压", "地暖试压", "包安装", "防水施工", "防水检测")
    }
    private val chartColorList by lazy {
        return@lazy listOf(R.color.cl_FF651F, R.color.cl_005B4E, R.color.cl_04EA62,
            R.color.cl_CC5BF9, R.color.cl_00D6E5)
    }

    companion object {
        fun start(act: Activity) {
            AnkoInternals.internalStartActivity(act, PressureCountAct::class.java, emptyArray())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("试压总览")
        getBinding()?.let {
            it.vRvStatusTotal.addAdapter(mPressureStatusNumAdapter)
            it.vRvStatusTotal.setAdapter()
            it.vWidgetSyqk.setDate(startTime, endTime)
            // A range change requests statistics for the chosen dates only; getOrderNum is not
            // called again.
            it.vWidgetSyqk.setOnChange { startDate, endDate ->
                show()
                getMViewModel()?.getOrderStatistics(startDate, endDate)
            }

            // Three columns with 16dp spacing passed to the decoration.
            it.vRvTotalYwc.layoutManager = GridLayoutManager(getActivity(), 3)
            it.vRvTotalYwc.addItemDecoration(
                GridSpaceItemDecoration(BaseUtils.getDimen(R.dimen.dp_16), 0)
            )
            it.vRvTotalYwc.adapter = mStaticTotalAdapter
        }
        setUiLoadLayout()
        // The first load uses startTime and endTime, the same dates set on the widget above.
        request()
    }

    override fun request() {
        getMViewModel()?.getOrderNum()
        getMViewModel()?.getOrderStatistics(startTime, endTime)
    }

    override fun initObserve() {
        liveDataObserve(getMViewModel()?.numModelLiveData) { data ->
            mPressureStatusNumAdapter.notifyNumber(data)
        }
        liveDataObserve(getMViewModel()?.orderStatisticsData) { data ->
            getBinding()?.let { binding ->
                if (mManagerOrder == null) mManagerOrder = LineChartManager(binding.vChart)

                // A missing payload or list becomes an empty list, so every series keeps its slot
                // and its color.
                val dataList = listOf(
                    data?.waterPipeList ?: emptyList(),
                    data?.floorHeatList ?: emptyList(),
                    data?.installList ?: emptyList(),
                    data?.waterProofConList ?: emptyList(),
                    data?.waterProofCheckList ?: emptyList()
                )
                // A missing total shows as "0", so the grid still gets five items.
                val numList = listOf(
                    data?.staticTotal?.waterPipeNum ?: "0",
                    data?.staticTotal?.floorNum ?: "0",
                    data?.staticTotal?.installNum ?: "0",
                    data?.staticTotal?.waterProofConsNum ?: "0",
                    data?.staticTotal?.waterProofCheckNum ?: "0"
                )
                // Cleared on each result; otherwise every reload would append another five items.
                mStaticTotalAdapter.clear()
                // Transparent base line spanning the same dates
                mManagerOrder?.showLineChart(
                    data?.waterPipeList?.map { ChartModel().apply { value = "4"; date = it.date } }
                    , "xx", CommonUtils.getColor(R.color.transparent))
                // For each index, one line is added to the chart and one grid item is built with
                // the same label and color.
                chartTitleList.forEachIndexed { index, label ->
                    mManagerOrder?.addLine(
                        dataList[index], label, CommonUtils.getColor(chartColorList[index])
                    )
                    ItemModel().setItem(label, numList[index])
                        .apply { resource = chartColorList[index] }
                        .let {
                            mStaticTotalAdapter.add(it)
                        }
                }
                // Notified once after all five items are added, rather than after each add.
                mStaticTotalAdapter.notifyChanged()
            }
        }
    }
}
