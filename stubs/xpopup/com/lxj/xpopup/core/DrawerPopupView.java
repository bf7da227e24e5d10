// XPopup stand-in: a full-height drawer on the left or right (popupPosition), sliding in from its side.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {
    protected FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context, new FrameLayout(context), new LayoutParams(-2, -1, Gravity.START));
        drawerContentContainer = popupBox;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        if (contentView != null) initLayoutParams();
    }

    /** Sizes the drawer (getPopupWidth, full height), puts it on its side and lets the content fill it. */
    protected void initLayoutParams() {
        LayoutParams lp = (LayoutParams) drawerContentContainer.getLayoutParams();
        lp.width = getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT;
        lp.gravity = right() ? Gravity.END : Gravity.START;
        drawerContentContainer.setLayoutParams(lp);
        contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        contentView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
    }

    private boolean right() {
        return popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected int[] enterFrom(DisplayMetrics dm) {
        return new int[]{right() ? dm.widthPixels : -dm.widthPixels, 0};
    }
}
