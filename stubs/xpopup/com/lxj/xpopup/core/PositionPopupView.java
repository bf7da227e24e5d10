// XPopup stand-in: a popup at the top of the window, offsetY down.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(Context context) {
        super(context, new FrameLayout(context), new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        positionPopupContainer = popupBox;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ((LayoutParams) positionPopupContainer.getLayoutParams()).topMargin = popupInfo.offsetY;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
