/*
 * Shows a bottom dialog of three wheel pickers for choosing a date from today onward, up to 150
 * years ahead. init fills the year, month and day wheels from the current date. In the first year
 * only the months from now on are offered, and in its first month only the days from today; any
 * other choice gets all twelve months and the full month length. Select listeners rebuild the
 * lower wheels when a higher one changes. Confirm passes the choice to the one-string callback and
 * to the three-part callback.
 */
package briverel.common.widget.timerselect

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog
import kotlinx.android.synthetic.main.dialog_date_select.*

import briverel.common.R
import briverel.common.utils.DateUtils

/**
 * 选择日期
 */
class DateSelectFormCurDayDialog(act:Context):BaseDialog(act,R.style.Anim_b_to_top){
    /**
     * Current year, set in init; createYear lists 150 years on from it.
     */
    private var year = 0
    /**
     * Day count of the current month, set in init before any list is built. createYear,
     * createCurMonth and createCurDay compare today's day with it to decide whether to shift into
     * the next month.
     */
    private var days = 0
    private var yearData:MutableList<String>? = null
    private var monthData:MutableList<String>? = null
    private var dayData:MutableList<String>? = null
    private var reset:(()->Unit)? = null
    private var ondata:((String)->Unit)? = null
    private var ymd:((String,String,String)->Unit)? = null

    override fun isBottom(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_date_select
    }

    fun setLeft(text:String,reset:()->Unit){
        findViewById<TextView>(R.id.tv_cancel)?.text = text
        this.reset = reset
    }

    fun setOnDate(ondata:(String)->Unit){
        this.ondata = ondata
    }
    fun setHideDay(){
        findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE
    }

    /**
     * Both setOnDate callbacks may be set; confirm invokes each one that is non-null.
     */
    fun setOnDate(ymd:(String,String,String)->Unit){
        this.ymd = ymd
    }

    fun setIsLoop(loop:Boolean){
        pv_year.setIsLoop(loop)
        pv_month.setIsLoop(loop)
        pv_day.setIsLoop(loop)
    }

    override fun init(context: Context) {
        setAttr(0.5f)
        setIsLoop(false)
        year = DateUtils.getCurYear()
        val m = DateUtils.getCurMonth()
        DateUtils.getCurDay()
        // days must be ready here, because createYear and createCurMonth just below read it.
        days = DateUtils.getMonthDays(year,m)

        pv_year.setData(createYear())
        pv_year.setSelected(0)
        pv_month.setData(createCurMonth())
        pv_month.setSelected(0)

        // Index 0 is the earliest year, which keeps the lists limited to today onward.
        pv_year.setOnSelectListener { text, index->
            // Months first: the day list is worked out from the month shown after the change.
            if(index==0){
                pv_month.setData((createCurMonth()))
                pv_day.setData(createCurDay())
            }else{
                pv_month.setData((createMonth()))
                pv_day.setData(createDay())
            }
        }
        pv_month.setOnSelectListener { text, index->
            if(index==0&&pv_year.currentSelected==0){
                pv_day.setData(createCurDay())
            }else{
                pv_day.setData(createDay())
            }
        }

        // Filled only after the year and month wheels are set to their first item, because
        // createCurDay reads their current items.
        pv_day.setData(createCurDay())
        pv_day.setSelected(0)

        // Cancel runs the setLeft callback, if any, and then closes.
        tv_cancel.setOnClickListener {
            reset?.invoke()
            dismiss()
        }
        tv_decide.setOnClickListener {
            dismiss()
            // Joins the raw items with their 年/月/日 suffixes kept. The three-part form drops the
            // suffixes and pads month and day to two digits, so 5月 becomes "05" and 12月 stays
            // "12".
            ondata?.invoke(pv_year.getCurrentItem()+pv_month.getCurrentItem()+pv_day.getCurrentItem())
            ymd?.invoke(
                    pv_year.currentItem.replace("年","")
                    ,pv_month.currentItem .replace("月","").toInt().let { if(it<10) "0$it" else "$it" }
                    ,pv_day.currentItem .replace("日","").toInt().let { if(it<10) "0$it" else "$it" })
        }
    }

    fun createDay():List<String>?{
        dayData = arrayListOf()
        dayData?.clear()

        // Reads the wheels' current items, so the list runs from 1日 up to the count for whichever
        // year and month are shown.
        val y = pv_year.currentItem.replace("年","").toInt()
        val m = pv_month.currentItem .replace("月","").toInt()
        // days of the selected month, not of the current one
        val d = DateUtils.getMonthDays(y,m)
        for (i in 1..d) {
            dayData?.add("${i}日")
            if(i==d) break

        }
        return dayData
    }
    fun createCurDay():List<String>?{
        dayData = arrayListOf()
        dayData?.clear()

        val y = pv_year.currentItem.replace("年","").toInt()
        val m = pv_month.currentItem .replace("月","").toInt()
        val md = DateUtils.getCurDay()
        DateUtils.getCurHour()

        // Normally today's day is within days, so the list runs from today to month end: the 20th
        // in a 31-day month gives 20日 to 31日. If it exceeds days, the list moves into the next
        // month (January of the next year after December) and starts at md - days.
        var todayDays = if(md> days){
           if(m==12) DateUtils.getMonthDays(y+1,1) else DateUtils.getMonthDays(y,m+1)
        }else days

        var firstDay = if(md> days){md-days}else md
        for (i in firstDay..todayDays) {
            dayData?.add("${i}日")
            if(i==todayDays) break

        }
        return dayData
    }

    fun createYear():List<String>?{
        yearData = arrayListOf()
        yearData?.clear()
        val md = DateUtils.getCurDay()
        val m = DateUtils.getCurMonth()
        DateUtils.getCurHour()
        // Same shift rule: when the shift passes December, the year list starts one year later.
        var mm = if(md> days){
            m+1
        }else m
        var start = year
        if(mm>12){
            start = year+1
        }

        // Inclusive range, so it gives 151 entries, or 150 when the start moved to the next year.
        for (i in start..year+150) {
            yearData?.add("${i}年")
            if(i==year+150) break
        }
        return yearData
    }

    fun createMonth():List<String>?{
        monthData = arrayListOf()
        monthData?.clear()
        for (i in 1..12) {
            monthData?.add("${i}月")
            if(i==12) break
        }
        return monthData
    }

    fun createCurMonth():List<String>?{
        monthData = arrayListOf()
        monthData?.clear()
        val m = DateUtils.getCurMonth()
        val md = DateUtils.getCurDay()
        DateUtils.getCurHour()


        // Months run from the current month to 12月, or from the next month when shifted. A shift
        // out of December gives all twelve.
        when {
            md> days ->
                when {
                    m+1>12 -> {
                        for (i in 1..12) {
                            monthData?.add("${i}月")
                            if(i==12) break
                        }
                    }
                    else -> {
                        for (i in m+1..12) {
                            monthData?.add("${i}月")
                            if(i==12) break
                        }
                    }
                }
            else -> {
                for (i in m..12) {
                    monthData?.add("${i}月")
                    if(i==12) break
                }
            }
        }
        return monthData
    }

    //1.年月   2.年
    fun setShowType(type:Int): DateSelectFormCurDayDialog {
        when(type){
            1-> findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE
            2->{findViewById<LinearLayout>(R.id.vMouthContent).visibility = View.GONE;findViewById<LinearLayout>(R.id.vDayContent).visibility = View.GONE  }
        }
        return this
    }
}
