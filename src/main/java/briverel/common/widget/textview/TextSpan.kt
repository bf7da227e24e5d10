/*
 * Builds styled text by attaching spans to one SpannableString made from the given text. Each set
 * method finds tagText, usually its first occurrence with indexOf and only in setTextlastSpanColor
 * its last. It then adds a span over that range and returns this so calls can be chained. When the
 * tag is not found the text is returned unchanged. Spans from every call pile up on the same
 * SpannableString. text() finally puts the result into the TextView.
 */
package briverel.common.widget.textview

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import com.prisavel.base.utils.BaseUtils

import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

/**
 * Describe; 对文字添加 Span
 */
class TextSpan(val tv: TextView?, private val text: String) {

    /**
     * Created on first use, so all chained calls and getSpannable share the same instance.
     */
    private val span: SpannableString  by lazy {
        return@lazy SpannableString(text)
    }

    /**
     * Without a TextView, text() does nothing and only getSpannable exposes the result.
     */
    constructor(text: String) : this(null, text)

    //   获取内容
    fun getSpannable() = span

    fun getValue() = text

    /**
     * 设置文本点击
     * @param tagText
     */
    fun setTextClickSpan(tagText: String, onTextClick: (text: String) -> Unit): TextSpan {


        // Only the first occurrence is styled, e.g. tag "ab" in "xabab" covers 1 to 3.
        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The callback receives the matched tag, so one handler can serve several tags.
                onTextClick.invoke(tagText)

            }
        }, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return this
    }


    fun setClickableSpan(
        tagText: String?,
        color: Int,
        isLine: Boolean = false,
        onClick: () -> Unit
    ): TextSpan {
        // A null or empty tag leaves the text unchanged.
        if (tagText.isNullOrEmpty()) return this

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        val sp =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The color is passed through BaseUtils.getColor each time the span is drawn,
                    // unlike setTextSpanColorT, which uses the value as given.
                    ds.color = BaseUtils.getColor(color)
                    // This overrides the underline set by super, so the link is underlined only
                    // when isLine is true.
                    ds.isUnderlineText = isLine
                }
            }

        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range would join the span,
        // but text at the end would not.
        span.setSpan(sp, start, start + tagText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }


    /**
     * 修改展示样式
     * @param tagText
     */
    fun setTextSapnStyle(tagText: String, style: Int): TextSpan {

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        val span1 = TextAppearanceSpan(tv?.context, style)
        span.setSpan(span1, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }


    /**
     * 设置3组以上字段 不同的 颜色 大小 如果遇到规则不一样的 将前面的字段也传递进来
     */
    fun setTextSapn(tagText: String, color: Int, size: Int): TextSpan {

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        // The size looked up by CommonUtils.getDimen is treated as pixels because dip is false.
        val s = AbsoluteSizeSpan(CommonUtils.getDimen(size), false)
        span.setSpan(s, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val span1 = ForegroundColorSpan(CommonUtils.getColor(color))
        // The color span is EXCLUSIVE_INCLUSIVE, so text inserted right after the tag would take
        // the color while the size span would not grow.
        span.setSpan(
            span1,
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return this

    }

    /**
     * 设置3组以上字段大小
     */
    fun setTextSapnSizeDimen(tagText: String, size: Int): TextSpan {

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        val s = AbsoluteSizeSpan(CommonUtils.getDimen(size), false)
        span.setSpan(s, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this

    }

    /**
     * 设置3组以上字段大小
     */
    fun setTextSapnSize(tagText: String, size: Int): TextSpan {

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        // The size is used directly as pixels, with no lookup, unlike setTextSapnSizeDimen.
        val s = AbsoluteSizeSpan(size, false)
        span.setSpan(s, start, start + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 设置3组以上字段颜色
     */
    fun setTextSpanColorT(tagText: String, color: Int): TextSpan {

        val start = text.indexOf(tagText)
        if (start == -1) {
            return this
        }
        // The color is used as a raw color int, with no lookup through CommonUtils.
        val span1 = ForegroundColorSpan(color)
        span.setSpan(
            span1,
            start,
            start + tagText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return this
    }

    /**
     *  给局部字段 添加 颜色 只处理该字段第一次出现的位置
     */
    fun setTextSpanColor(tagText: String, color: Int): TextSpan {

        // The search runs only when StringUtils.isValue accepts tagText; otherwise the text is
        // returned unchanged.
        if (StringUtils.isValue(tagText)) {
            val start = text.indexOf(tagText)
            if (start == -1) {
                return this
            }

            val span1 = ForegroundColorSpan(CommonUtils.getColor(color))
            span.setSpan(
                span1,
                start,
                start + tagText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

        }

        return this
    }

    /**
     *   给该字段 最后一次 出现的位置改变颜色
     */
    fun setTextlastSpanColor(tagText: String, color: Int): TextSpan {

        if (StringUtils.isValue(tagText)) {
            // Only the last occurrence is styled, e.g. "-" in "a-b-c" starts at 3.
            val start = text.lastIndexOf(tagText)
            if (start == -1) {
                return this
            }

            val span1 = ForegroundColorSpan(CommonUtils.getColor(color))
            span.setSpan(
                span1,
                start,
                start + tagText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

        }

        return this
    }

    fun text() {
        // LinkMovementMethod lets ClickableSpans receive taps; both lines do nothing when tv is
        // null.
        tv?.movementMethod = LinkMovementMethod.getInstance()
        tv?.text = span
    }
}
