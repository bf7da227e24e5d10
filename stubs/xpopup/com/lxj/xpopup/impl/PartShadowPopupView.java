// XPopup stand-in: a full-width popup below its atView, shading only the part of the window under the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.widget.PartShadowContainer;

public class PartShadowPopupView extends AttachPopupView {
    public PartShadowPopupView(Context context) {
        super(context, new PartShadowContainer(context), false);
        attachPopupContainer.setLayoutParams(new LayoutParams(-1, -1));
    }

    @Override
    protected void applyBg() {
    }

    @Override
    protected void applyShadow(int color) {
        attachPopupContainer.setBackgroundColor(color);
    }

    @Override
    protected View touchArea() {
        return attachPopupContainer.getChildCount() > 0 ? attachPopupContainer.getChildAt(0) : attachPopupContainer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] a = anchor();
        if (a != null) ((LayoutParams) attachPopupContainer.getLayoutParams()).topMargin = a[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
