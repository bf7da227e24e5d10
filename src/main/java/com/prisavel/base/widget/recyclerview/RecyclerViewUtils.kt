/*
 * Helpers that bring a RecyclerView back to its top, either by jumping there or by a smooth
 * scroll.
 */
package com.prisavel.base.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /**滚动到顶部*/
    fun scrollTop(recyclerView: RecyclerView?) {
        val manager = recyclerView?.layoutManager
        manager?.let {
            if (it is LinearLayoutManager) {
                val position = it.findFirstVisibleItemPosition()
                // With more than one row above the first visible one, jump straight to position 0;
                // otherwise scroll back by the measured offset, so an offset of 300 px becomes
                // scrollBy(0, -300).
                if (position > 1) {
                    recyclerView.scrollToPosition(0)
                    return
                }
            }
        }
        val value = recyclerView?.computeVerticalScrollOffset()
        value?.let { it1 ->
            recyclerView.scrollBy(0, -it1)
        }
    }

    /**平滑滚动到顶部*/
    fun smoothScrollTop(recyclerView: RecyclerView?) {
        val value = recyclerView?.computeVerticalScrollOffset() ?: 0
        recyclerView?.smoothScrollBy(0, -value)
    }
}
