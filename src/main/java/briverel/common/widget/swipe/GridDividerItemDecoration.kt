/*
 * Draws grid lines with one drawable: a bottom line under every cell and a right line beside it.
 * getItemOffsets leaves room for the lines, dropping the right gap on each row's last column.
 * onDraw paints the lines around each child, sharing the lazily loaded divider and its thickness.
 */
package briverel.common.widget.swipe

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格分割线：每格右侧与下方画 drawableRes（0 为 1px 浅灰线）
 */
open class GridDividerItemDecoration(private val drawableRes: Int = 0) : RecyclerView.ItemDecoration() {
    private var divider: Drawable? = null

    /**
     * Loaded on first use and then reused. A resource that getDrawable cannot load throws here.
     */
    private fun divider(parent: RecyclerView) = divider ?: (if (drawableRes == 0) ColorDrawable(Color.LTGRAY) else ContextCompat.getDrawable(parent.context, drawableRes)!!).also { divider = it }

    /**
     * A ColorDrawable reports no intrinsic height, so it falls back to a 1 px line.
     */
    private fun size(d: Drawable) = if (d.intrinsicHeight > 0) d.intrinsicHeight else 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val s = size(divider(parent))
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Example: with 3 spans, positions 2, 5 and 8 get no right gap. A non-grid layout counts
        // as 1 span, so no item gets one.
        val right = if ((parent.getChildAdapterPosition(view) + 1) % span == 0) 0 else s
        outRect.set(0, 0, right, s)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider(parent)
        val s = size(d)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            d.setBounds(child.left, child.bottom, child.right + s, child.bottom + s)
            d.draw(c)
            d.setBounds(child.right, child.top, child.right + s, child.bottom)
            d.draw(c)
        }
    }
}
