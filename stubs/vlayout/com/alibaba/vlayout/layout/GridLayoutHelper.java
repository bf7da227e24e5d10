// vlayout stand-in: lays out its range as rows of spanCount columns (hGap, vGap apart); items may take several spans, and with autoExpand a row that is not full is spread over the whole width.
package com.alibaba.vlayout.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.LayoutManagerHelper;
import com.alibaba.vlayout.VirtualLayoutManager;

public class GridLayoutHelper extends BaseLayoutHelper {
    private final int spanCount;
    private int hGap, vGap;
    private boolean autoExpand = true;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutHelper(int spanCount) {
        // A span count below 1 is raised to 1 here, so GridLayoutHelper(0) lays out a single
        // column; vlayout's GridLayoutHelper throws IllegalArgumentException for a span count
        // below 1 instead.
        this.spanCount = Math.max(1, spanCount);
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void setGap(int gap) {
        hGap = gap;
        vGap = gap;
    }

    public int getHGap() {
        return hGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public int getVGap() {
        return vGap;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
        spanSizeLookup.setStartPosition(getRangeStart());
    }

    @Override
    protected void onRangeChange(int start, int end) {
        spanSizeLookup.setStartPosition(start);
    }

    private int spanSize(int position) {
        // A span size above spanCount is cut down to spanCount here, so a lookup answering 5 with
        // spanCount 3 gives one full-row item; vlayout's GridLayoutHelper throws
        // IllegalArgumentException when an item asks for more spans than spanCount.
        return Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(position)));
    }

    /** The first and last position of the row holding position, and the span each position of it starts at. */
    private int[] row(int position, int[] columns) {
        int first = getRangeStart(), used = 0;
        for (int p = getRangeStart(); p <= position; p++) {
            int span = spanSize(p);
            if (used + span > spanCount) {
                first = p;
                used = 0;
            }
            columns[p - first] = used;
            used += span;
        }
        int last = position;
        while (last < getRangeEnd() && used + spanSize(last + 1) <= spanCount) {
            columns[last + 1 - first] = used;
            used += spanSize(++last);
        }
        return new int[]{first, last, used};
    }

    @Override
    public int alignAnchor(int position) {
        return row(position, new int[spanCount])[0];
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        int position = layoutState.getCurrentPosition();
        boolean toEnd = layoutState.getLayoutDirection() == VirtualLayoutManager.LayoutStateWrapper.LAYOUT_END;
        int[] columns = new int[spanCount];
        int[] row = row(position, columns);
        int first = row[0], last = row[1], spans = autoExpand ? row[2] : spanCount;
        int count = toEnd ? last - position + 1 : position - first + 1;
        View[] views = new View[count];
        int[] positions = new int[count];
        int n = 0;
        for (; n < count; n++) {
            positions[n] = toEnd ? position + n : position - n;
            views[n] = layoutState.next(recycler);
            if (views[n] == null) break;
        }
        if (n == 0) {
            result.mFinished = true;
            return;
        }
        int rowItems = last - first + 1;
        int gaps = autoExpand ? rowItems - 1 : spanCount - 1;
        float spanWidth = (contentWidth(helper) - gaps * hGap) / (float) spans;
        int heightSpace = helper.getContentHeight() - helper.getPaddingTop() - helper.getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < n; i++) {
            View view = views[i];
            VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();
            lp.gapBefore = first == getRangeStart() ? mMarginTop + mPaddingTop : vGap;
            lp.gapAfter = last == getRangeEnd() ? mMarginBottom + mPaddingBottom : 0;
            helper.addChildView(layoutState, view);
            helper.measureChildWithMargins(view, exactly(width(positions[i], spanWidth)), helper.getChildMeasureSpec(heightSpace, lp.height, true));
            rowHeight = Math.max(rowHeight, helper.getMainOrientationHelper().getDecoratedMeasurement(view));
        }
        int top = toEnd ? layoutState.getOffset() : layoutState.getOffset() - rowHeight;
        for (int i = 0; i < n; i++) {
            View view = views[i];
            int width = width(positions[i], spanWidth);
            if (helper.getMainOrientationHelper().getDecoratedMeasurement(view) != rowHeight) {
                helper.measureChildWithMargins(view, exactly(width), exactly(rowHeight));
            }
            int column = columns[positions[i] - first];
            int gapsBefore = autoExpand ? positions[i] - first : column;
            int left = contentLeft(helper) + Math.round(column * spanWidth) + gapsBefore * hGap;
            layoutChildWithMargin(view, left, top, left + width, top + rowHeight, helper);
        }
        result.mConsumed = rowHeight;
    }

    private int width(int position, float spanWidth) {
        int span = spanSize(position);
        return Math.round(span * spanWidth) + (autoExpand ? 0 : (span - 1) * hGap);
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, size), View.MeasureSpec.EXACTLY);
    }

    public abstract static class SpanSizeLookup {
        private int startPosition;

        public abstract int getSpanSize(int position);

        /** The first position of the helper's range: positions given to getSpanSize count from the whole list. */
        public int getStartPosition() {
            return startPosition;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }
    }
}
