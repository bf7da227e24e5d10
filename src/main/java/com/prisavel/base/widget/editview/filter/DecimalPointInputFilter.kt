package com.prisavel.base.widget.editview.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * 限制EditText输入小数点
 * @param decimal Int 指定小数点位数
 */
class DecimalPointInputFilter(
    val decimal: Int = 2
) : InputFilter {
    /**
     * Rejects the whole insertion when the resulting text would have more digits past the dot
     * than allowed.
     */
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val content = dest.toString()
        val result = content.substring(0, dstart) + (source?.subSequence(start, end) ?: "") +
                content.substring(dend)
        return if (result.contains(".")) {
            val index = result.indexOf(".")
            // Digits after the dot in the resulting text. For "1.234" with decimal 2:
            // 5 - 1 - 1 = 3 ≥ 3, so the edit is rejected.
            val count = result.length - index - 1

            if (count >= decimal + 1) {
                ""
            } else source
        } else
            source
    }

}
