/*
 * Shows single-line texts one at a time, fading to the next every three seconds. startWithList
 * stops any running cycle, rebuilds one text view per string and starts cycling only when there
 * are two or more. A tap reports that line's position and view.
 */
package briverel.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下轮播的一行文字：startWithList 设置内容并开始轮播，点击回调当前条
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener listener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void startWithList(List<String> texts) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            tv.setText(texts.get(i));
            final int position = i;
            // The listener is read at tap time, so one set after startWithList still receives
            // clicks.
            tv.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(position, tv);
            });
            addView(tv);
        }
        if (texts.size() > 1) startFlipping();
    }

    /** Flips only between two lines or more: with none, the flipper would have nothing to show next. */
    @Override
    public void startFlipping() {
        if (getChildCount() > 1) super.startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
