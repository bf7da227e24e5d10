/*
 * Converts between 1-based calendar fields, formatted strings, Dates and epoch milliseconds, and
 * builds relative "time ago" labels. Each method works on a fresh Calendar or SimpleDateFormat, so
 * results follow the device's default time zone and locale and no state is shared. Parse helpers
 * turn null or unparsable text into null, 0 or "", while getStandardDate's parseLong throws on
 * non-numeric text.
 */
package com.prisavel.base.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtils {
    val DEFAULT_DATE = "yyyy-MM-dd"

    /**
     * 当月的天数
     *
     * @param year  年
     * @param month 月
     * @return 当月的天数
     */
    fun getMonthDays(year: Int, month: Int): Int {
        // Month is 1-based and anything outside 1-12 returns -1; February uses the Gregorian rule,
        // so 2024 gives 29, 1900 gives 28 and 2000 gives 29.
        return when (month) {
            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            2 -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
            else -> -1
        }
    }

    /**
     * 第一天是星期几
     *
     * @param year  年
     * @param month 月
     * @return 星期
     */
    fun getFirstDayWeekIndex(year: Int, month: Int): Int {
        val ca = Calendar.getInstance()
        // Day 0 rolls leniently to the last day of the previous month, so this reports the weekday
        // of the day before the 1st, the same one-day shift getWeekDayByDate uses; a result of 1
        // (Sunday) means the 1st is a Monday.
        ca[year, month - 1] = 0
        return ca[Calendar.DAY_OF_WEEK]
    }

    /**
     * 获取当前日期是星期几(返回索引值 1-7)
     */
    fun getDayWeek(year: Int, month: Int, date: Int): Int {
        val ca = Calendar.getInstance()
        // As in getFirstDayWeekIndex, date - 1 reads the previous day's index, so 1 means the
        // given date is a Monday.
        ca[year, month - 1] = date - 1
        return ca[Calendar.DAY_OF_WEEK]
    }

    /**
     * 获取当前日期是星期几(返回中文表示)
     */
    fun getWeekDayByDate(year: Int, month: Int, date: Int): String {
        val ca = Calendar.getInstance()
        ca[year, month - 1] = date - 1
        // 取的是前一天的星期索引，故 1 对应星期一
        return when (ca[Calendar.DAY_OF_WEEK]) {
            1 -> "一"
            2 -> "二"
            3 -> "三"
            4 -> "四"
            5 -> "五"
            6 -> "六"
            7 -> "日"
            else -> ""
        }
    }

    /**
     * 日期格式：YYYY-MM-dd
     */
    fun setFormat(year: Int, month: Int, day: Int, split: String = "-"): String {
        // Month and day are zero-padded by toChange, so (2024, 3, 5) gives "2024-03-05" and split
        // "/" gives "2024/03/05".
        val sb = StringBuilder()
        sb.append(year).append(split)
        sb.append(toChange(month)).append(split)
        sb.append(toChange(day))
        return sb.toString()
    }

    /**
     * 当前年
     */
    fun getCurYear(): Int {
        return Calendar.getInstance()[Calendar.YEAR]
    }

    /**
     * 当前月
     *
     */
    fun getCurMonth(): Int {
        return Calendar.getInstance()[Calendar.MONTH] + 1
    }

    /**
     * 当前几号
     *
     */
    fun getCurDay(): Int {
        return Calendar.getInstance()[Calendar.DAY_OF_MONTH]
    }

    /**
     * 获取当前时间
     *
     */
    fun getToday(): String {
        val calendar = Calendar.getInstance()
        return calendar[Calendar.YEAR].toString() + "-" + toChange(calendar[Calendar.MONTH] + 1) + "-" + toChange(
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

    /**
     * 获取当前后一天
     *
     */
    fun getNextDay(): String {
        val calendar = Calendar.getInstance()
        // add carries into month and year, so on Dec 31 this yields the next year's Jan 01.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar[Calendar.YEAR].toString() + "-" + toChange(calendar[Calendar.MONTH] + 1) + "-" + toChange(
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

    /**
     * 当前时
     *
     */
    fun getCurHour(): Int {
        return Calendar.getInstance()[Calendar.HOUR_OF_DAY]
    }

    /**
     * 当前分
     *
     */
    fun getCurMinute(): Int {
        return Calendar.getInstance()[Calendar.MINUTE]
    }

    /**
     * 转换 月 日
     *
     */
    fun toChange(value: Int): String {
        val sb: StringBuilder
        // Pads single digits to two characters: 7 becomes "07", 12 stays "12".
        sb = if (value >= 10) {
            StringBuilder().append(value).append("")
        } else {
            StringBuilder().append(0).append(value)
        }
        return sb.toString()
    }

    fun formatDateByPattern(data: Date, format: String = DEFAULT_DATE): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(data)
    }

    fun millis2String(millis: Long?, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        millis ?: return ""
        val usDf = SimpleDateFormat(format)
        return usDf.format(Date(millis))
    }

    fun millis2String(millis: String?, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // Text that is not a whole number becomes null and therefore "".
        return millis2String(millis?.toLongOrNull(), format)
    }

    fun dateFormat2Date(
        dateString: String?,
        format: String = "yyyy-MM-dd HH:mm:ss"
    ): Date? {
        dateString ?: return null
        val sdf = SimpleDateFormat(format)
        try {
            return sdf.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return null
    }

    fun dateFormat2Stamp(
        dateString: String?,
        format: String = "yyyy-MM-dd HH:mm:ss"
    ): Long {
        val date = dateFormat2Date(dateString, format)
        // Missing or unparsable dates give 0, the epoch.
        return date?.time ?: 0
    }

    fun getCurDate(format: String = DEFAULT_DATE): String {
        return formatDateByPattern(Calendar.getInstance().time, format)
    }

    fun formatDateToMD(str: String?, type: Int = 2): String {
        // Type 1 converts "2024-03-05" to "2024/03/05"; any other type converts the slash form
        // back to dashes, and null or unparsable input yields "".
        val oldPattern: String = if (type == 1) DEFAULT_DATE else "yyyy/MM/dd"
        val newPattern: String = if (type == 1) "yyyy/MM/dd" else DEFAULT_DATE

        val inputDateFormat = SimpleDateFormat(oldPattern)
        val outputDateFormat = SimpleDateFormat(newPattern)
        var date = ""
        str ?: return date
        try {
            date = outputDateFormat.format(inputDateFormat.parse(str))
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    /**
     * 获取时间差
     * 接收一个字符串时间，返回一个现在和过去的对比
     *
     * @param timeStr
     * @return
     */
    fun getStandardDate(timeStr: String): String {
        val timeStr1 = java.lang.Long.parseLong(timeStr)
        val dif = System.currentTimeMillis() - timeStr1
        val sb = StringBuffer()
        // second holds whole elapsed seconds, house elapsed minutes rounded up, min elapsed hours
        // rounded up and day elapsed days rounded up minus one; 90 minutes gives 5400, 90, 2 and
        // 0, which ends as "2小时前".
        val second = Math.ceil((dif / 1000).toDouble()).toLong()
        val house = Math.ceil((dif / 60 / 1000.0f).toDouble()).toLong()
        val min = Math.ceil((dif / 60 / 60 / 1000.0f).toDouble()).toLong()
        val day = Math.ceil((dif / 24 / 60 / 60 / 1000.0f).toDouble()).toLong() - 1

        // Past a full 24 hours the plain date is shown; between 23 and 24 hours min reaches 24 and
        // gives "昨天".
        if (day > 0) {
            sb.append(millis2String(timeStr1, DEFAULT_DATE))
        } else {
            if (min - 1 > 0) {
                if (min >= 24) {
                    sb.append("昨天")
                } else {
                    sb.append(min.toString() + "小时")
                }
            } else {

                if (house - 1 > 0) {
                    if (house == 60L) {
                        sb.append("1小时")
                    } else {
                        sb.append(house.toString() + "分钟")
                    }
                } else {
                    if (second - 1 > 0) {
                        if (second == 60L) {
                            sb.append("1分钟")
                        } else {
                            sb.append(second.toString() + "秒")
                        }
                    } else {
                        // Under two seconds, or a timestamp in the future, gives "刚刚".
                        sb.append("刚刚")
                    }
                }
            }
        }

        // The "前" suffix is added only to relative amounts, not to "刚刚", "昨天" or a date.
        if (sb.toString() != "刚刚" && min < 24 && day <= 0) {
            sb.append("前")
        }

        return sb.toString()
    }

    fun getStandardDateByString(date: String?): String {
        if (date != null) {
            val stamp = dateFormat2Date(date, "yyyy-MM-dd HH:mm:ss")
            // Unparsable text falls back to 0 ms, the epoch, which is over a day old and so is
            // returned as a date.
            return getStandardDate((stamp?.time ?: 0).toString())
        }

        return ""
    }

    fun getDateDifToday(value: Int, type: Int = 1): Date {
        val cale = Calendar.getInstance()
        cale.time = Date()
        // Type 1 shifts by days, 2 by months and any other value by years; a negative value moves
        // into the past.
        when (type) {
            1 -> cale.add(Calendar.DATE, value)
            2 -> cale.add(Calendar.MONTH, value)
            else -> cale.add(Calendar.YEAR, value)
        }
        return cale.time
    }

    fun getPreDate(): Date {
        return getDateDifToday(-1)
    }

    fun getNextDate(): Date {
        return getDateDifToday(1)
    }

    //计算1日期相对于2日期相差的天数
    fun getTimeDistance(beginDate: Date, endDate: Date): Int {
        val beginCalendar = Calendar.getInstance()
        beginCalendar.time = beginDate
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDate
        // Counts whole 24-hour periods, truncated; from 22:00 on the 1st to 01:00 on the 2nd this
        // is 0, and moving end back 0 + 1 days lands on the 1st, matching begin, so 1 is returned,
        // while 10:00 to 20:00 on one day lands on the previous day and returns 0.
        val distanceToday = ((endCalendar.time.time - beginCalendar.time.time)/(1000*3600*24)).toInt()
        endCalendar.add(Calendar.DAY_OF_MONTH,-distanceToday)
        endCalendar.add(Calendar.DAY_OF_MONTH,-1)
        // 余下不足一天的时间跨过午夜时多算一天
        if (beginCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)){
            return distanceToday + 1
        }
        return distanceToday
    }
}
