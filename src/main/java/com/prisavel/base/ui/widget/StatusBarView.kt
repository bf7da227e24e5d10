/*
 * A View whose height is fixed to its bar_height attribute, or to the status bar height from
 * ScreenUtils when that attribute is missing or zero; its width is measured normally.
 */
package com.prisavel.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.prisavel.base.R
import com.prisavel.base.utils.ScreenUtils

/**
 * 状态栏占位View, 高度默认取状态栏高度
 */
class StatusBarView(ctx: Context, val attrs: AttributeSet?) : View(ctx, attrs) {

    var viewHeight: Int = 0

    constructor(ctx: Context) : this(ctx, null)

    init {

        //获取自己的属性 height
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.bar)
        this@StatusBarView.viewHeight = typeArray.getDimensionPixelOffset(R.styleable.bar_height, 0)
        typeArray.recycle()

        if (viewHeight == 0) {
            viewHeight = ScreenUtils.getStatusHeight()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An EXACTLY spec sets the height to viewHeight whatever the parent allows; for example, a
        // viewHeight of 72 gives a view 72 pixels tall.
        val measureHeight = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, measureHeight)
    }
}
