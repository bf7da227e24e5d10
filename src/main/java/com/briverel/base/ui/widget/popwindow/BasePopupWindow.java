/*
 * Sets the popup up in the constructor from the subclass's layout, size and initView(), makes it
 * focusable and dismissable by outside touches, and dims the activity's window while it shows:
 * showing sets the window alpha and every dismiss restores it to 1.
 */
package com.briverel.base.ui.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A drop-down popup built in its constructor (layout, then initView()); while it shows, the screen
 * behind is dimmed to getAlpha() (1 = not dimmed).
 */
public abstract class BasePopupWindow extends PopupWindow {
    private final Activity mActivity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        // Called from the constructor, so getLayoutId(), getPopWidth(), getPopHeight() and
        // initView() run before the subclass's own field initialisers and must not rely on them.
        setContentView(LayoutInflater.from(activity).inflate(getLayoutId(), null));
        setWidth(getPopWidth());
        setHeight(getPopHeight());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected int getPopWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    protected int getPopHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected float getAlpha() {
        return 1.0f;
    }

    public <T extends View> T findId(int id) {
        return getContentView().findViewById(id);
    }

    /** Shows below anchor; a full-height popup fills the screen below it. */
    public void showAsViewDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPopHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height becomes screen height minus the anchor's bottom; e.g. a 2000 px screen with
            // the anchor ending at 300 px gives 1700 px. This height stays for later shows.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        showAsDropDown(anchor);
    }

    /**
     * The shorter showAsDropDown overloads end here, so each drop-down show applies the dim.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(getAlpha());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }
}
