package com.briverel.base.theme.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briverel.base.R;
import com.briverel.base.https.ReqCallBack;
import com.briverel.base.utils.BaseUtils;

/**
 * A page: optional status-bar spacer and title bar over the content layout, on which the
 * full-page state (UiLayout) is laid when asked for.
 */
public class PageLayout extends LinearLayout {
    private final FrameLayout content;
    private final HeaderLayout header;
    private UiLayout uiLayout;

    public PageLayout(Context context, int layoutId, boolean useStatus, boolean useHeader) {
        super(context);
        setOrientation(VERTICAL);
        if (useStatus) addView(new StatusbarNoView(context));
        if (useHeader) addView(new HeaderLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.getDimen(R.dimen.briverel_base_header_height));
        content = new FrameLayout(context);
        LayoutInflater.from(context).inflate(layoutId, content, true);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        header = HeaderLayout.find(this);
    }

    /** The page's title bar: its own, or the first one in the content; null if none. */
    public HeaderLayout getHeader() {
        return header;
    }

    /** The full-page state over the content, made on first use; a failed load retries with retry. */
    public UiLayout getUiLayout(Runnable retry) {
        if (uiLayout == null) {
            uiLayout = new UiLayout(getContext(), retry);
            content.addView(uiLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return uiLayout;
    }

    /** A request of the page ended: a loading state gives way to the content, or to the retry page. */
    public static void onRequestEnd(UiLayout uiLayout, int state) {
        if (uiLayout == null || !uiLayout.isLoading()) return;
        if (state == ReqCallBack.ERROR) uiLayout.loadFailed();
        else if (state != ReqCallBack.SUCCESS_KEEP_UI) uiLayout.loadok();
    }
}
