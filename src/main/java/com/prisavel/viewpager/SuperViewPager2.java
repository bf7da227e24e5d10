/*
 * Resolves touch conflicts between this pager and a nested scrollable child supplied through
 * ScrollableContainer. While a container is set, each intercepted event first goes through
 * handleInterceptTouchEvent. That method records the down position. Once movement passes the touch
 * slop, it tells the parent whether it may intercept, based on gesture direction and whether the
 * child can still scroll that way. The superclass interception result is always returned
 * unchanged. setFragment and bindIndicator fill the pager with fragments and hook up a magic
 * indicator.
 */
package com.prisavel.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisavel.viewpager.magicindicator.MyMagicIndicator;
import com.prisavel.viewpager.magicindicator.ViewPagerHelper;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.List;

import prisavel.viewpager2.widget.ViewPager2;

/**
 * 解决viewpager2和recyclerview,listview,scrollView等剖析事件冲突
 */
public class SuperViewPager2 extends ViewPager2 {
    /**
     * Scaled touch slop from ViewConfiguration, set in initialize; a move must exceed it on the
     * scaled axis before any decision is made.
     */
    private int touchSlop;
    /**
     * Down position of the current gesture, used to compute move deltas.
     */
    private float initialX = 0;
    private float initialY = 0;
    /**
     * Supplies the child view to check; when it is null, touch handling falls straight through to
     * the superclass.
     */
    ScrollableContainer listener;

    public SuperViewPager2(Context context) {
        super(context);
    }

    public SuperViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public <T extends Fragment> void setFragment(FragmentActivity fragmentActivity, List<T> fragments){
        BaseViewPagerAdapter2 adapter =new BaseViewPagerAdapter2(fragmentActivity);
        if(fragments !=null) {
            adapter.addAll(fragments);
        }
        setAdapter(adapter);
        // More than two fragments sets the offscreen limit to the list size, so five fragments
        // give a limit of five; a null list leaves an empty adapter.
        if(fragments != null && fragments.size()>2){
            setOffscreenPageLimit(fragments.size());
        }
    }

    public void bindIndicator(MyMagicIndicator magicIndicator, CommonNavigatorAdapter adapter){
        CommonNavigator commonNavigator =new CommonNavigator(getContext());
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator,SuperViewPager2.this);
    }
    @Override
    protected void initialize(Context context, AttributeSet attrs) {
        super.initialize(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Negates the delta's sign to get the scroll direction, so a move of +30 px asks whether the
     * child can scroll toward -1. Orientation 0 checks horizontally and 1 vertically; any other
     * value, or no child, yields false.
     */
    private boolean canChildScroll(int orientation, float delta) {
        int direction = (int) -Math.signum(delta);
        View view = getScrollableView();
        if (view == null){
            return false;
        }
        switch (orientation) {
            case 0:
                return view.canScrollHorizontally(direction);
            case 1:
                return view.canScrollVertically(direction);
            default:
                return false;
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getScrollableView() != null) {
            handleInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }


    private void handleInterceptTouchEvent(MotionEvent ev) {
        int orientation = getOrientation();
        // Skip when the child cannot scroll either way, leaving the parent free to intercept.
        if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
            return;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initialX = ev.getX();
            initialY = ev.getY();
            // Claim the gesture at once, so the parent cannot take it before its direction is
            // known.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - initialX;
            float dy = ev.getY() - initialY;
            boolean isVpHorizontal = (orientation == ORIENTATION_HORIZONTAL);

            // assuming ViewPager2 touch-slop is 2x touch-slop of child
            float scaledDx = Math.abs(dx) * (isVpHorizontal ? .5f : 1f);
            float scaledDy = Math.abs(dy) * (isVpHorizontal ? 1f : .5f);

            // Example with a horizontal pager and slop 8: dx 20 and dy 6 scale to 10 and 6. Since
            // 10 exceeds 8 and dy is not larger, the gesture counts as parallel, and the child is
            // asked about direction -1.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVpHorizontal == (scaledDy > scaledDx)) {
                    // Gesture is perpendicular, allow all parents to intercept
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Gesture is parallel, query child if movement in that direction is possible
                    if (canChildScroll(orientation, isVpHorizontal ? dx : dy)) {
                        // Child can scroll, disallow all parents to intercept
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        // Child cannot scroll, allow all parents to intercept
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }

    public interface ScrollableContainer {
        View getScrollableView();
    }
    /**
     * 设置需要滑动冲突处理的childrecycleview；
     */
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.listener = scrollableContainer;
    }


    private View getScrollableView(){
        return listener == null ? null : listener.getScrollableView();
    }
}
