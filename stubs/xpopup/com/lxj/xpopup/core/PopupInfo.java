// XPopup stand-in: the options XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public int offsetY;
    public boolean isViewMode, isClickThrough, isLightStatusBar, isLightNavigationBar;
    public boolean hasShadowBg = true, dismissOnBackPressed = true, dismissOnTouchOutside = true, moveUpToKeyboard = true;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition = PopupPosition.Left;
    public XPopupCallback xPopupCallback;
}
