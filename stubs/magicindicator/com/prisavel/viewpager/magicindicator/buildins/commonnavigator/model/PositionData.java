// MagicIndicator stand-in: where one tab title and its content lie in the navigator.
package com.prisavel.viewpager.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
