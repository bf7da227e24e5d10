/*
 * Builds colored text piece by piece: each call appends a chunk and colors exactly that range, and
 * showIn sets the accumulated text on a TextView.
 */
package briverel.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 分段着色的文字：create().addForeColorSection(文字, 颜色)...showIn(textView)
 */
class SpanUtil private constructor() {
    private val builder = SpannableStringBuilder()

    fun addForeColorSection(text: String?, color: Int): SpanUtil {
        val start = builder.length
        builder.append(text ?: "")
        // Exclusive bounds keep chunks appended later from taking this color; a null text adds a
        // zero-length span.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun showIn(tv: TextView?) {
        tv?.text = builder
    }

    companion object {
        @JvmStatic
        fun create() = SpanUtil()
    }
}
