/*
 * Scroll view whose measured height is capped by a maximum read from its XML attributes.
 */
package com.prisavel.base.widget.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.prisavel.base.R

class AutoFitScrollView(ctx: Context, attrs:AttributeSet?) : ScrollView(ctx, attrs) {

    /**
     * Height cap in pixels, read from sc_zt_maxHeight. It stays 0 when the attribute is absent,
     * and the measured height is then 0.
     */
    var maxHeight: Int = 0

    init {
        getContext().obtainStyledAttributes(attrs, R.styleable.sc).apply {
            maxHeight = getDimensionPixelOffset(R.styleable.sc_zt_maxHeight, 0)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        getChildAt(0).run {
            measure(widthMeasureSpec, heightMeasureSpec)
            // Records the first child's width and the smaller of its height and maxHeight. For
            // example, a child 800px tall with maxHeight 500 gives 500.
            setMeasuredDimension(measuredWidth, minOf(measuredHeight, maxHeight))
        }
    }
}
