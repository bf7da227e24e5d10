// ViewPager2 fork stand-in: a one-page-at-a-time pager (non-final, initialize overridable) on a RecyclerView with a PagerSnapHelper.
package prisavel.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Tracks the current page on a RecyclerView that snaps to one page. Unlike AndroidX's ViewPager2,
 * it saves no current item across state restore. It also never checks that pages fill the pager.
 */
public class ViewPager2 extends FrameLayout {
    public static final int ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int ORIENTATION_VERTICAL = RecyclerView.VERTICAL;
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private int currentItem, offscreenPageLimit;
    private boolean userInputEnabled = true;

    public ViewPager2(@NonNull Context context) {
        super(context);
        initialize(context, null);
    }

    public ViewPager2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ViewPager2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    protected void initialize(Context context, AttributeSet attrs) {
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return userInputEnabled && super.onTouchEvent(e);
            }
        };
        layoutManager = new LinearLayoutManager(context, ORIENTATION_HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                if (offscreenPageLimit <= 0) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace);
                    return;
                }
                int page = getOrientation() == ORIENTATION_HORIZONTAL ? getWidth() : getHeight();
                extraLayoutSpace[0] = extraLayoutSpace[1] = page * offscreenPageLimit;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = snapHelper.findSnapView(layoutManager);
                    int position = snap == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snap);
                    if (position != RecyclerView.NO_POSITION && position != currentItem) {
                        currentItem = position;
                        each(c -> c.onPageSelected(position));
                    }
                }
                each(c -> c.onPageScrollStateChanged(newState));
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int position = layoutManager.findFirstVisibleItemPosition();
                View first = layoutManager.findViewByPosition(position);
                if (first == null) return;
                boolean horizontal = getOrientation() == ORIENTATION_HORIZONTAL;
                int size = horizontal ? first.getWidth() : first.getHeight();
                // AndroidX's ViewPager2 flips these offsets for right-to-left horizontal layouts.
                // This stub measures from the left edge in every layout direction.
                int pixels = -(horizontal ? first.getLeft() - rv.getPaddingLeft() : first.getTop() - rv.getPaddingTop());
                float offset = size == 0 ? 0 : pixels / (float) size;
                each(c -> c.onPageScrolled(position, offset, pixels));
            }
        });
        addView(recyclerView, new LayoutParams(-1, -1));
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        currentItem = 0;
        recyclerView.setAdapter(adapter);
    }

    public int getOrientation() {
        return layoutManager.getOrientation();
    }

    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation);
    }

    /** Pages kept laid out on each side of the current one. */
    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        recyclerView.requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) return;
        int selected = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (selected == currentItem && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
        currentItem = selected;
        each(c -> c.onPageSelected(selected));
        // AndroidX first jumps to within three pages of a far target before smooth scrolling. This
        // stub smooth-scrolls the whole distance.
        if (smoothScroll) {
            recyclerView.smoothScrollToPosition(selected);
        } else {
            recyclerView.scrollToPosition(selected);
            each(c -> c.onPageScrolled(selected, 0, 0));
        }
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    private void each(Consumer<OnPageChangeCallback> call) {
        for (OnPageChangeCallback c : new ArrayList<>(callbacks)) call.accept(c);
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
