/*
 * Builds styled text over one fixed string. Each setter finds the target substring, attaches a
 * span to a single shared SpannableString and returns this, so calls can be chained. text() pushes
 * the result into the optional TextView, and getSpannable returns the same object. A target that
 * is not found is ignored without error.
 */
package com.prisavel.base.widget.textview

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.NoCopySpan
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.prisavel.base.utils.BaseUtils

class TextSpan(val tv: TextView?, val text: String) {

    constructor(text: String) : this(null, text)

    /**
     * The span is created on first use and is not thread-safe. Every setter changes this one
     * instance.
     */
    private val span: SpannableString by lazy(LazyThreadSafetyMode.NONE) {
        SpannableString(text)
    }
    //tagText是要设置点击事件的文本
    fun setClickableSpan(
        tagText: String?,
        color: Int,
        isLine: Boolean = false,
        onClick: () -> Unit
    ): TextSpan {
        if (tagText.isNullOrEmpty()) {
            return this
        }
        // Only the first match is styled. For text "a-b-a" and tag "a", only index 0 to 1 gets the
        // span.
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        // As a NoCopySpan, this span is not carried over when the Spanned is sliced or copied.
        val clickableSpan = object : ClickableSpan(), NoCopySpan {
            override fun onClick(widget: View) {
                onClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The colour is resolved through BaseUtils.getColor and the underline flag is set
                // each time the span is drawn.
                ds.color = BaseUtils.getColor(color)
                ds.isUnderlineText = isLine
            }
        }
        // The text of a SpannableString cannot change, so the inclusive or exclusive flag has no
        // visible effect here.
        span.setSpan(
            clickableSpan,
            indexStart,
            indexStart + tagText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return this
    }

    //下划线
    fun setUnderlineSpan(tagText: String?): TextSpan {
        if (tagText.isNullOrEmpty()) {
            return this
        }
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        val span = UnderlineSpan()
        this.span.setSpan(
            span,
            indexStart,
            indexStart + tagText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return this
    }

    //加粗
    fun setTextSpanBold(tagText: String?): TextSpan {
        if (tagText.isNullOrEmpty()) {
            return this
        }
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        val span = StyleSpan(Typeface.BOLD)
        this.span.setSpan(
            span,
            indexStart,
            indexStart + tagText.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return this
    }

    //tagText是要设置字号和颜色的文本
    fun setTextSpan(tagText: String, color: Int, size: Int): TextSpan {
        // This method has no empty check, and indexOf returns 0 for an empty tagText.
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        // Passing false means the size is not in dip. The value from BaseUtils.getDimen is used as
        // pixels.
        val sizeSpan = AbsoluteSizeSpan(BaseUtils.getDimen(size), false)
        // The size and colour spans cover the same range.
        span.setSpan(sizeSpan, indexStart, indexStart + tagText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpan = ForegroundColorSpan(BaseUtils.getColor(color))
        span.setSpan(colorSpan, indexStart, indexStart + tagText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return this
    }

    //tagText是要设置字号的文本
    fun setTextSpanSizeDimen(tagText: String, size: Int): TextSpan {
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        span.setSpan(
            AbsoluteSizeSpan(BaseUtils.getDimen(size), false),
            indexStart, indexStart + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    //tagText是要设置字号的文本
    fun setTextSpanSize(tagText: String, size: Int): TextSpan {
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        // The size is applied directly as a pixel count.
        span.setSpan(
            AbsoluteSizeSpan(size, false),
            indexStart, indexStart + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    //tagText是要变色的文本
    fun setTextSpanColor(tagText: String, color: Int): TextSpan {
        if (TextUtils.isEmpty(tagText)) {
            return this
        }
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        val colorSpan = ForegroundColorSpan(BaseUtils.getColor(color))
        span.setSpan(colorSpan, indexStart, indexStart + tagText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return this
    }

    fun setTextLastSpanColor(tagText: String, color: Int): TextSpan {
        if (!TextUtils.isEmpty(tagText)) {
            // Unlike setTextSpanColor, this styles the last match. For text "1 of 1" and tag "1",
            // the span covers index 5 to 6.
            val indexStart = text.lastIndexOf(tagText)
            if (indexStart == -1) return this
            val colorSpan = ForegroundColorSpan(BaseUtils.getColor(color))
            span.setSpan(colorSpan, indexStart, indexStart + tagText.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return this
    }

    //tagText是要设置样式的文本
    fun setTextSpanStyle(tagText: String, style: Int): TextSpan {
        val indexStart = text.indexOf(tagText)
        if (indexStart == -1) return this
        span.setSpan(
            TextAppearanceSpan(tv?.context, style),
            indexStart,
            indexStart + tagText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    fun getValue(): String {
        return text
    }

    fun getSpannable(): SpannableString {
        // This returns the live instance, so later setters also change what the caller holds.
        return span
    }

    fun text() {
        // This does nothing when the object was built with the text-only constructor.
        tv?.text = span
    }

}
