/*
 * Bottom popup date picker with a year, month and day picker column and a two-entry AM/PM column.
 * initialize fills each column, selects today's date and chains select listeners so that changing
 * the year or month rebuilds the dependent lists. On confirm it reads the selected items, strips
 * their suffix characters and passes year, month, day, the AM/PM label and a zero-padded date
 * string to the callback set through setLeftClick, then dismisses.
 */
package com.prisavel.base.widget.date

import android.content.Context
import com.prisavel.base.R
import com.prisavel.base.databinding.WidgetDateXBinding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.DateUtils
import com.prisavel.base.widget.popup.BottomPopupView

open class DateXWidget(ctx: Context):BottomPopupView<WidgetDateXBinding>(ctx) {

    /**
     * Centre of the year range; createYear reads it, so it is set to the current year before the
     * year list is built.
     */
    var year = 1990
    private var monthData:MutableList<String>?=null
    private var yearData:MutableList<String>?=null
    private var dayData:MutableList<String>?=null
    private var onClick: ((year:String,month:String,day:String,time:String,str:String) -> Unit)? = null

    override fun onCreateViewBinding(): WidgetDateXBinding {
        return createBinding { layoutInflater, viewGroup, b ->
            WidgetDateXBinding.inflate(layoutInflater, viewGroup, b)
        }
    }

    override fun initialize() {
        getBinding()?.let {
            setBackgroundColor(BaseUtils.getColor(R.color.white))
            year = DateUtils.getCurYear()
            val month = DateUtils.getCurMonth()
            val day = DateUtils.getCurDay()

            it.vPvFirst.setData(createYear())
            it.vPvFirst.setSelected("${year}年")
            // A year change rebuilds the month list and then the day list.
            it.vPvFirst.setOnSelectListener { text, index ->
                it.vPvSec.setData(createMonth())
                it.vPvThird.setData(createDay())
            }

            it.vPvSec.setData(createMonth())
            it.vPvSec.setSelected("${month}月")
            // A month change rebuilds only the day list, since month length depends on the
            // selected year and month.
            it.vPvSec.setOnSelectListener { text, index ->
                it.vPvThird.setData(createDay())
            }

            // The year and month selections are made first so that the day count matches today's
            // month.
            it.vPvThird.setData(createDay())
            it.vPvThird.setSelected("${day}日")

            it.vPvRc.setData(listOf("上午","下午"))
            it.vPvRc.setIsLoop(false)

            RxClick.click(it.vTvCancel) {
                dismiss()
            }
            // time holds the AM/PM column's label text, not a number.
            RxClick.click(it.vTvDecide) { _ ->
                val year = year()
                val month = month()
                val day = day()
                val time = it.vPvRc.currentItem
                // For example 2024, 3 and 7 give "2024-03-07".
                val str = "$year-${change(month)}-${change(day)}"
                onClick?.invoke(year,month,day,time,str)
                dismiss()
            }
        }
    }

    /**
     * Text that parses below 10 gets a leading zero, e.g. "7" becomes "07"; text that does not
     * parse counts as 0 and is prefixed too.
     */
    private fun change(text:String?):String{
        return if ((text?.toIntOrNull() ?: 0) < 10){
            "0${text}"
        }else{
            text ?: ""
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setLeftClick(onClick: (year:String,month:String,day:String,time:String,str:String) -> Unit):DateXWidget{
        this.onClick = onClick
        return this
    }

    /**
     * Builds one entry per day, as many as DateUtils.getMonthDays returns for the selected year
     * and month. With no binding it returns the previous list, null before the first build. Throws
     * if the stripped selection is not an integer.
     */
    open fun createDay():MutableList<String>?{
        getBinding()?.let {
            dayData = mutableListOf()
            dayData?.clear()
            val year = it.vPvFirst.currentItem.replace("年","").toInt()
            val month = it.vPvSec.currentItem.replace("月","").toInt()
            val days = DateUtils.getMonthDays(year,month)
            for (i in 1..days){
                dayData?.add("$i"+"日")
            }
        }
        return dayData
    }

    /**
     * Builds 301 entries from year - 150 to year + 150 inclusive, e.g. 1874 to 2174 for 2024.
     */
    open fun createYear():MutableList<String>?{
        yearData = mutableListOf()
        yearData?.clear()
        val start = year - 150
        val end = year + 150
        for (i in start..end){
            yearData?.add("$i"+"年")
        }
        return yearData
    }

    open fun createMonth():MutableList<String>?{
        monthData = mutableListOf()
        monthData?.clear()
        for (i in 1 until 13){
            monthData?.add("$i"+"月")
        }
        return monthData
    }

    /**
     * The three readers fall back to fixed values when there is no binding.
     */
    fun year():String{
        getBinding()?.let {
            val year = it.vPvFirst.currentItem.replace("年","")
            return year
        }
        return "1780"
    }

    fun month():String{
        getBinding()?.let {
            val month = it.vPvSec.currentItem.replace("月","")
            return month
        }
        return "1"
    }

    fun day():String{
        getBinding()?.let {
            val day = it.vPvThird.currentItem.replace("日","")
            return day
        }
        return "1"
    }
}
