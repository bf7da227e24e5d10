/*
 * A pull-to-refresh container that, once setViewPager(true) is called, separates touch gestures by
 * direction for a horizontally paging child. dispatchTouchEvent records the down point, then on
 * each move compares horizontal and vertical travel against the paging touch slop until one
 * direction is decided for the gesture. Horizontal gestures go through dispatchTouchEventSupper,
 * which skips the pull-to-refresh handling, and vertical gestures go through PtrFrameLayout's own
 * dispatch. The direction flags reset on down, up and cancel. Headers are attached during
 * construction by initViews.
 */
package briverel.common.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrHTFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;

    private float startY;
    private float startX;
    private int mTouchSlop;
    private boolean mIsHorizontalMove;

    private boolean isDeal;
    private boolean hasViewPager;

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
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
        // The paging touch slop is the minimum travel, in pixels, before a direction is chosen.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));

        AnimPtrHeader header = new AnimPtrHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    /**
     * Only when this is true does dispatchTouchEvent check direction; otherwise every event goes
     * straight to PtrFrameLayout.
     */
    public void setViewPager(boolean hasViewPager) {
        this.hasViewPager = hasViewPager;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!hasViewPager) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                // 初始化标记
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDeal) {
                    // Until a direction is decided, each move counts as horizontal and bypasses
                    // pull-to-refresh.
                    mIsHorizontalMove = true;

                    float endY = event.getY();
                    float endX = event.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);

                    // Equal travel, including no movement at all, leaves the decision open for the
                    // next move.
                    if (distanceX != distanceY) {
                        // 判断为水平滑动还是垂直滑动
                        if ((distanceX > mTouchSlop && distanceX > distanceY)) {
                            isDeal = true;
                            mIsHorizontalMove = true;// 水平移动, 交给子 View 处理
                        } else if (distanceY > mTouchSlop) {
                            isDeal = true;
                            mIsHorizontalMove = false;// 垂直移动, 自己处理
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            // The flags reset before the routing below, so the final up or cancel event always
            // goes through PtrFrameLayout's dispatch, even after a horizontal gesture.
            case MotionEvent.ACTION_CANCEL:
                // 初始化标记
                mIsHorizontalMove = false;
                isDeal = false;
                break;
        }

        // isDeal latches the decision, so every later move in the gesture follows the same path.
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(event);// 跳过下拉刷新的处理, 直接按普通 ViewGroup 分发
        } else {
            return super.dispatchTouchEvent(event);
        }
    }
}
