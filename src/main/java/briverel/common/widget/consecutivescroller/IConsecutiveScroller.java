package briverel.common.widget.consecutivescroller;

import android.view.View;

import java.util.List;

/**
 * 联动滚动容器
 */
public interface IConsecutiveScroller {

    /**
     * 当前滚动的View
     *
     * @return View
     */
    View getCurrentScrollerView();

    /**
     * 滑动过程中联动的View
     *
     * @return View List
     */
    List<View> getScrolledViews();
}
