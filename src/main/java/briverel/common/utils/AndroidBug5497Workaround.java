/*
 * Keeps a content view's height matched to the visible window area by listening to global layouts
 * on it. Constructing the object starts this, and calling destory stops it.
 */
package briverel.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出时把内容区高度缩到可见区域（全屏/沉浸式下 adjustResize 不起作用）
 */
public class AndroidBug5497Workaround {
    private final View content;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;
    private int usableHeightPrevious;

    public AndroidBug5497Workaround(View content) {
        this.content = content;
        listener = this::possiblyResizeChildOfContent;
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        if (usableHeight != usableHeightPrevious) {
            int full = content.getRootView().getHeight();
            // If more than a quarter of the root height is hidden, the view shrinks to the visible
            // height; otherwise it uses the full height. For example, with root 2000 and visible
            // 1200, the hidden 800 is more than 500, so the height becomes 1200.
            content.getLayoutParams().height = full - usableHeight > full / 4 ? usableHeight : full;
            content.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }

    public void destory() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
