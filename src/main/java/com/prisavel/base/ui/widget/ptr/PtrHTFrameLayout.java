/*
 * Extends a pull-to-refresh frame layout with an animated header and optional arbitration between
 * horizontal and vertical drags. Every constructor installs the header through setXHeaderView and
 * sets a paging touch slop. Attach and detach keep the header registered as a UI handler only
 * while the view is in a window. After setViewPager(true), dispatchTouchEvent classifies each
 * gesture once it passes the slop. It sends horizontal gestures through dispatchTouchEventSupper
 * and the rest through the inherited dispatch, and it tells the parent whether it may intercept.
 */
package com.prisavel.base.ui.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import com.prisavel.base.R;
import com.prisavel.base.utils.BaseUtils;

import in.srain.cube.ptr.PtrClassicDefaultHeader;
import in.srain.cube.ptr.PtrFrameLayout;

public class PtrHTFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;
    /**
     * Current animated header; it is also registered as a PtrUIHandler, so it is removed on detach
     * and re-added on attach.
     */
    private AnimPtrHeaderWidget header;

    public PtrHTFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The default header height is the 60dp dimension resource converted to whole pixels.
        setDefalutHeaderHeight(BaseUtils.getDimen(R.dimen.dp_60));
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        // The header field is still null at this point, so setXHeaderView creates a default
        // AnimPtrHeaderWidget.
        setXHeaderView(header);
    }

    /**
     * Installs the header both as the header view and as a UI handler. A null argument falls back
     * to a new default widget, so header is non-null after any call.
     */
    public void setXHeaderView(AnimPtrHeaderWidget header) {
        if (header == null) {
            header = new AnimPtrHeaderWidget(getContext(), null);
        }
        this.header = header;
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (header != null) {
            // Unregistering on detach stops the header from receiving pull callbacks while the
            // view is off screen.
            removePtrUIHandler(header);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header != null) {
            // Removing before adding keeps the handler from being registered twice, since
            // setXHeaderView already added it before the first attach.
            removePtrUIHandler(header);
            addPtrUIHandler(header);
        }
    }

    /**
     * This setter and setLastUpdateTimeRelateObject forward to mPtrClassicHeader only when it is
     * non-null; otherwise they do nothing.
     */
    public void setLastUpdateTimeKey(String lastUpdateTimeKey) {
        if (mPtrClassicHeader != null)
            mPtrClassicHeader.setLastUpdateTimeKey(lastUpdateTimeKey);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null)
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
    }

    /**
     * 是否自带ViewPager，需要拦截滑动事件
     */
    private boolean hasViewPager = false;
    /**
     * Paging touch slop in pixels: a drag must exceed it on one axis before the gesture direction
     * is fixed.
     */
    private int mTouchSlop;
    private float startX;
    private float startY;
    private boolean mIsHorizontalMove;
    private boolean isDeal;//在move中，为true时，不重复判断和请求

    public void setViewPager(boolean isViewPager) {
        this.hasViewPager = isViewPager;
        // The slop is recomputed here as well, so the value always comes from the current
        // context's ViewConfiguration.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!hasViewPager) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                startX = e.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                // At gesture start the parent is forbidden to intercept until the direction is
                // known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    // Until a direction is decided, each move counts as horizontal, so the parent
                    // may intercept and the event takes the horizontal route.
                    mIsHorizontalMove = true;
                    float offsetX = e.getX() - startX;
                    float offsetY = e.getY() - startY;
                    float absOffsetY = Math.abs(offsetY);
                    float absOffsetX = Math.abs(offsetX);
                    // With a slop of 16 px, dx 20 and dy 5 locks horizontal, and dx 3 and dy 20
                    // locks vertical. Equal offsets, such as 0 and 0, decide nothing and are
                    // checked again on the next move.
                    if (absOffsetX != absOffsetY) {
                        if (absOffsetX > mTouchSlop && absOffsetX > absOffsetY) {
                            mIsHorizontalMove = true;
                            isDeal = true;
                        } else if (absOffsetY > mTouchSlop) {
                            mIsHorizontalMove = false;
                            isDeal = true;
                        }
                    }
                    // A vertical gesture keeps the parent out so the pull can proceed; a
                    // horizontal one lets the parent take the events.
                    getParent().requestDisallowInterceptTouchEvent(!mIsHorizontalMove);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // UP and CANCEL reset the flag first, so gesture ends always go through the inherited
        // dispatch.
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(e);
        } else {
            return super.dispatchTouchEvent(e);
        }
    }

    /**
     * Queues autoRefresh on the view's message queue to run 200 ms later rather than immediately.
     */
    public void refresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 200);
    }
}
