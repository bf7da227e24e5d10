/*
 * The fragment form of the AbsActivity page. onCreateView builds a PageLayout and wires the title
 * bar's buttons, and onViewCreated runs initPresenter and then initView. Request results close the
 * host's loading dialog and end this page's own loading state.
 */
package com.briverel.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.theme.layout.HeaderLayout;
import com.briverel.base.theme.layout.PageLayout;
import com.briverel.base.theme.layout.UiLayout;

/**
 * A page of a screen: like AbsActivity, without status-bar spacer and title bar unless asked for;
 * the loading dialog is the activity's.
 */
public abstract class AbsFragment extends Fragment implements ReqCallBack.UiHost {
    public AbsActivity mContext;
    protected ViewGroup mRootView;
    protected HeaderLayout mHeaderLayout;
    protected UiLayout mUiLayout;

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    protected boolean isUseHeader() {
        return false;
    }

    protected boolean isUseStatus() {
        return false;
    }

    protected void request() {
    }

    protected void onIvLeftClick() {
        // The back button closes the whole host activity, not just this page.
        mContext.finish();
    }

    protected void onTvRightClick() {
    }

    protected void onTvCancelClick() {
    }

    /** Runs before initView. */
    protected void initPresenter() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AbsActivity; with any other activity this cast throws.
        mContext = (AbsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageLayout page = new PageLayout(mContext, getLayoutId(), isUseStatus(), isUseHeader());
        mRootView = page;
        mHeaderLayout = page.getHeader();
        if (mHeaderLayout != null) {
            mHeaderLayout.setActions(this::onIvLeftClick, this::onTvRightClick, this::onTvCancelClick);
        }
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so initView can find views in mRootView.
        initPresenter();
        initView(savedInstanceState);
    }

    public void show() {
        // Uses the activity's single dialog, so all pages of one screen share it.
        mContext.show();
    }

    public void dismiss() {
        mContext.dismiss();
    }

    private UiLayout uiLayout() {
        // The state belongs to this page's own layout and retries with this fragment's request().
        return mUiLayout = ((PageLayout) mRootView).getUiLayout(this::request);
    }

    public void setUiLoadLayout() {
        uiLayout().loading();
    }

    public void setUiLoadSelfLayout(int layoutId) {
        uiLayout().loadSelf(layoutId);
    }

    @Override
    public void onRequestEnd(int state) {
        // Closes the shared dialog, even if another page of the screen opened it.
        mContext.dismiss();
        // mUiLayout is null until this page has set a loading or self layout.
        PageLayout.onRequestEnd(mUiLayout, state);
    }
}
