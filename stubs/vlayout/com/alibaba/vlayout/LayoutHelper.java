// vlayout stand-in: lays out the items of one range (one sub-adapter) of a VirtualLayoutManager, a chunk at a time.
package com.alibaba.vlayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.layout.LayoutChunkResult;

public abstract class LayoutHelper {
    private int rangeStart = -1, rangeEnd = -1, itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /** The positions (in the whole list) this helper lays out; -1, -1 for none. */
    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
        onRangeChange(start, end);
    }

    protected void onRangeChange(int start, int end) {
    }

    public int getRangeStart() {
        return rangeStart;
    }

    public int getRangeEnd() {
        return rangeEnd;
    }

    public boolean isOutOfRange(int position) {
        return position < rangeStart || position > rangeEnd;
    }

    /** The position a layout anchored at position must start from. */
    public int alignAnchor(int position) {
        return position;
    }

    /** Lays out the views of one chunk from layoutState's current position, adding them through helper. */
    public abstract void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                                     VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                                     LayoutManagerHelper helper);
}
