/*
 * A RelativeLayout sized by RatioBuilder. With a span count, the width is fixed to a share of the
 * screen. Otherwise, the height is derived from the given width and the ratio.
 */
package briverel.common.widget.common.ratio

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class RatioRelativeLayout(ctx: Context, attrs: AttributeSet?) : RelativeLayout(ctx, attrs) {
    private val ratioBuilder: RatioBuilder by lazy { RatioBuilder(context, attrs) }

    init {
        ratioBuilder.init()
    }

    fun setSpanCount(spanCount: Int) {
        ratioBuilder.setSpanCount(spanCount)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (ratioBuilder.isSpanCount()) {

            // In span mode the parent's height spec is used unchanged, so the ratio is not
            // applied.
            super.onMeasure(ratioBuilder.getWidthMeasureSpec(), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, ratioBuilder.getHeightMeasureSpec(this,widthMeasureSpec))
        }
    }
}
