package com.prisavel.base.widget.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.prisavel.base.R;

/**
 * Vertical layout whose first child (the header) scrolls away before the scrollable container
 * below it scrolls; scrolling back down shows the header again once the container is at its top.
 * hvp_topOffset keeps that much of the header on screen.
 */
public class HeaderViewPager extends LinearLayout {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final int touchSlop;
    private final int topOffset;
    private ScrollableContainer container;
    private OnScrollListener onScrollListener;
    private float downY;
    private float lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.headervp);
        topOffset = a.getDimensionPixelSize(R.styleable.headervp_hvp_topOffset, 0);
        a.recycle();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    private int maxY() {
        View header = getChildAt(0);
        return header == null ? 0 : Math.max(0, header.getMeasuredHeight() - topOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content below the header gets the full height, so it fills the screen once the
        // header has scrolled away.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        if (maxY() == 0) return;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY(), MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private boolean containerAtTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Pull to refresh may start only with the header fully shown and the list at its top. */
    public boolean canPtr() {
        return getScrollY() == 0 && containerAtTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Up while the header shows, or down while the list is at its top.
                    dragging = (dy < 0 && getScrollY() < maxY()) || (dy > 0 && getScrollY() > 0 && containerAtTop());
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        } else if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY()));
        super.scrollTo(x, target);
        if (onScrollListener != null) onScrollListener.onScroll(target, maxY());
    }
}
