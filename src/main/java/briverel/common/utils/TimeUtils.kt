/*
 * Converts between millisecond timestamps and formatted strings by delegating both ways to the
 * base DateUtils.
 */
package briverel.common.utils

import com.prisavel.base.utils.DateUtils as Base

/**
 * 时间与字符串互转
 */
object TimeUtils {
    @JvmStatic
    fun millis2String(millis: Long, pattern: String) = Base.millis2String(millis, pattern)

    /** 按 pattern 解析为毫秒，解析不了为 0 */
    @JvmStatic
    fun getStringToDate(date: String?, pattern: String) = Base.dateFormat2Stamp(date, pattern)
}
