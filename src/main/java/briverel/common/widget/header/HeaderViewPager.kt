/*
 * A vertical LinearLayout that scrolls itself by up to the first child's height, sliding the
 * header out before the content below takes over. onMeasure makes the second child as tall as the
 * whole layout. onInterceptTouchEvent claims drags that should move the header, and onTouchEvent
 * turns each move into a clamped scrollTo that is reported to the OnScrollListener. The
 * ScrollableContainer supplies the list whose top position decides when a downward drag goes back
 * to the header.
 */
package briverel.common.widget.header

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * 头部可收起的纵向布局：上滑先收起第一个子 view（头部），收起后由下方列表滚动；下拉时列表到顶后再展开头部
 */
class HeaderViewPager(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    private var container: ScrollableContainer? = null
    private var listener: OnScrollListener? = null
    private var lastY = 0f
    private var downY = 0f

    init {
        orientation = VERTICAL
    }

    /**
     * The header's height, or 0 with no children; this is the upper bound for scrollY.
     */
    private val maxY get() = getChildAt(0)?.measuredHeight ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 内容区高度为整个布局高度，头部收起后正好铺满
        getChildAt(1)?.let {
            it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY))
            // The measured height stays at the given size even though header plus content is
            // taller, which leaves exactly maxY to scroll.
            setMeasuredDimension(measuredWidth, MeasureSpec.getSize(heightMeasureSpec))
        }
    }

    fun setCurrentScrollableContainer(container: ScrollableContainer) {
        this.container = container
    }

    fun setOnScrollListener(listener: OnScrollListener) {
        this.listener = listener
    }

    /** 头部完全展开且列表在顶部时才可下拉刷新 */
    fun canPtr() = scrollY == 0 && container?.getScrollableView()?.canScrollVertically(-1) != true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; lastY = ev.y }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // Past an 8-pixel slop, upward drags are taken while the header is not fully
                // hidden. Downward drags are taken while it is partly hidden and the list is
                // already at its top.
                if (abs(dy) > 8 && (dy < 0 && scrollY < maxY || dy > 0 && scrollY > 0 && !contentCanScrollUp())) return true
            }
        }
        return false
    }

    private fun contentCanScrollUp() = container?.getScrollableView()?.canScrollVertically(-1) == true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_MOVE) {
            // The scroll moves opposite to the finger: scrollY 100 with the finger going from 500
            // to 480 gives 120, clamped to 0..maxY. The first move after an intercept also covers
            // the slop, since lastY was last set on down.
            val y = (scrollY - (ev.y - lastY)).toInt().coerceIn(0, maxY)
            lastY = ev.y
            if (y != scrollY) {
                scrollTo(0, y)
                listener?.onScroll(y, maxY)
            }
        }
        return true
    }

    fun interface ScrollableContainer {
        fun getScrollableView(): View?
    }

    interface OnScrollListener {
        fun onScroll(currentY: Int, maxY: Int)
    }
}
