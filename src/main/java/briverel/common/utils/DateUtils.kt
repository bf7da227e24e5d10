/*
 * Forwards current-date queries, month lengths and formatting to the base DateUtils, and adds a
 * weekday lookup plus year-month strings for now and for a given number of months back.
 */
package briverel.common.utils

import java.util.Calendar
import com.prisavel.base.utils.DateUtils as Base

/**
 * 日期工具：com.prisavel.base.utils.DateUtils 之上加 星期、年月
 */
object DateUtils {
    fun getCurYear() = Base.getCurYear()
    fun getCurMonth() = Base.getCurMonth()
    fun getCurDay() = Base.getCurDay()
    fun getCurHour() = Base.getCurHour()
    fun getCurMinute() = Base.getCurMinute()
    fun getMonthDays(year: Int, month: Int) = Base.getMonthDays(year, month)
    fun toChange(value: Int) = Base.toChange(value)
    fun getCurDate() = Base.getCurDate()

    /** 明天 yyyy-MM-dd */
    fun getCurDateAddOne() = Base.getNextDay()

    /** 星期几：一 … 日 */
    fun getDayWeekDay(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month 3 becomes index 2. DAY_OF_WEEK runs 1 for
        // Sunday to 7 for Saturday, so Monday (2) maps to index 1, 一.
        calendar.set(year, month - 1, day)
        return "日一二三四五六"[calendar[Calendar.DAY_OF_WEEK] - 1].toString()
    }

    /** 当前年月 yyyy-MM */
    fun getCurYM() = Base.getCurDate("yyyy-MM")

    /** months 个月前的年月 yyyy-MM */
    fun getPreYM(months: Int) = Base.formatDateByPattern(Base.getDateDifToday(-months, 2), "yyyy-MM")
}
