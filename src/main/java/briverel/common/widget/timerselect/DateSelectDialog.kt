/*
 * Shows a bottom sheet with year, month and day pickers that covers 150 years before to 150 years
 * after the current year and opens on today. init fills and selects the year list, then the month
 * list, then the day list. That order is needed because createDay parses the selected year and
 * month items. A later year or month change rebuilds the day list, so its length follows the
 * chosen month. Confirm passes the chosen items to the registered callbacks, and cancel runs the
 * reset callback.
 */
package briverel.common.widget.timerselect

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.utils.DateUtils

/**
 * 日期选择
 */
class DateSelectDialog(act: Context) : BaseDialog(act, R.style.Anim_b_to_top) {
    private var yearData: MutableList<String>?=null
    private var monthData: MutableList<String>?=null
    private var dayData: MutableList<String>?=null

    /**
     * Current year, set in init; it is the centre of the year list.
     */
    private var year = 0

    /**
     * reset is run by cancel; ondata and ymd are run by confirm.
     */
    private var reset: (()->Unit)?=null
    private var ondata: ((String)->Unit)?=null
    private var ymd: ((String, String, String)->Unit)?=null

    override fun getLayoutId(): Int {
        return R.layout.dialog_date_select
    }

    override fun init(context: Context) {
        setAttr(.5f)
        year = DateUtils.getCurYear()
        val curMonth = DateUtils.getCurMonth()
        val curDay = DateUtils.getCurDay()
        findViewById<PickerView>(R.id.pv_year).run {
            setData(createYear())
            // Selected by item text, which must match the "<n>年" form that createYear produces.
            setSelected("${year}年")
        }
        findViewById<PickerView>(R.id.pv_month).run {
            setData(createMonth())
            setSelected("${curMonth}月")
        }
        findViewById<PickerView>(R.id.pv_day).run {
            // createDay runs after both selections above, so it builds the days of the current
            // month in the current year.
            setData(createDay())
            setSelected("${curDay}日")
        }

        // A year or month change rebuilds the day list from the selected year and month.
        findViewById<PickerView>(R.id.pv_year).setOnSelectListener { item, position ->
            findViewById<PickerView>(R.id.pv_day).run {
                setData(createDay())
            }
        }
        findViewById<PickerView>(R.id.pv_month).setOnSelectListener { item, position ->
            findViewById<PickerView>(R.id.pv_day).run {
                setData(createDay())
            }
        }

        // Runs reset before closing and reports no picked values.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            reset?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            dismiss()
            // The items are joined as shown, e.g. "2025年3月8日". The day item is included even when
            // the day column is hidden.
            ondata?.invoke(findViewById<PickerView>(R.id.pv_year).getCurrentItem()+findViewById<PickerView>(R.id.pv_month).getCurrentItem()+findViewById<PickerView>(R.id.pv_day).getCurrentItem())


            // The unit characters are stripped and month and day are padded to two digits, e.g.
            // "3月" becomes "03". toInt throws if an item is not numeric.
            ymd?.invoke(findViewById<PickerView>(R.id.pv_year).getCurrentItem().replace("年",""),findViewById<PickerView>(R.id.pv_month).getCurrentItem().replace("月","").toInt().run {

                if (this<10)"0$this" else "$this"
            },findViewById<PickerView>(R.id.pv_day).getCurrentItem().replace("日","").toInt().run {

                if (this<10)"0$this" else "$this"
            })
        }
    }

    /**
     * Sets the cancel label and the callback cancel runs.
     */
    fun setLeft(text: String,reset:()->Unit) {
        findViewById<TextView>(R.id.tv_cancel)?.text = text
        this.reset = reset
    }

    /**
     * Receives the joined item text on confirm; it can be set alongside the three-part overload,
     * and both run.
     */
    fun setOnDate(ondata:(String)->Unit) {
        this.ondata = ondata
    }

    fun setHideDay() {
        findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE
    }

    /**
     * 回调年、月、日，月和日补足两位
     */
    fun setOnDate(ymd:(String,String,String)->Unit) {
        this.ymd = ymd
    }

    /**
     * 是否滚动列表
     */
    fun setIsLoop(isloop: Boolean) {
        findViewById<PickerView>(R.id.pv_year).setIsLoop(isloop)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(isloop)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(isloop)
    }


    /**
     * 创建选中年月对应的天数数据
     */
    fun createDay(): List<String>? {
        dayData = ArrayList()
        dayData?.clear()
        // Parsed with toInt, so numeric year and month items must already be selected. February of
        // a leap year gives 29 items, "1日" to "29日".
        val year = findViewById<PickerView>(R.id.pv_year).currentItem.replace("年","").toInt()
        val month = findViewById<PickerView>(R.id.pv_month).currentItem.replace("月","").toInt()
        val dayNum = DateUtils.getMonthDays(year,month)
        var count = 1
        while (count <= dayNum) {
            dayData?.add("${count++}日")
        }
        return dayData
    }

    /**
     * 创建年份数据，当前年前后各150年
     */
    fun createYear(): List<String>? {
        yearData = ArrayList()
        yearData?.clear()
        // 301 items, from year-150 through year+150.
        var count = year - 150
        while (count <= year + 150) {
            yearData?.add( "${count++}年" )
        }
        return yearData
    }

    /**
     * 创建对应的月份数据
     */
    fun createMonth(): List<String>? {
        monthData = ArrayList()
        monthData?.clear()
        var count = 1
        while (count <= 12) {
            monthData?.add( "${count++}月" )
        }
        return monthData
    }

    /**
     * 1 hides the day column and 2 hides month and day; any other value changes nothing. Returns
     * the dialog for chaining.
     */
    fun setShowType(type: Int):DateSelectDialog{
        when(type){
            1->{findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE}
            2->{
                findViewById<LinearLayout>(R.id.vMouthContent).visibility = View.GONE
                findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE
            }
        }
        return this
    }

    override fun isBottom(): Boolean {
        return true
    }
}
