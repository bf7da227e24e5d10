/*
 * Shows a bottom dialog with year, month and day pickers that only offer dates from May 2019 up to
 * today. `init` fills the pickers in year, month, day order, because `createMonth` reads the
 * selected year and `createDay` reads both the selected year and month. Changing the year rebuilds
 * the later lists and moves their selection to the first entry, and changing the month does the
 * same for the day list. On confirm, the chosen labels go to `ondata` as one string and to `ymd`
 * as separate zero-padded parts.
 */
package briverel.common.widget.timerselect

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.base.widget.BaseDialog
import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.DateUtils

class LimitDateSelectDialog(act: Context) : BaseDialog(act, R.style.Anim_b_to_top) {
    private var reset: (() -> Unit)? = null
    private var ondata: ((data: String) -> Unit)? = null
    private var ymd: ((year: String, month: String, days: String) -> Unit)? = null
    /**
     * Each list is replaced by a new one on every rebuild and holds labels with their unit suffix,
     * such as "7日".
     */
    private var dayData:MutableList<String>? = null
    private var monthData:MutableList<String>? = null
    private var yearData:MutableList<String>? = null
    /**
     * These fields stay 0 until `init` runs, so `createYear` called earlier would return an empty
     * list, since 2019..0 is an empty range.
     */
    private var curYear = 0
    private var curMonth = 0
    private var curDay = 0
    private var selectDate:String? = null
    private var title:String? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_date_select
    }

    /**
     * 日期，如2018-11-11 或者2018-11
     */
    fun setSelectedDate(selectDate: String?) {
        this.selectDate = selectDate
        // `toInt` throws on any part that is not a number, and input with more than three parts
        // changes nothing. The month list is rebuilt after the year is set because its range
        // depends on the selected year.
        selectDate?.let {
            var list = it.split("-")
            if (list.size == 1){
                var year = list[0].toInt()
                findViewById<PickerView>(R.id.pv_year)?.setSelected("${year}年")
            }
            if (list.size == 2){
                var year = list[0].toInt()
                var month = list[1].toInt()
                findViewById<PickerView>(R.id.pv_year)?.setSelected("${year}年")
                findViewById<PickerView>(R.id.pv_month)?.setData(createMonth())
                findViewById<PickerView>(R.id.pv_month)?.setSelected("${month}月")
            }
            if (list.size == 3){
                var year = list[0].toInt()
                var month = list[1].toInt()
                var day = list[2].toInt()
                findViewById<PickerView>(R.id.pv_year)?.setSelected("${year}年")
                findViewById<PickerView>(R.id.pv_month)?.setData(createMonth())
                findViewById<PickerView>(R.id.pv_month)?.setSelected("${month}月")

                findViewById<PickerView>(R.id.pv_day)?.setData(createDay())
                findViewById<PickerView>(R.id.pv_day)?.setSelected("${day}日")
            }
        }
    }

    fun setTitle(title:String?){
        // The title is stored so that `init` can apply it again when the dialog sets up its views.
        this.title = title
        title?.let {
            findViewById<TextView>(R.id.mTvSelectTitle)?.text = title
        }
    }

    override fun init(context: Context) {
        setTitle(title)
        setAttr(0.5f)
        curYear = DateUtils.getCurYear()
        curMonth = DateUtils.getCurMonth()
        curDay = DateUtils.getCurDay()

        findViewById<PickerView>(R.id.pv_year).setData(createYear())
        findViewById<PickerView>(R.id.pv_year).setSelected("${curYear}年")

        findViewById<PickerView>(R.id.pv_month).setData(createMonth())
        findViewById<PickerView>(R.id.pv_month).setSelected("${curMonth}月")

        findViewById<PickerView>(R.id.pv_day).setData(createDay())
        findViewById<PickerView>(R.id.pv_day).setSelected("${curDay}日")

        // Moving to index 0 keeps the selection valid, since the new list may be shorter than the
        // old selection, for example when returning to the current year.
        findViewById<PickerView>(R.id.pv_year).setOnSelectListener { text, id ->
            findViewById<PickerView>(R.id.pv_month).setData(createMonth())
            findViewById<PickerView>(R.id.pv_month).setSelected(0)
            findViewById<PickerView>(R.id.pv_day).setData(createDay())
            findViewById<PickerView>(R.id.pv_day).setSelected(0)
        }
        findViewById<PickerView>(R.id.pv_month).setOnSelectListener { text, id ->
            findViewById<PickerView>(R.id.pv_day).setData(createDay())
            findViewById<PickerView>(R.id.pv_day).setSelected(0)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            reset?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            dismiss()
            // The labels are joined as they stand, for example "2020年3月7日".
            ondata?.invoke(findViewById<PickerView>(R.id.pv_year).currentItem + findViewById<PickerView>(R.id.pv_month).currentItem + findViewById<PickerView>(R.id.pv_day).currentItem)

            ymd?.let { it2 ->
                var dstr = findViewById<PickerView>(R.id.pv_month).currentItem.replace("月","")
                var month = dstr.toInt()
                var szMonth = if (month < 10) "0$month" else month.toString()

                var ddstr = findViewById<PickerView>(R.id.pv_day).currentItem.replace("日","")
                var day = ddstr.toInt()
                var szDay = if (day < 10) "0$day" else day.toString()

                it2.invoke(findViewById<PickerView>(R.id.pv_year).currentItem.replace("年",""),szMonth,szDay)
            }
        }
        // This runs last, after all three pickers have their data and listeners.
        setIsLoop(false)
    }

    fun setLeft(text: String, reset: () -> Unit) {
        findViewById<TextView>(R.id.tv_cancel)?.setText(text)
        this.reset = reset
    }

    fun setOnDate(ondata: (data: String) -> Unit) {
        this.ondata = ondata
    }

    fun setHideDay(){
        findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE
    }

    /**
     * This overload is told apart from the other `setOnDate` only by the lambda's parameter count.
     */
    fun setOnDate(ymd: (year: String, month: String, days: String) -> Unit) {
        this.ymd = ymd
    }

    fun setIsLoop(loop : Boolean){
        findViewById<PickerView>(R.id.pv_year).setIsLoop(loop)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(loop)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(loop)
    }

    /**
     * 设置日期类型，1为年月日，2为年月，其他为年
     */
    fun setDateType(dateType:Int){
        // Only visibility changes here, and the confirm handler still reads all three pickers.
        when(dateType){
            1 ->{
                findViewById<LinearLayout>(R.id.vMouthContent).visible()
                findViewById<LinearLayout>(R.id.vDayContent).visible()
            }
            2 ->{
                findViewById<LinearLayout>(R.id.vMouthContent).visible()
                findViewById<LinearLayout>(R.id.vDayContent).gone()
            }
            else ->{
                findViewById<LinearLayout>(R.id.vMouthContent).gone()
                findViewById<LinearLayout>(R.id.vDayContent).gone()
            }
        }
    }

    fun createDay():List<String>?{
        dayData = ArrayList()
        dayData?.clear()
        val szYear = findViewById<PickerView>(R.id.pv_year).currentItem.replace("年","")
        val year = szYear.toInt()
        val szMonth = findViewById<PickerView>(R.id.pv_month).currentItem.replace("月","")
        val month = szMonth.toInt()
        val allDay = DateUtils.getMonthDays(year, month)
        // The labels carry no zero padding, so comparing them as strings with the current values
        // works. For example, if today is 2021-06-15 and June 2021 is selected, the list is
        // 1日..15日. Any other month uses the count from `DateUtils.getMonthDays`.
        if (curYear.toString() == szYear && curMonth.toString() == szMonth){
            for (i in 1..curDay){
                dayData?.add("${i}日")
            }
        }else{
            for (i in 1..allDay) {
                dayData?.add("${i}日")
            }
        }
        return dayData
    }
    fun createYear():List<String>?{
        yearData = ArrayList()
        yearData?.clear()
        // The list runs from 2019 up to the current year, so no year after the current one is
        // offered.
        for (i in 2019..curYear){
            yearData?.add("${i}年")
        }
        return yearData
    }

    fun createMonth():List<String>?{
        val szYear = findViewById<PickerView>(R.id.pv_year).currentItem.replace("年","")
        monthData = ArrayList()
        monthData?.clear()
        // The 2019 check comes first, so that year always offers 5月..12月. For the current year the
        // list stops at the current month, for example 1月..6月 in June, and any other year gets all
        // twelve months.
        if (szYear == "2019"){
            for (i in 5..12){
                monthData?.add("${i}月")
            }
        }else{
            if (szYear.toInt() == curYear){
                for (i in 1..curMonth){
                    monthData?.add("${i}月")
                }
            }else{
                for (i in 1..12){
                    monthData?.add("${i}月")
                }
            }
        }
        return monthData
    }
    override fun isBottom(): Boolean {
        // Returning true marks this as a bottom dialog for `BaseDialog`, which fits the
        // bottom-to-top animation style passed in the constructor.
        return true
    }
}
