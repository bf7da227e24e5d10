package briverel.common.widget.photoview;

import android.view.View;

/**
 * 查看页面点击事件监听接口定义
 */
public interface OnViewTapListener {

    /**
     * 事件回调
     *
     * @param view imageview
     * @param x    x坐标
     * @param y    y坐标
     */
    void onViewTap(View view, float x, float y);
}
