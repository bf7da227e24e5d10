// XPopup stand-in: a popup placed below its atView (above it when there is no room below), or beside it when horizontal.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    private final boolean horizontal;

    public AttachPopupView(Context context) {
        this(context, new FrameLayout(context), false);
    }

    protected AttachPopupView(Context context, FrameLayout box, boolean horizontal) {
        super(context, box, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        attachPopupContainer = box;
        this.horizontal = horizontal;
        applyBg();
    }

    /** The container's background: white with rounded corners. */
    protected void applyBg() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        attachPopupContainer.setBackground(bg);
    }

    /** The anchor's left and top in this layer's coordinates, or null without one. */
    protected int[] anchor() {
        View at = popupInfo.atView;
        if (at == null) return null;
        int[] a = new int[2], me = new int[2];
        at.getLocationOnScreen(a);
        getLocationOnScreen(me);
        return new int[]{a[0] - me[0], a[1] - me[1]};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] a = anchor();
        if (a == null || !(attachPopupContainer.getLayoutParams() instanceof LayoutParams)
                || ((LayoutParams) attachPopupContainer.getLayoutParams()).width == LayoutParams.MATCH_PARENT) return;
        View at = popupInfo.atView;
        int w = attachPopupContainer.getMeasuredWidth(), h = attachPopupContainer.getMeasuredHeight();
        int x, y;
        if (horizontal) {
            x = a[0] + at.getWidth() + w <= getWidth() ? a[0] + at.getWidth() : a[0] - w;
            y = a[1] + popupInfo.offsetY;
        } else {
            x = a[0];
            y = a[1] + at.getHeight() + popupInfo.offsetY;
            if (y + h > getHeight() && a[1] - popupInfo.offsetY - h >= 0) y = a[1] - popupInfo.offsetY - h;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        attachPopupContainer.layout(x, y, x + w, y + h);
    }
}
