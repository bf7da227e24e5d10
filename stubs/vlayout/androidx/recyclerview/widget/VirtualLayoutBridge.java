// vlayout stand-in: opens LinearLayoutManager's package-private chunk step and anchor to com.alibaba.vlayout.VirtualLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public abstract class VirtualLayoutBridge extends LinearLayoutManager {
    private LayoutState layoutState;

    protected VirtualLayoutBridge(Context context) {
        super(context);
    }

    /** Lays out the views of one chunk (a row, an item) from the current layout state. */
    protected abstract void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state,
                                        com.alibaba.vlayout.layout.LayoutChunkResult result);

    /** The position a layout anchored at position must start from (the first of its row). */
    protected abstract int alignAnchor(int position);

    @Override
    void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState, LayoutChunkResult result) {
        this.layoutState = layoutState;
        com.alibaba.vlayout.layout.LayoutChunkResult r = new com.alibaba.vlayout.layout.LayoutChunkResult();
        layoutChunk(recycler, state, r);
        result.mConsumed = r.mConsumed;
        result.mFinished = r.mFinished;
        result.mIgnoreConsumed = r.mIgnoreConsumed;
        result.mFocusable = r.mFocusable;
    }

    @Override
    void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state, AnchorInfo anchorInfo, int itemDirection) {
        super.onAnchorReady(recycler, state, anchorInfo, itemDirection);
        anchorInfo.mPosition = alignAnchor(anchorInfo.mPosition);
    }

    protected final int statePosition() {
        return layoutState.mCurrentPosition;
    }

    protected final int stateOffset() {
        return layoutState.mOffset;
    }

    protected final int stateDirection() {
        return layoutState.mLayoutDirection;
    }

    protected final View stateNext(RecyclerView.Recycler recycler) {
        return layoutState.next(recycler);
    }

    /** Adds a view of the chunk: at the end or the start, as a disappearing view in the pre-layout of removals. */
    protected final void addChunkView(View view) {
        boolean end = layoutState.mLayoutDirection == LayoutState.LAYOUT_END;
        if (layoutState.mScrapList == null) addView(view, end ? -1 : 0);
        else addDisappearingView(view, end ? -1 : 0);
    }

    /** Makes the decorations be asked again for the view's insets at its next measure. */
    protected static void invalidateInsets(View view) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).mInsetsDirty = true;
    }
}
