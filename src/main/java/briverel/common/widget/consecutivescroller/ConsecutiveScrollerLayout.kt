package briverel.common.widget.consecutivescroller

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView

/**
 * 纵向连续滚动的布局：子 view 依次排成一列，整体滚动
 */
open class ConsecutiveScrollerLayout(ctx: Context, attrs: AttributeSet?) : NestedScrollView(ctx, attrs) {
    /** At the top: nothing above to scroll back to. */
    val isScrollTop: Boolean get() = !canScrollVertically(-1)

    private var inflated = false

    /** While inflating, each declared child is taken in (the base view hosts only one) until onFinishInflate moves them into the column. */
    override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        if (inflated) super.addView(child, params) else addViewInLayout(child, -1, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflated = true
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        children.forEach { column.addView(it) }
        addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
