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
     * Rejects the whole insertion when it would land too far past the dot. Only the position is
     * checked, not how many characters are inserted.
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
        return if (content.contains(".")) {
            val index = content.indexOf(".")
            // Distance from the dot to the edit point. For "1.23" with the cursor at 4 and decimal
            // 2: 4 - 1 = 3 ≥ 3, so the edit is rejected.
            val count = dend - index

            if (count >= decimal + 1) {
                ""
            } else source
        } else
            source
    }

}
