/*
 * A bottom date-and-time picker dialog. It fills three picker columns: labelled days spanning the
 * previous, current and next month; hours 0–23; and ten-minute steps. It then preselects the next
 * ten-minute slot after the current time. On confirm, it rebuilds "yyyy-MM-dd HH:mm" from the
 * chosen labels and passes it to the listener set with setValue, then dismisses. setTitle and
 * setValue return the dialog, so they can be chained.
 */
package briverel.common.widget.common

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.utils.DateUtils
import briverel.common.widget.timerselect.PickerView

class TimeNewDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_time_new
    }

    protected override fun isBottom(): Boolean {
        return true
    }

    data class DateModel(val date: String, val week: String)

    override fun init(context: Context) {
        setAttr(0.5f)

        val list = mutableListOf<DateModel>()

        val curDay = DateUtils.getCurDay()
        var curMonth = DateUtils.getCurMonth()
        var curYear = DateUtils.getCurYear()

        // 当月一共有多少天
        val monthDays = DateUtils.getMonthDays(curYear, curMonth)
        // 当月的下月
        var nextMonth = if (curMonth == 12) 1 else curMonth + 1
        // 当月的下年
        var nextYear = if (curMonth == 12) curYear + 1 else curYear
        // 当月的上月
        var lastMonth = if (curMonth == 1) 12 else curMonth - 1
        // 当月的上年
        var lastYear = if (curMonth == 1) curYear - 1 else curYear
        // 上月一共多少天
        val lastMonthDays = DateUtils.getMonthDays(lastYear, lastMonth)
        // 第几条
        var i = maxOf(curDay - 30, 1 - lastMonthDays)
        while (i < curDay + 30 && i - monthDays <= DateUtils.getMonthDays(nextYear, nextMonth)) {
            if (i <= 0) {
                // Example: with a 31-day previous month, i = 0 gives day 31 and i = -15 gives day
                // 16.
                val day = lastMonthDays + i
                val ydm = getYDM(lastYear, lastMonth, day)
                val week =
                    "${lastMonth}月${day}日" + "(周${DateUtils.getDayWeekDay(lastYear, lastMonth, day)})"
                list.add(DateModel(ydm, week))
            } else if (i <= monthDays) {
                val ydm = getYDM(curYear, curMonth, i)
                val week =
                    "${curMonth}月${i}日" + "(周${DateUtils.getDayWeekDay(curYear, curMonth, i)})"
                list.add(DateModel(ydm, week))
            } else {
                val day = i - monthDays
                val ydm = getYDM(nextYear, nextMonth, day)
                val week =
                    "${nextMonth}月${day}日" + "(周${DateUtils.getDayWeekDay(nextYear, nextMonth, day)})"
                list.add(DateModel(ydm, week))
            }
            i++
        }
        /**
         * The day column shows only the month/day/weekday labels. On confirm, the label is matched
         * back to its DateModel to recover the zero-padded date.
         */
        findViewById<PickerView>(R.id.pv_year).setData(list.map {
            it.week
        })
        findViewById<PickerView>(R.id.pv_year).setSelected(
            "${curMonth}月${curDay}日" + "(周${DateUtils.getDayWeekDay(curYear, curMonth, curDay)})"
        )

        val hours = mutableListOf<String>()
        for (i in 0..23) {
            hours.add(i.toString())
        }
        findViewById<PickerView>(R.id.pv_month).setData(hours)
        /**
         * Each item is a ten-minute step, and the pickers are selected and read by these strings.
         */
        val miniters = mutableListOf("00", "10", "20", "30", "40", "50", "00", "10", "20", "30", "40", "50")
        findViewById<PickerView>(R.id.pv_day).setData(miniters)

        /**
         * curMinute holds the tens digit of the current minute, from 0 to 5.
         */
        val curMinute = DateUtils.getCurMinute() / 10
        if (curMinute == 5) {
            // 50分以后进到下一个整点
            val curHour = DateUtils.getCurHour()
            // 23点进到0点
            if (curHour == 23) {
                findViewById<PickerView>(R.id.pv_month).setSelected("0")
                // At 23:50 or later the selection rolls over to the day after today: its label is
                // found by today's index plus one. getOrNull leaves the day unchanged when today
                // is the last entry.
                list.getOrNull(list.indexOfFirst { it.date == getYDM(curYear, curMonth, curDay) } + 1)?.let {
                    findViewById<PickerView>(R.id.pv_year).setSelected(it.week)
                }
            } else {
                findViewById<PickerView>(R.id.pv_month).setSelected("${curHour + 1}")
            }
            findViewById<PickerView>(R.id.pv_day).setSelected("00")
        } else {
            val curHour = DateUtils.getCurHour()
            findViewById<PickerView>(R.id.pv_month).setSelected("${curHour}")
            // Rounds up to the next ten-minute step. Example: 14:37 gives tens digit 3, so "40" is
            // selected with hour 14.
            findViewById<PickerView>(R.id.pv_day).setSelected("${curMinute * 10 + 10}")

        }

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            val date = list.firstOrNull { item ->
                item.week == findViewById<PickerView>(R.id.pv_year).getCurrentItem()
            }
            // The pickers return strings, so the hour and minute are parsed back to numbers, with
            // 0 used when parsing fails, and zero-padded to two digits below.
            val hour = findViewById<PickerView>(R.id.pv_month).getCurrentItem().toIntOrNull() ?: 0
            val minute = findViewById<PickerView>(R.id.pv_day).getCurrentItem().toIntOrNull() ?: 0

            val minuteString = if (minute < 10) {
                "0$minute"
            } else {
                "$minute"
            }

            val hourString = if (hour < 10) {
                "0$hour"
            } else {
                "$hour"
            }

            val textStr = date?.date + " " + hourString + ":" + minuteString
            value?.invoke(textStr)
            dismiss()
        }


    }

    /**
     * Zero-pads month and day to two digits. Example: month 3 and day 5 become "03" and "05",
     * joined with the year by dashes. This string is both the DateModel key and the confirmed
     * value.
     */
    private fun getYDM(year: Int, month: Int, day: Int): String {
        val x = if (month < 10) {
            "0$month"
        } else {
            "$month"
        }

        val y = if (day < 10) {
            "0$day"
        } else {
            "$day"
        }
        return ("${year}-${x}-${y}")

    }


    fun setTitle(text: String?): TimeNewDialog {
        findViewById<TextView>(R.id.vTvTitle).let {
            it?.text = text
        }
        return this
    }

    private var value: ((String) -> Unit)? = null

    fun setValue(value: (String) -> Unit): TimeNewDialog {
        this.value = value
        return this
    }

}
