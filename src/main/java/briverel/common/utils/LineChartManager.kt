/*
 * Fills a LineChart. showLineChart replaces the chart data with one data set and remembers that
 * list's dates for the x-axis labels; addLine appends further sets, which reuse those labels by
 * index.
 */
package briverel.common.utils

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import briverel.common.model.ChartModel

/**
 * 折线图：第一条线的日期作 x 轴标签，每个点的 y 为数值（非数字为 0）
 */
class LineChartManager(private val chart: LineChart) {
    private var dates: List<String?> = emptyList()

    /**
     * Each item's x is its position in the list and its y is the value parsed by str2Double, so
     * points from different lines pair up only by index.
     */
    private fun dataSet(list: List<ChartModel>?, label: String, color: Int) =
        LineDataSet(list.orEmpty().mapIndexed { i, m -> Entry(i.toFloat(), CommonUtils.str2Double(m.value).toFloat()) }, label)
            .apply { setColor(color) }

    fun showLineChart(list: List<ChartModel>?, label: String, color: Int) {
        dates = list.orEmpty().map { it.date }
        chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float) = dates.getOrNull(value.toInt()) ?: ""
        }
        chart.data = LineData(dataSet(list, label, color))
    }

    fun addLine(list: List<ChartModel>?, label: String, color: Int) {
        chart.data?.addDataSet(dataSet(list, label, color))
        chart.invalidate()
    }
}
