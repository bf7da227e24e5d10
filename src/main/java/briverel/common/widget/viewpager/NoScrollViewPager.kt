/*
 * A ViewPager whose swipe paging can be switched off: after setNoScroll(true) both touch hooks
 * return false, so it neither takes touches from its pages nor turns a drag into a page change.
 */
package briverel.common.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可禁止左右滑动翻页的 ViewPager
 */
class NoScrollViewPager(ctx: Context, attrs: AttributeSet?) : ViewPager(ctx, attrs) {
    private var noScroll = false

    fun setNoScroll(noScroll: Boolean) {
        this.noScroll = noScroll
    }

    override fun onTouchEvent(ev: MotionEvent) = !noScroll && super.onTouchEvent(ev)

    override fun onInterceptTouchEvent(ev: MotionEvent) = !noScroll && super.onInterceptTouchEvent(ev)
}
