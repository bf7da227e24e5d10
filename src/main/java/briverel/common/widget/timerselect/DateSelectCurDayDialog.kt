/*
 * Shows a bottom sheet with year, month and day pickers that offers dates from today onward, and
 * the full calendar once a later year is picked. init fills the year list from the current year,
 * then the month list from the current month, then the day list from today, each selected at index
 * 0. The year and month select listeners rebuild the lists below them, and use the "from now"
 * builders only when index 0 is picked. The builders read the items the pickers currently show, so
 * the year list must be set before the month list and both before the day list. Confirm hands the
 * picked items to the registered callbacks; cancel runs the reset callback.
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
 * 日期选择 以当前时间往后面选
 */
class DateSelectCurDayDialog(act: Context) : BaseDialog(act, R.style.Anim_b_to_top) {
    /**
     * Each builder assigns a new list here and returns it, so a later build does not alter a list
     * already given to a picker.
     */
    private var yearData: MutableList<String>?=null
    private var monthData: MutableList<String>?=null
    private var dayData: MutableList<String>?=null

    /**
     * Current year, set in init; it is the start of the year list and the fallback when the year
     * item can't be parsed.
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

    /**
     * Days in the month the month picker shows, for the year the year picker shows.
     */
    private fun getDays(): Int {
        return getYearMonthDays()
    }

    /**
     * 选中年份（无法解析时用当前年）在指定月份的天数，month<=0 时取选中的月份
     */
    private fun getYearMonthDays(month: Int = 0) : Int  {
        // The year item minus "年", so "2025年" gives 2025; when the item is missing or not a
        // number, year is used. createYear calls this from init before the year picker has data.
        var m = findViewById<PickerView>(R.id.pv_year).currentItem?.replace("年","")?.run { toIntOrNull()?: year}?:year
        var n = month
        if (n<=0){
            // A month of 0 or less means the month picker's item is used, falling back to the
            // current month.
            n = findViewById<PickerView>(R.id.pv_month).currentItem?.replace("月","")?.run { toIntOrNull()?: DateUtils.getCurMonth()}?:DateUtils.getCurMonth()
        }

        return DateUtils.getMonthDays(m,n)
    }

    override fun init(context: Context) {
        setAttr(.5f)
        setIsLoop(false)
        year = DateUtils.getCurYear()
        val curMonth = DateUtils.getCurMonth()
        val curDay = DateUtils.getCurDay()
        // createCurMonth and createCurDay read the year and month items, so the year list is set
        // first, then the month list, then the day list.
        findViewById<PickerView>(R.id.pv_year).run {
            setData(createYear())
            setSelected(0)
        }
        findViewById<PickerView>(R.id.pv_month).run {
            setData(createCurMonth())
            setSelected(0)
        }
        // Index 0 is the first offered year; it limits months to those from now on, and days start
        // from today only if the month is also at index 0. Any later year gets all 12 months and
        // full-length days.
        findViewById<PickerView>(R.id.pv_year).setOnSelectListener {item, position->
                if (position == 0){//选择当年

                    findViewById<PickerView>(R.id.pv_month).run {
                        setData(createCurMonth())
                    }
                    if (0 == findViewById<PickerView>(R.id.pv_month).currentSelected) {//选择当月
                        findViewById<PickerView>(R.id.pv_day).run {
                            setData(createCurDay())
                        }
                    }else{
                        findViewById<PickerView>(R.id.pv_day).run {
                            setData(createDay())
                        }
                    }
                }else{//选择后面的年
                    findViewById<PickerView>(R.id.pv_month).run {
                        setData(createMonth())
                    }
                    findViewById<PickerView>(R.id.pv_day).run {
                        setData(createDay())
                    }
                }

        }

        // The day list starts from today only when both the month and the year are at index 0;
        // otherwise createDay gives the whole month.
        findViewById<PickerView>(R.id.pv_month).setOnSelectListener { item, position ->
            if (position == 0) {
                if (0 == findViewById<PickerView>(R.id.pv_year).currentSelected) {
                    findViewById<PickerView>(R.id.pv_day).run {
                        setData(createCurDay())
                    }
                } else {
                    findViewById<PickerView>(R.id.pv_day).run {
                        setData(createDay())
                    }
                }
            }else{
                findViewById<PickerView>(R.id.pv_day).run {
                    setData(createDay())
                }
            }

        }

        // Built last because createCurDay parses the year and month items selected just above.
        findViewById<PickerView>(R.id.pv_day).run {
            setData(createCurDay())
            setSelected(0)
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


            // The unit characters are stripped and month and day are padded to two digits, so "3月"
            // and "8日" give "2025", "03", "08". toInt throws if an item is not a plain number.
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
     * Receives the joined text of the three items on confirm; it can be set alongside the
     * three-part overload, and both run.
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
        // Always "1日" up to the month length; February of a leap year gives 29 items.
        val dayNum = getDays()
        var count = 1
        while (count <= dayNum) {
            dayData?.add("${count++}日")
        }
        return dayData
    }

    /**
     * 创建从当天开始的天数数据
     */
    fun createCurDay(): List<String>? {
        dayData = ArrayList()
        dayData?.clear()
        // Parsed with toInt, so the year and month pickers must already hold numeric items.
        val year = findViewById<PickerView>(R.id.pv_year).currentItem.replace("年","").toInt()
        val month = findViewById<PickerView>(R.id.pv_month).currentItem.replace("月","").toInt()
        var dayNum = 0
        var curDay = DateUtils.getCurDay()
        // The length of today's calendar month in the selected year, not of the selected month.
        val maxDays = getYearMonthDays(DateUtils.getCurMonth())
        // Today's day exceeds maxDays only when the selected year's version of this month is
        // shorter. For example, today is 29 February of a leap year and a non-leap year is
        // selected: maxDays is 28, the start becomes 29-28 = 1, and the end is the selected
        // month's length, or January of the next year when month 12 is selected.
        if (curDay > maxDays) {
            if (month == 12) {
               dayNum = DateUtils.getMonthDays(year+1, 1)
            }else{
               dayNum = DateUtils.getMonthDays(year,month)
            }
        }else{
            dayNum = maxDays
        }
        if (curDay>maxDays){
            curDay -= maxDays
        }

        // Without overflow, e.g. today the 15th of a 30-day month, this yields "15日" to "30日", 16
        // items.
        while (curDay <= dayNum) {
            dayData?.add("${curDay++}日")
        }
        return dayData
    }

    /**
     * 创建年份数据，从当前年（跨年时从下一年）开始往后150年
     */
    fun createYear(): List<String>? {
        yearData = ArrayList()
        yearData?.clear()
        // Normally the list runs from the current year to year+150, 151 items.
        var count = year
        val curDay = DateUtils.getCurDay()
        var curMonth = DateUtils.getCurMonth()
        var curHour = DateUtils.getCurHour()
        // If today's day exceeds this month's length and the next month would pass December, the
        // list starts at the next year instead, giving 150 items.
        if (curDay>getYearMonthDays(curMonth)) {
            curMonth += 1
            if (curMonth>12)
            {
                count += 1
                while (count <= (year + 150)) {
                    yearData?.add( "${count++}年" )
                }
                return yearData
            }
        }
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
     * 创建当前年之后的月份数
     */
    fun createCurMonth(): List<String>? {
        monthData = ArrayList()
        monthData?.clear()
        // Starts at the current month, so month 5 gives "5月" to "12月", 8 items.
        var count = DateUtils.getCurMonth()
        val curDay = DateUtils.getCurDay()
        var curHour = DateUtils.getCurHour()

        // If today's day exceeds this month's length in the selected year, the list starts one
        // month later; past December it becomes the full "1月" to "12月".
        if (curDay>getYearMonthDays(count)) {
            count += 1 
            if (count>12) {
                count = 1
                while (count <= 12) {
                    monthData?.add( "${count++}月" )
                }
                return monthData
            }
        }
        while (count <= 12) {
            monthData?.add( "${count++}月" )
        }
        return monthData
    }

    /**
     * 1 hides the day column and 2 hides month and day; any other value changes nothing. Returns
     * the dialog for chaining.
     */
    fun setShowType(type: Int):DateSelectCurDayDialog{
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
