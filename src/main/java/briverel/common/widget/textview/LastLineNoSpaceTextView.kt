/*
 * Removes one lineSpacingExtra from the measured height of multi-line text. For example, 3 lines
 * measuring 110 px with 8 px extra become 102 px.
 */
package briverel.common.widget.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 末行下方不留行间距的文字
 */
class LastLineNoSpaceTextView(ctx: Context, attrs: AttributeSet?) : AppCompatTextView(ctx, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val spacing = if (lineCount > 1) lineSpacingExtra.toInt() else 0
        setMeasuredDimension(measuredWidth, measuredHeight - spacing)
    }
}
