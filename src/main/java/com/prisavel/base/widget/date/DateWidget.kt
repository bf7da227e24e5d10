/*
 * A bottom popup date and time picker built from wheel views for year, month, day, hour and
 * minute, whose year, month and day items carry the suffixes 年, 月 and 日 that the readers strip
 * off. initialize fills each wheel and selects the current date and time. Changing the year or
 * month wheel rebuilds the month and day lists through createMonth and createDay, which read the
 * wheels' current selections, so the year wheel must be set before them. dateType picks the
 * visible wheel groups and the formats used by getTime, dateToStamp and setValue. Confirm passes
 * the selection to onClick, and every wheel change reports it to changeDate.
 */
package com.prisavel.base.widget.date

import android.content.Context
import com.prisavel.base.R
import com.prisavel.base.databinding.WidgetDateBinding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.DateUtils
import com.prisavel.base.widget.popup.BottomPopupView

class DateWidget(ctx: Context): BottomPopupView<WidgetDateBinding>(ctx) {

    /**
     * Confirm callback: year, month and day without suffixes, then a dash-joined date whose month
     * and day are zero-padded by setAddO; null until setLeftClick is called.
     */
    private var onClick: ((String, String, String, String) -> Unit)? = null

    private var yearData: MutableList<String>? = null
    private var monthData: MutableList<String>? = null
    private var dayData: MutableList<String>? = null
    /**
     * Centre of the year range built by createYear; initialize overwrites it with the current year
     * before building that list.
     */
    var year = 1990
    /**
     * Receives year, month, day, hour, minute and a seconds value; setChangeValue always passes
     * "0" as the last one.
     */
    private var changeDate: ((String, String, String, String, String, String) -> Unit)? = null
    /**
     * 1 is year only, 2 year and month, 3 year, month and day, 4 adds hour and minute; any other
     * value leaves visibility unchanged in setDateType, but getTime and dateToStamp handle it like
     * 4 through their else branches.
     */
    private var dateType = 3

    override fun onCreateViewBinding(): WidgetDateBinding {
        return createBinding(WidgetDateBinding::inflate)
    }

    /**
     * 通用日期时间选择器
     */

    override fun initialize() {
        binding?.apply {
            setBackgroundColor(BaseUtils.getColor(R.color.white))
            //获取当前年月日
            year = DateUtils.getCurYear()
            val month = DateUtils.getCurMonth()
            val day = DateUtils.getCurDay()

            // The year must be selected before the month and day lists are built, since createDay
            // parses vPvFirst.currentItem.
            vPvFirst.setData(createYear())
            vPvFirst.setSelected("${year}年")
            // Rebuilding the month and day lists keeps the wheels valid after a year change.
            vPvFirst.setOnSelectListener { text, pos ->
                vPvSec.setData(createMonth())
                // The day count comes from DateUtils.getMonthDays for the year and month now
                // selected.
                vPvThird.setData(createDay())
                setChangeValue()
            }
            vPvSec.setData(createMonth())
            vPvSec.setSelected(month.toString() + "月")
            vPvSec.setOnSelectListener { text, pos ->
                vPvThird.setData(createDay())
                setChangeValue()
            }
            // Built after the month is selected so the list matches that month.
            vPvThird.setData(createDay())
            vPvThird.setSelected(day.toString() + "日")
            vPvThird.setOnSelectListener { text, pos ->
                setChangeValue()
            }
            // Hour and minute wheels are filled for every dateType, so setChangeValue and getTime
            // can read them even when hidden.
            setHourData()
            setMinData()
            setSecondData()

            RxClick.click(vTvCancel) { dismiss() }

            // Example: wheels at 2024年, 3月, 5日 give "2024", "3", "5" and "2024-03-05"; this output
            // does not depend on dateType and never includes hour or minute.
            RxClick.click(vTvDecide) {
                val y = year()
                val m = month()
                val d = day()
                val f = "$y-${setAddO(m)}-${setAddO(d)}"
                onClick?.invoke(y, m, d, f)
                dismiss()
            }
            // Applies the stored type now that the binding exists; a setDateType call made before
            // the binding exists only records the value.
            setDateType(dateType)
        }
    }

    /**
     * Prefixes "0" when the value is below 10, so "3" becomes "03" and "12" stays; text that isn't
     * a number counts as 0 and gets the prefix too.
     */
    private fun setAddO(text: String?): String {
        return if ((text?.toIntOrNull() ?: 0) < 10) {
            "0$text"
        } else {
            text ?: ""
        }
    }

    /**
     * Returns this widget, so calls can be chained.
     */
    fun setLeftClick(onClick: (String, String, String, String) -> Unit) = apply {
        this.onClick = onClick
    }

    /**
     * Each type passes 1 for the wheel groups it uses and -1 for the rest; the year wheel is never
     * changed here.
     */
    fun setDateType(dateType: Int = 3) = apply {
        this.dateType = dateType
        binding?.apply {
            when(dateType) {
                1 -> {
                    //年
                    BaseUtils.setVisible(vMonthContent, -1)
                    BaseUtils.setVisible(vDayContent, -1)
                    BaseUtils.setVisible(vHourContent, -1)
                    BaseUtils.setVisible(vMinuteContent, -1)
                }
                2 -> {
                    //年月
                    BaseUtils.setVisible(vMonthContent, 1)
                    BaseUtils.setVisible(vDayContent, -1)
                    BaseUtils.setVisible(vHourContent, -1)
                    BaseUtils.setVisible(vMinuteContent, -1)
                }
                3 -> {
                    //年月日
                    BaseUtils.setVisible(vMonthContent, 1)
                    BaseUtils.setVisible(vDayContent, 1)
                    BaseUtils.setVisible(vHourContent, -1)
                    BaseUtils.setVisible(vMinuteContent, -1)
                }
                4 -> {
                    //年月日时分
                    BaseUtils.setVisible(vMonthContent, 1)
                    BaseUtils.setVisible(vDayContent, 1)
                    BaseUtils.setVisible(vHourContent, 1)
                    BaseUtils.setVisible(vMinuteContent, 1)
                }
            }
        }
    }

    fun setChangeValue() {
        binding?.apply {
            // Without a listener the wheels are not read at all.
            if (changeDate == null) {
                return
            }
            val year = vPvFirst.currentItem.replace("年", "")
            val month = vPvSec.currentItem.replace("月", "")
            val day = vPvThird.currentItem.replace("日", "")
            val hour = vPvHour.currentItem
            val minute = vPvMinute.currentItem
            changeDate?.invoke(year, month, day, hour, minute, "0")
        }
    }

    fun setOnChangeDate(changeDate: (String, String, String, String, String, String) -> Unit) {
        this.changeDate = changeDate
    }

    /**
     * Builds one "<n>日" item for each day of the month selected on the year and month wheels;
     * toInt throws if either selection isn't a number plus its suffix. With no binding the
     * previous list, or null, is returned.
     */
    fun createDay(): MutableList<String>? {
        binding?.apply {
            dayData = mutableListOf()
            dayData?.clear()
            //获取当前年月
            val curNy = vPvFirst.currentItem.replace("年", "").toInt()
            val curMy = vPvSec.currentItem.replace("月", "").toInt()
            val days = DateUtils.getMonthDays(curNy, curMy)
            for (i in 1..days) {
                dayData?.add("${i}日")
            }
        }
        return dayData
    }

    fun createYear(): MutableList<String>? {
        yearData = mutableListOf()
        yearData?.clear()
        // Example: year 2024 gives 1874年 through 2174年, 301 items.
        for( i in (year - 150)..(year+150)) {
            yearData?.add("${i}年")
        }
        return yearData
    }

    fun createMonth(): MutableList<String>? {
        monthData = mutableListOf()
        monthData?.clear()
        for (i in 1..12) {
            monthData?.add("${i}月")
        }
        return monthData
    }

    /**
     * Items are two-digit strings "00" to "23", so the current hour is padded the same way for
     * setSelected to find it.
     */
    private fun setHourData() {
        binding?.apply {
            //获取当前时分秒
            val list = mutableListOf<String>()
            for (i in 0..23) {
                if (i < 10) {
                    list.add("0$i")
                } else {
                    list.add("$i")
                }
            }
            vPvHour.setData(list)
            vPvHour.setIsLoop(false)
            val hour = DateUtils.getCurHour()
            val hourStr = if (hour < 10) "0$hour" else "$hour"
            vPvHour.setSelected(hourStr)
            vPvHour.setOnSelectListener { text, pos ->
                setChangeValue()
            }
        }
    }

    private fun setSecondData() {
    }

    /**
     * Items are "00" to "59", and the current minute is padded the same way as in setHourData.
     */
    private fun setMinData() {
        binding?.apply {
            //获取当前时分秒
            val list = mutableListOf<String>()
            for (i in 0..59) {
                if (i < 10) {
                    list.add("0$i")
                } else {
                    list.add("$i")
                }
            }
            vPvMinute.setData(list)
            vPvMinute.setIsLoop(false)
            val min = DateUtils.getCurMinute()
            val minStr = if (min < 10) "0$min" else "$min"
            vPvMinute.setSelected(minStr)
            vPvMinute.setOnSelectListener { text, pos ->
                setChangeValue()
            }
        }
    }

    /**
     * These readers return wheel text with the suffix removed, or a fixed string when there is no
     * binding.
     */
    fun year(): String {
        binding?.apply {
            return vPvFirst.currentItem.replace("年", "")
        }
        return "1780"
    }

    fun month(): String {
        binding?.apply {
            return vPvSec.currentItem.replace("月", "")
        }
        return "1"
    }

    fun day(): String {
        binding?.apply {
            return vPvThird.currentItem.replace("日", "")
        }
        return "1"
    }

    fun hour(): String {
        binding?.apply {
            return vPvHour.currentItem
        }
        return "1"
    }

    fun minute(): String {
        binding?.apply {
            return vPvMinute.currentItem
        }
        return "1"
    }

    /**
     * Example: 2024年, 3月, 5日, 09, 07 give "2024" for type 1, "2024/03" for 2, "2024/03/05" for 3,
     * and "2024/3/05 09:07" otherwise, where the month stays unpadded.
     */
    fun getTime(): String {
        binding?.apply {
            val year = vPvFirst.currentItem.replace("年", "")
            val month = vPvSec.currentItem.replace("月", "").toIntOrNull() ?: 1
            val day = vPvThird.currentItem.replace("日", "").toIntOrNull() ?: 1
            val hour = vPvHour.currentItem
            val minute = vPvMinute.currentItem

            val m = if (month < 10) "0$month" else "$month"
            val d = if (day < 10) "0$day" else "$day"
            return when(dateType) {
                1 -> {
                    year
                }
                2 -> {
                    "$year/$m"
                }
                3 -> {
                    "$year/$m/$d"
                }
                else -> {
                    "$year/${month}/$d $hour:$minute"
                }
            }
        }
        return ""
    }

    /**
     * Types 1 and 2 return plain numbers, not timestamps: 2024 and 202403 in the getTime example;
     * the other types are parsed by DateUtils.dateFormat2Stamp with the pattern shown. Returns 0
     * when there is no binding.
     */
    fun dateToStamp(): Long {
        binding?.apply {
            val year = vPvFirst.currentItem.replace("年", "")
            val month = vPvSec.currentItem.replace("月", "").toIntOrNull() ?: 1
            val day = vPvThird.currentItem.replace("日", "").toIntOrNull() ?: 1
            val hour = vPvHour.currentItem
            val minute = vPvMinute.currentItem

            val m = if (month < 10) "0$month" else "$month"
            val d = if (day < 10) "0$day" else "$day"
            return when(dateType) {
                1 -> {
                    year.toLong()
                }
                2 -> {
                    "$year$m".toLong()
                }
                3 -> {
                    val date = "$year/$m/$d"
                    DateUtils.dateFormat2Stamp(date, "yyyy/MM/dd")
                }
                else -> {
                    val date = "$year/${month}/$d $hour:$minute"
                    DateUtils.dateFormat2Stamp(date, "yyyy/MM/dd HH:mm")
                }
            }
        }
        return 0L
    }

    /**
     * Reads strings in the slash format getTime produces for the same dateType, and ignores input
     * with the wrong number of parts. Month and day go through toIntOrNull so "03" selects "3月",
     * with 1 used when parsing fails; year, hour and minute are passed unchanged, so they must
     * match the items exactly.
     */
    fun setValue(value: String?) {
        if (value.isNullOrEmpty()) {
            return
        }
        binding?.apply {
            when(dateType) {
                1 -> {
                    vPvFirst?.setSelected("${value}年")
                }
                2 -> {
                    //拆分
                    val list = value.split("/")
                    if (list.size == 2) {
                        vPvFirst.setSelected("${list[0]}年")
                        vPvSec.setSelected("${list[1].toIntOrNull() ?: 1}月")
                    }
                }
                3 -> {
                    val list = value.split("/")
                    if (list.size == 3) {
                        vPvFirst.setSelected("${list[0]}年")
                        vPvSec.setSelected("${list[1].toIntOrNull() ?: 1}月")
                        vPvThird.setSelected("${list[2].toIntOrNull() ?: 1}日")
                    }
                }
                else -> {
                    // Example: "2024/3/05 09:07" splits into a date and a time; the time needs two
                    // or more colon parts, so "09:07:30" also works and the seconds are ignored.
                    val list = value.split(" ")
                    if (list.size == 2) {
                        val list2 = list[0].split("/")
                        if (list2.size == 3) {
                            vPvFirst.setSelected("${list2[0]}年")
                            vPvSec.setSelected("${list2[1].toIntOrNull() ?: 1}月")
                            vPvThird.setSelected("${list2[2].toIntOrNull() ?: 1}日")
                        }

                        val list3 = list[1].split(":")
                        if (list3.size >= 2) {
                            vPvHour.setSelected(list3[0])
                            vPvMinute.setSelected(list3[1])
                        }
                    }
                }
            }
        }
    }
}
