package com.briverel.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.briverel.base.R;
import com.briverel.base.base.activity.AbsActivity;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.theme.layout.HeaderLayout;
import com.briverel.base.theme.layout.StatusbarNoView;
import com.briverel.base.theme.layout.UiLayout;
import com.briverel.base.utils.BaseUtils;

import kotlin.Unit;

/**
 * A page of a screen: like AbsActivity, without status-bar spacer and title bar unless asked for;
 * the loading dialog is the activity's.
 */
public abstract class AbsFragment extends Fragment implements ReqCallBack.UiHost {
    protected AbsActivity mContext;
    protected ViewGroup mRootView;
    protected HeaderLayout mHeaderLayout;
    protected UiLayout mUiLayout;
    private FrameLayout mContent;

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
        mContext = (AbsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isUseStatus()) root.addView(new StatusbarNoView(mContext));
        if (isUseHeader()) {
            mHeaderLayout = new HeaderLayout(mContext);
            root.addView(mHeaderLayout, ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.getDimen(R.dimen.briverel_base_header_height));
        }
        mContent = new FrameLayout(mContext);
        inflater.inflate(getLayoutId(), mContent, true);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mRootView = root;
        if (mHeaderLayout == null) mHeaderLayout = HeaderLayout.find(mContent);
        if (mHeaderLayout != null) {
            mHeaderLayout.setIvLeftClick(() -> run(this::onIvLeftClick));
            mHeaderLayout.setTvRightClick(() -> run(this::onTvRightClick));
            mHeaderLayout.setTvCancelClick(() -> run(this::onTvCancelClick));
        }
        return root;
    }

    private static Unit run(Runnable action) {
        action.run();
        return Unit.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initView(savedInstanceState);
    }

    public void show() {
        mContext.show();
    }

    public void dismiss() {
        mContext.dismiss();
    }

    private UiLayout uiLayout() {
        if (mUiLayout == null) {
            mUiLayout = new UiLayout(mContext, this::request);
            mContent.addView(mUiLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return mUiLayout;
    }

    public void setUiLoadLayout() {
        uiLayout().loading();
    }

    public void setUiLoadSelfLayout(int layoutId) {
        uiLayout().loadSelf(layoutId);
    }

    @Override
    public void onRequestEnd(int state) {
        mContext.dismiss();
        if (mUiLayout == null || !mUiLayout.isLoading()) return;
        if (state == ReqCallBack.ERROR) mUiLayout.loadFailed();
        else if (state != ReqCallBack.SUCCESS_KEEP_UI) mUiLayout.loadok();
    }
}
