// XPopup stand-in: base of the popups, a full-window layer holding the popup's container, shown in a Dialog or on the Activity's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW = 0x7F000000;
    public PopupInfo popupInfo = new PopupInfo();
    protected View contentView;
    /** The container the content goes in; each kind of popup places it. */
    protected final FrameLayout popupBox;
    private boolean contentAdded, created, showing;
    private Dialog dialog;

    protected BasePopupView(Context context, FrameLayout box, LayoutParams boxParams) {
        super(context);
        popupBox = box;
        addView(box, boxParams);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Puts the content (the layout of getImplLayoutId()) into the container, once, before onCreate. */
    protected void addInnerContent() {
        if (getImplLayoutId() == 0) return;
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupBox, false);
        popupBox.addView(contentView);
    }

    protected void onCreate() {
    }

    /** 0: as wide as the content. */
    protected int getPopupWidth() {
        return 0;
    }

    private void initContent() {
        if (contentAdded) return;
        contentAdded = true;
        addInnerContent();
    }

    public <T extends View> T findContentViewById(int id) {
        initContent();
        return findViewById(id);
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        initContent();
        if (!created) {
            created = true;
            onCreate();
        }
        // The shadow colour is set at once, with no fade; XPopup fades its shadow background in on
        // show and out on dismiss.
        applyShadow(popupInfo.hasShadowBg ? SHADOW : 0);
        Activity activity = activityOf(getContext());
        if (popupInfo.isViewMode && activity != null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, new LayoutParams(-1, -1));
            if (popupInfo.dismissOnBackPressed) {
                setFocusableInTouchMode(true);
                requestFocus();
            }
        } else {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new LayoutParams(-1, -1));
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && onBack(event));
            Window window = dialog.getWindow();
            window.setLayout(-1, -1);
            if (popupInfo.moveUpToKeyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getDecorView().setSystemUiVisibility((popupInfo.isLightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                    | (popupInfo.isLightNavigationBar ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0));
            dialog.show();
        }
        showing = true;
        animateIn();
        return this;
    }

    /**
     * This stub removes the layer and calls onDismiss straight away, whereas XPopup first plays
     * its exit animation and tells the callback afterwards.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    /** Back: hides the soft keyboard when it is up, else dismisses. */
    public void dismissOrHideSoftInput() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        } else {
            dismiss();
        }
    }

    private boolean onBack(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismissOrHideSoftInput();
        return popupInfo.dismissOnBackPressed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (dialog == null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && onBack(event)) return true;
        return super.dispatchKeyEvent(event);
    }

    /** Where the shadow colour goes: the whole layer, unless a popup shades only part of it. */
    protected void applyShadow(int color) {
        setBackgroundColor(color);
    }

    /** The part of the popup that counts as inside for touches. */
    protected View touchArea() {
        return popupBox;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View area = touchArea();
        Rect r = new Rect(0, 0, area.getWidth(), area.getHeight());
        offsetDescendantRectToMyCoords(area, r);
        if (r.contains((int) event.getX(), (int) event.getY())) return true;
        if (popupInfo.isClickThrough) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) dismiss();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) dismiss();
        return true;
    }

    /** Start offset of the container's slide in: x, y (0, 0 for none). */
    protected int[] enterFrom(DisplayMetrics dm) {
        return new int[]{popupInfo.popupAnimation == PopupAnimation.TranslateFromRight ? dm.widthPixels : 0, 0};
    }

    /**
     * Only a slide from enterFrom is played here; XPopup still runs each popup type's default show
     * animation when none is asked for.
     */
    private void animateIn() {
        int[] from = enterFrom(getResources().getDisplayMetrics());
        if (from[0] == 0 && from[1] == 0) return;
        popupBox.setTranslationX(from[0]);
        popupBox.setTranslationY(from[1]);
        popupBox.animate().translationX(0).translationY(0).setDuration(250).start();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
