/*
 * Wraps a ViewPager2 that fills the layout and advances it on a timer. The turning runnable
 * reposts itself every autoTurningTime ms and turns the page while the adapter has more than one
 * item. A page callback moves the indicator's selected dot, and an adapter observer resets its dot
 * count. startTurning reads autoTurningTime when it runs, so a time set after setAdapter only
 * takes effect at the next startTurning or window attach. Turning stops on detach.
 */
package com.prisavel.viewpager.pager2banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages of a RecyclerView.Adapter that turn by themselves every autoTurningTime ms, from the last
 * page back to the first, with an optional IndicatorView following the page.
 */
public class Banner extends RelativeLayout {

    private final ViewPager2 pager;
    private long autoTurningTime;
    private IndicatorView indicator;
    /**
     * Reposts itself even with zero or one item, so turning starts once items arrive without
     * another startTurning call.
     */
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
            if (count > 1) {
                // Example: with 3 items the sequence is 0, 1, 2, 0. The step back to 0 is not
                // smooth-scrolled, so it jumps instead of sliding back across every page.
                int next = (pager.getCurrentItem() + 1) % count;
                pager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, autoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.setSelected(position);
            }
        });
    }

    public Banner setAutoTurningTime(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return this;
    }

    /**
     * attachToBanner puts the indicator at the bottom of the banner; otherwise it stays where its
     * layout has it.
     */
    public Banner setIndicator(IndicatorView indicator, boolean attachToBanner) {
        this.indicator = indicator;
        if (attachToBanner) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(CENTER_HORIZONTAL);
            addView(indicator, lp);
        }
        // Pushes the count now when an adapter already exists; otherwise setAdapter pushes it.
        if (pager.getAdapter() != null) showCount(pager.getAdapter());
        return this;
    }

    public Banner setOrientation(int orientation) {
        pager.setOrientation(orientation);
        return this;
    }

    public Banner setAdapter(@NonNull final RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        // Inserts, removals and full changes reset the dots, since those are the events that can
        // change the item count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showCount(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showCount(adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showCount(adapter);
            }
        });
        showCount(adapter);
        // Restarts the timer, so a new adapter gets a full interval before its first turn.
        startTurning();
        return this;
    }

    private void showCount(RecyclerView.Adapter<?> adapter) {
        // Passes the pager's current item as the selected dot, so the selection survives a count
        // reset.
        if (indicator != null) indicator.setCount(adapter.getItemCount(), pager.getCurrentItem());
    }

    public void startTurning() {
        // Any pending run is removed first, so repeated calls never leave two timers running.
        removeCallbacks(turning);
        if (autoTurningTime > 0) postDelayed(turning, autoTurningTime);
    }

    public void stopTurning() {
        removeCallbacks(turning);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning only when an adapter is set. Without one, setAdapter starts the timer.
        if (pager.getAdapter() != null) startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching, so the runnable does not keep reposting for a view that is off
        // screen.
        stopTurning();
        super.onDetachedFromWindow();
    }
}
