// XPopup stand-in: a popup along the bottom of the window, sliding up.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {
    protected FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        // There is no swipe-down dismissal here, unlike XPopup's bottom popup by default.
        super(context, new FrameLayout(context), new LayoutParams(-1, -2, Gravity.BOTTOM));
        bottomPopupContainer = popupBox;
    }

    @Override
    protected int[] enterFrom(DisplayMetrics dm) {
        return popupInfo.popupAnimation == null ? new int[]{0, dm.heightPixels} : super.enterFrom(dm);
    }
}
