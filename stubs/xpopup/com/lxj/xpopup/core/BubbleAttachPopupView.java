// XPopup stand-in: an attach popup in a bubble below its atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class BubbleAttachPopupView extends AttachPopupView {
    protected FrameLayout bubbleContainer;

    public BubbleAttachPopupView(Context context) {
        this(context, false);
    }

    protected BubbleAttachPopupView(Context context, boolean horizontal) {
        super(context, new FrameLayout(context), horizontal);
        bubbleContainer = attachPopupContainer;
    }
}
