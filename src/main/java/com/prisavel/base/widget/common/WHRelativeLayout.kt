/*
 * Measures a RelativeLayout with the width spec passed for both dimensions, so height gets the
 * width's constraint.
 */
package com.prisavel.base.widget.common

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class WHRelativeLayout(ctx: Context, attrs: AttributeSet?) : RelativeLayout(ctx, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
