// vlayout stand-in: a vertical LinearLayoutManager that lays out each range of items with its own LayoutHelper (linear, grid...).
package com.alibaba.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.VirtualLayoutBridge;

import com.alibaba.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each layout chunk to the LayoutHelper whose range holds its position, and uses a
 * LinearLayoutHelper for positions no range covers. Item gaps go in as decoration insets. Unlike
 * vlayout's manager, which takes an orientation in its constructor, this stub has one constructor
 * and a vertical main orientation helper.
 */
public class VirtualLayoutManager extends VirtualLayoutBridge implements LayoutManagerHelper {
    private List<LayoutHelper> layoutHelpers = new ArrayList<>();
    private final LinearLayoutHelper fallback = new LinearLayoutHelper();
    private final LayoutStateWrapper layoutState = new LayoutStateWrapper(this);
    private final OrientationHelperEx mainOrientationHelper = new OrientationHelperEx(this, VERTICAL);
    private final Rect insets = new Rect();
    /** Gives each item the space its helper keeps before and after it (gaps, the range's margins). */
    private final RecyclerView.ItemDecoration gaps = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (view.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                outRect.set(0, lp.gapBefore, 0, lp.gapAfter);
            } else {
                outRect.setEmpty();
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    /** Gives the helpers consecutive ranges, each as long as its item count. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        layoutHelpers = helpers == null ? new ArrayList<>() : new ArrayList<>(helpers);
        int start = 0;
        for (LayoutHelper h : layoutHelpers) {
            int count = h.getItemCount();
            if (count > 0) h.setRange(start, start + count - 1);
            else h.setRange(-1, -1);
            start += count;
        }
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return layoutHelpers;
    }

    private LayoutHelper helperAt(int position) {
        for (LayoutHelper h : layoutHelpers) {
            if (!h.isOutOfRange(position)) return h;
        }
        fallback.setRange(position, position);
        return fallback;
    }

    @Override
    protected void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state,
                               com.alibaba.vlayout.layout.LayoutChunkResult result) {
        helperAt(statePosition()).layoutViews(recycler, state, layoutState, result, this);
    }

    @Override
    protected int alignAnchor(int position) {
        return helperAt(position).alignAnchor(position);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(gaps);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(gaps);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public int getContentWidth() {
        // vlayout returns the width less the left and right padding. This stub returns the whole
        // width, padding included.
        return getWidth();
    }

    @Override
    public int getContentHeight() {
        // The whole height, padding included, where vlayout subtracts the top and bottom padding.
        return getHeight();
    }

    @Override
    public void addChildView(LayoutStateWrapper layoutState, View view) {
        addChunkView(view);
    }

    @Override
    public void measureChildWithMargins(View child, int widthSpec, int heightSpec) {
        invalidateInsets(child);
        calculateItemDecorationsForChild(child, insets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        child.measure(shrink(widthSpec, lp.leftMargin + lp.rightMargin + insets.left + insets.right, lp.width),
                shrink(heightSpec, lp.topMargin + lp.bottomMargin + insets.top + insets.bottom, lp.height));
    }

    /** The spec less the margins and decorations, but a spec of the child's own fixed size stays as it is. */
    private static int shrink(int spec, int by, int childSize) {
        int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.UNSPECIFIED || mode == View.MeasureSpec.EXACTLY && View.MeasureSpec.getSize(spec) == childSize) return spec;
        return View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(spec) - by), mode);
    }

    @Override
    public int getChildMeasureSpec(int parentSize, int size, boolean canScroll) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(Math.max(0, parentSize), View.MeasureSpec.EXACTLY);
        return canScroll ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, parentSize), View.MeasureSpec.AT_MOST);
    }

    @Override
    public OrientationHelperEx getMainOrientationHelper() {
        return mainOrientationHelper;
    }

    @Override
    public void layoutChildWithMargins(View child, int left, int top, int right, int bottom) {
        layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /** Space kept before and after the item along the layout (set by its helper before measuring). */
        public int gapBefore, gapAfter;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The state of the layout pass a helper lays out in: the next position, the offset, the direction. */
    public static class LayoutStateWrapper {
        public static final int LAYOUT_START = -1;
        public static final int LAYOUT_END = 1;
        private final VirtualLayoutManager layoutManager;

        LayoutStateWrapper(VirtualLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        public int getCurrentPosition() {
            return layoutManager.statePosition();
        }

        public int getOffset() {
            return layoutManager.stateOffset();
        }

        public int getLayoutDirection() {
            return layoutManager.stateDirection();
        }

        /** The view of the current position (null when there is none), moving on to the next. */
        public View next(RecyclerView.Recycler recycler) {
            return layoutManager.stateNext(recycler);
        }
    }
}
