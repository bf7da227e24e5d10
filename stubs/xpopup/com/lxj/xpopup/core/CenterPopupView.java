// XPopup stand-in: a popup centred in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(Context context) {
        // There is no show animation here; XPopup scales and fades a centre popup in.
        super(context, new FrameLayout(context), new LayoutParams(-2, -2, Gravity.CENTER));
        centerPopupContainer = popupBox;
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        if (contentView != null) ((LayoutParams) contentView.getLayoutParams()).gravity = Gravity.CENTER;
    }
}
