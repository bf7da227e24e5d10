/*
 * Base screen. onCreate draws the content under a transparent status bar, builds a PageLayout from
 * getLayoutId() and wires the title bar's three buttons to overridable hooks, then calls
 * initPresenter and initView in that order. postP and postJ send requests with this screen as the
 * UI host, so onRequestEnd closes the dialog and ends the page's loading state. A tap outside a
 * focused input hides the keyboard.
 */
package com.briverel.base.base.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.briverel.base.https.HttpProvider;
import com.briverel.base.https.Params;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.theme.layout.HeaderLayout;
import com.briverel.base.theme.layout.PageLayout;
import com.briverel.base.theme.layout.UiLayout;
import com.briverel.base.utils.BaseUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * A screen: the layout of getLayoutId() under an optional status-bar spacer and title bar, a
 * loading dialog (show/dismiss) and a full-page loading state (setUiLoadLayout) that the requests
 * sent through postP/postJ clear when they end; a failed load retries with request().
 */
public abstract class AbsActivity extends RxActivity implements ReqCallBack.UiHost {
    protected HeaderLayout mHeaderLayout;
    protected ViewGroup mRootView;
    protected UiLayout mUiLayout;
    private Dialog mLoading;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected boolean isUseHeader() {
        return true;
    }

    protected boolean isUseStatus() {
        return true;
    }

    /** Whether a tap outside the focused input hides the keyboard. */
    protected boolean isHideSoft() {
        return true;
    }

    protected void request() {
    }

    protected void onIvLeftClick() {
        finish();
    }

    protected void onTvRightClick() {
    }

    protected void onTvCancelClick() {
    }

    /** Runs before initView, once the content is set. */
    protected void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // The layout flags let the content draw under the status bar; the light flag asks for dark
        // status icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // With an id of 0 no page is built, and mRootView and mHeaderLayout stay null.
        if (getLayoutId() != 0) {
            PageLayout page = new PageLayout(this, getLayoutId(), isUseStatus(), isUseHeader());
            mRootView = page;
            setContentView(page);
            mHeaderLayout = page.getHeader();
            if (mHeaderLayout != null) {
                mHeaderLayout.setActions(this::onIvLeftClick, this::onTvRightClick, this::onTvCancelClick);
            }
        }
        // Subclasses such as BaseActivity set their presenter here, so it exists before initView
        // uses it.
        initPresenter();
        initView(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (isHideSoft() && ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText) {
            int[] at = new int[2];
            focus.getLocationInWindow(at);
            // The press is compared with the input's box in window coordinates: for an input at
            // (0, 200) sized 300×100, a press at y 250 keeps the keyboard and a press at y 350
            // hides it.
            if (ev.getX() < at[0] || ev.getX() > at[0] + focus.getWidth()
                    || ev.getY() < at[1] || ev.getY() > at[1] + focus.getHeight()) {
                BaseUtils.hideSoftInput(focus);
            }
        }
        // The event is always passed on, so the press still reaches its target.
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the loading dialog. */
    public void show() {
        // The dialog is built once and reused by later calls.
        if (mLoading == null) {
            mLoading = new Dialog(this);
            mLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoading.setContentView(new ProgressBar(this));
            mLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLoading.setCanceledOnTouchOutside(false);
        }
        // Skipped while the activity is finishing, so no dialog opens over a closing window.
        if (!isFinishing() && !mLoading.isShowing()) mLoading.show();
    }

    public void dismiss() {
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    private UiLayout uiLayout() {
        // Kept in mUiLayout so that onRequestEnd ends this same state; request() is what a failed
        // state retries.
        return mUiLayout = ((PageLayout) mRootView).getUiLayout(this::request);
    }

    /** Covers the content with the loading state until a request ends. */
    public void setUiLoadLayout() {
        uiLayout().loading();
    }

    /** Covers the content with a page of the screen's own. */
    public void setUiLoadSelfLayout(int layoutId) {
        uiLayout().loadSelf(layoutId);
    }

    @Override
    public void onRequestEnd(int state) {
        dismiss();
        // mUiLayout stays null until setUiLoadLayout or setUiLoadSelfLayout has run.
        PageLayout.onRequestEnd(mUiLayout, state);
    }

    public <T> void postP(String url, Params params, ReqCallBack<T> callBack) {
        // Bound until DESTROY, so the stream ends when the screen is destroyed; postJ differs only
        // in the service it builds.
        HttpProvider.request(HttpProvider.createPService().post(url, params.getBody(url)), callBack, this,
                bindUntilEvent(ActivityEvent.DESTROY));
    }

    public <T> void postJ(String url, Params params, ReqCallBack<T> callBack) {
        HttpProvider.request(HttpProvider.createJService().post(url, params.getBody(url)), callBack, this,
                bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed, so its window is not left
        // attached to a dead activity.
        dismiss();
        super.onDestroy();
    }
}
