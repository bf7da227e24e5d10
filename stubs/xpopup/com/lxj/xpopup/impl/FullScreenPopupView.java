// XPopup stand-in: a popup filling the window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    protected FrameLayout fullPopupContainer;

    public FullScreenPopupView(Context context) {
        super(context, new FrameLayout(context), new LayoutParams(-1, -1));
        fullPopupContainer = popupBox;
    }
}
