// vlayout stand-in: a layout helper with margins and paddings around its whole range.
package com.alibaba.vlayout.layout;

import android.view.View;

import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.LayoutManagerHelper;

public abstract class BaseLayoutHelper extends LayoutHelper {
    protected int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    public int getHorizontalMargin() {
        return mMarginLeft + mMarginRight;
    }

    public int getVerticalMargin() {
        return mMarginTop + mMarginBottom;
    }

    public int getHorizontalPadding() {
        return mPaddingLeft + mPaddingRight;
    }

    public int getVerticalPadding() {
        return mPaddingTop + mPaddingBottom;
    }

    /** Lays out view in the box left, top, right, bottom (its margins and decorations included). */
    protected void layoutChildWithMargin(View view, int left, int top, int right, int bottom, LayoutManagerHelper helper) {
        helper.layoutChildWithMargins(view, left, top, right, bottom);
    }

    /** Left edge and width of the space the range's items lie in. */
    protected int contentLeft(LayoutManagerHelper helper) {
        return helper.getPaddingLeft() + mMarginLeft + mPaddingLeft;
    }

    protected int contentWidth(LayoutManagerHelper helper) {
        return helper.getContentWidth() - helper.getPaddingLeft() - helper.getPaddingRight() - getHorizontalMargin() - getHorizontalPadding();
    }
}
