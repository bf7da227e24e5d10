// XPopup stand-in: the builder that gives a popup its options (XPopup.Builder(ctx)...asCustom(popup)).
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder atView(View view) { info.atView = view; return this; }

        public Builder offsetY(int offsetY) { info.offsetY = offsetY; return this; }

        /** A popup holds nothing once dismissed (its window is dropped), so there is nothing more to free. */
        public Builder isDestroyOnDismiss(boolean destroy) { return this; }

        /** true: shown on the Activity's content view instead of in a Dialog of its own. */
        public Builder isViewMode(boolean viewMode) { info.isViewMode = viewMode; return this; }

        /** No blur is drawn; callers only turn it off. */
        public Builder hasBlurBg(boolean blur) { return this; }

        public Builder hasShadowBg(boolean shadow) { info.hasShadowBg = shadow; return this; }

        /** true: touches outside the content reach the views beneath (view mode). */
        public Builder isClickThrough(boolean clickThrough) { info.isClickThrough = clickThrough; return this; }

        public Builder dismissOnBackPressed(boolean dismiss) { info.dismissOnBackPressed = dismiss; return this; }

        public Builder dismissOnTouchOutside(boolean dismiss) { info.dismissOnTouchOutside = dismiss; return this; }

        public Builder moveUpToKeyboard(boolean moveUp) { info.moveUpToKeyboard = moveUp; return this; }

        /** Popups are not dragged here; callers only turn it off. */
        public Builder enableDrag(boolean enable) { return this; }

        public Builder isLightStatusBar(boolean light) { info.isLightStatusBar = light; return this; }

        public Builder isLightNavigationBar(boolean light) { info.isLightNavigationBar = light; return this; }

        public Builder popupAnimation(PopupAnimation animation) { info.popupAnimation = animation; return this; }

        public Builder popupPosition(PopupPosition position) { info.popupPosition = position; return this; }

        public Builder setPopupCallback(XPopupCallback callback) { info.xPopupCallback = callback; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
