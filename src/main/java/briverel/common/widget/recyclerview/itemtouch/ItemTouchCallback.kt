/*
 * Lets ItemTouchHelper reorder and remove items in an IBaseAdapter's data list. A drag calls
 * onMove, which reorders the list and then notifies the adapter, a swipe calls onSwiped to remove
 * the item, and onChildDraw fades the row while it is swiped.
 */
package briverel.common.widget.recyclerview.itemtouch

import android.graphics.Canvas

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter

import java.util.Collections

open class ItemTouchCallback<T, VH : BaseViewHolder>(
    val adapter: IBaseAdapter<T, VH>?,
    /**
     * 上下是否可以拖动
     */
    private val allowDragUpDown: Boolean = true,
    /**
     * 是否可以左右拖动
     */
    private val allowDragLeftRight: Boolean = false,
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        var dragFlags = 0x0;

        val position = viewHolder.bindingAdapterPosition

        val positionNumber = adapter?.data?.size ?: 0
        if (allowDragUpDown)
            // Whatever the name suggests, allowDragUpDown enables dragging in all four directions;
            // when it is false dragFlags stays 0 and no item can be dragged.
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT//上下左右拖动
        // Swipe flags are always set, but swipes only start when isItemViewSwipeEnabled returns
        // true.
        val swipeFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT//左右滑动

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter?.let { adapter ->
            val fromPosition = viewHolder.bindingAdapterPosition
            val toPosition = target.bindingAdapterPosition

            if (recyclerView.layoutManager is GridLayoutManager) {
                // In a grid the item can jump several positions, so adjacent swaps shift it step
                // by step: from 1 to 4 swaps (1,2), (2,3), (3,4), putting the item at 4 and moving
                // each item between back by one.
                if (fromPosition < toPosition) {
                    (fromPosition until toPosition).forEach {
                        Collections.swap(adapter.data, it, it + 1)
                    }
                } else {
                    if (toPosition + 1 <= fromPosition) {
                        (fromPosition downTo toPosition + 1).forEach {
                            Collections.swap(adapter.data, it, it - 1)
                        }
                    }
                }
            } else {
                // Other layout managers just exchange the two positions.
                Collections.swap(adapter.data, fromPosition, toPosition)
            }

            adapter.notifyItemMoved(fromPosition, toPosition)
        }


        // Returns true even with a null adapter, so ItemTouchHelper treats every move as done.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter?.let { adapter ->
            val position = viewHolder.bindingAdapterPosition
            adapter.remove(position)
            adapter.notifyItemRemoved(position)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with swipe distance: on a 400-pixel-wide row a dX of -100
            // gives 0.75, and a full-width swipe gives 0.
            val alpha = (1 - Math.abs(dX) / viewHolder.itemView.width)
            viewHolder.itemView.alpha = alpha
        }
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return allowDragLeftRight
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return super.canDropOver(recyclerView, current, target)
    }
}
