package com.briverel.base.theme.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briverel.base.R;
import com.briverel.base.utils.BaseUtils;

/**
 * The full-page state over a screen's content: loading, a failure that retries on a tap, or a page
 * of the screen's own; gone once the content has loaded.
 */
public class UiLayout extends FrameLayout {
    private final Runnable retry;
    private boolean loading;

    public UiLayout(Context context, Runnable retry) {
        super(context);
        this.retry = retry;
        setBackgroundColor(BaseUtils.getColor(R.color.briverel_base_page_bg));
        setClickable(true);
    }

    public void loading() {
        removeAllViews();
        loading = true;
        addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(VISIBLE);
    }

    public void loadFailed() {
        removeAllViews();
        loading = false;
        TextView tv = new TextView(getContext());
        tv.setText(R.string.briverel_base_load_failed);
        tv.setTextColor(BaseUtils.getColor(R.color.briverel_base_title));
        tv.setOnClickListener(v -> {
            loading();
            retry.run();
        });
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(VISIBLE);
    }

    public void loadSelf(int layoutId) {
        removeAllViews();
        loading = false;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        setVisibility(VISIBLE);
    }

    public void loadok() {
        loading = false;
        setVisibility(GONE);
    }

    /** Whether the loading state is shown (a request's end replaces only that). */
    public boolean isLoading() {
        return loading;
    }
}
