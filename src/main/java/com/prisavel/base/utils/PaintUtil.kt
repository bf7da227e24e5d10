/*
 * Measures text and reads font metrics through a given Paint, so the results reflect its current
 * typeface and size.
 */
package com.prisavel.base.utils

import android.graphics.Paint
import android.graphics.Rect

/**
 * 画笔相关工具
 */
object PaintUtil {

    /**
     * 计算文本宽度
     */

    fun calcTextWidth(paint: Paint, demoText: String?): Int {
        // measureText returns a float that toInt truncates, so 42.7 becomes 42.
        return paint.measureText(demoText).toInt()
    }

    /**
     * 计算文字高度
     */

    fun calcTextHeight(paint: Paint, demoText: String): Int {
        val rect = Rect()
        paint.getTextBounds(demoText, 0, demoText.length, rect)
        return rect.height()
    }

    /**
     * 获取行高
     */

    fun getLineHeight(paint: Paint): Float {
        val fm = paint.fontMetrics
        // Ascent is negative above the baseline, so subtracting it gives the positive
        // ascent-to-descent span.
        return fm.descent - fm.ascent
    }

    /**
     * 获取行距
     */

    fun getLineSpacing(paint: Paint): Float {
        val fm = paint.fontMetrics
        return fm.ascent - fm.top + fm.bottom
    }

}
