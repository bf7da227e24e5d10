/*
 * Hosts a pager navigator as its single child view and passes page scroll, selection and
 * scroll-state events on to it. Callers install a navigator with setNavigator, then feed pager
 * events in. Until a navigator is set, scroll and state events are dropped, but selections still
 * reach the optional listener.
 */
package com.prisavel.viewpager.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prisavel.viewpager.magicindicator.abs.IPagerNavigator;

public class MyMagicIndicator extends FrameLayout {
    private IPagerNavigator mNavigator;

    public MyMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMagicIndicator(Context context) {
        super(context);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mNavigator != null) {
            mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(position);
        }
        // The listener is notified whether or not a navigator is set.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (mNavigator != null) {
            mNavigator.onPageScrollStateChanged(state);
        }
    }

    public IPagerNavigator getNavigator() {
        return mNavigator;
    }

    /**
     * Swapping navigators detaches the old one, clears every child and, only when the new one is a
     * View, adds it to fill this layout before telling it it is attached. A navigator that is not
     * a View is stored but never attached. Passing the same instance returns early, so attach and
     * detach are not repeated.
     */
    public void setNavigator(IPagerNavigator mNavigator) {
        if (this.mNavigator == mNavigator) {
            return;
        }
        if (this.mNavigator != null) {
            this.mNavigator.onDetachFromMagicIndicator();
        }
        this.mNavigator = mNavigator;
        removeAllViews();
        if (this.mNavigator instanceof View) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView((View) this.mNavigator, lp);
            this.mNavigator.onAttachToMagicIndicator();
        }
    }

    private OnPageChangeListener listener;

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);  //选中
    }
}
