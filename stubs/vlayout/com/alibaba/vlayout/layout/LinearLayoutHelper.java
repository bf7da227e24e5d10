// vlayout stand-in: lays out its range as a vertical list, dividerHeight apart.
package com.alibaba.vlayout.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vlayout.LayoutManagerHelper;
import com.alibaba.vlayout.VirtualLayoutManager;

public class LinearLayoutHelper extends BaseLayoutHelper {
    private int dividerHeight;

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        int position = layoutState.getCurrentPosition();
        View view = layoutState.next(recycler);
        if (view == null) {
            result.mFinished = true;
            return;
        }
        VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();
        lp.gapBefore = position == getRangeStart() ? mMarginTop + mPaddingTop : dividerHeight;
        lp.gapAfter = position == getRangeEnd() ? mMarginBottom + mPaddingBottom : 0;
        helper.addChildView(layoutState, view);
        int width = contentWidth(helper);
        helper.measureChildWithMargins(view, helper.getChildMeasureSpec(width, lp.width, false),
                helper.getChildMeasureSpec(helper.getContentHeight() - helper.getPaddingTop() - helper.getPaddingBottom(), lp.height, true));
        result.mConsumed = helper.getMainOrientationHelper().getDecoratedMeasurement(view);
        int left = contentLeft(helper);
        int top = layoutState.getLayoutDirection() == VirtualLayoutManager.LayoutStateWrapper.LAYOUT_END
                ? layoutState.getOffset() : layoutState.getOffset() - result.mConsumed;
        layoutChildWithMargin(view, left, top, left + helper.getMainOrientationHelper().getDecoratedMeasurementInOther(view),
                top + result.mConsumed, helper);
    }
}
