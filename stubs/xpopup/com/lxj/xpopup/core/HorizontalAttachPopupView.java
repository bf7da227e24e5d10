// XPopup stand-in: an attach popup beside its atView (right of it, or left when there is no room).
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context, new FrameLayout(context), true);
    }
}
