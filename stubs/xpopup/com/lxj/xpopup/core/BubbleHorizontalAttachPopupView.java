// XPopup stand-in: a bubble attach popup beside its atView.
package com.lxj.xpopup.core;

import android.content.Context;

public class BubbleHorizontalAttachPopupView extends BubbleAttachPopupView {
    public BubbleHorizontalAttachPopupView(Context context) {
        super(context, true);
    }
}
