/*
 * Gives a FrameLayout a white background with 8 dp rounded corners and a 2 dp elevation,
 * converting both values with the screen density.
 */
package briverel.common.widget.cardview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 卡片：白色圆角背景带阴影
 */
class YcCardView(ctx: Context, attrs: AttributeSet?) : FrameLayout(ctx, attrs) {
    init {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8 * density
        }
        elevation = 2 * density
    }
}
