// vlayout stand-in: what a layout helper may ask of the layout manager.
package com.alibaba.vlayout;

import android.view.View;

public interface LayoutManagerHelper {
    int getOrientation();

    int getContentWidth();

    int getContentHeight();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    void addChildView(VirtualLayoutManager.LayoutStateWrapper layoutState, View view);

    /** Measures child with specs for its whole box (margins and decorations included). */
    void measureChildWithMargins(View child, int widthSpec, int heightSpec);

    int getChildMeasureSpec(int parentSize, int size, boolean canScroll);

    OrientationHelperEx getMainOrientationHelper();

    /** Lays out child in the box left, top, right, bottom (margins and decorations included). */
    void layoutChildWithMargins(View child, int left, int top, int right, int bottom);
}
