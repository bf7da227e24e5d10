// XPopup stand-in: the container of a part-shadow popup (content on top, shadow below it).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class PartShadowContainer extends FrameLayout {
    public PartShadowContainer(Context context) {
        super(context);
    }
}
