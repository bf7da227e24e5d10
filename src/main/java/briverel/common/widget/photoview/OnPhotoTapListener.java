package briverel.common.widget.photoview;

import android.widget.ImageView;

/**
 * 图片点击事件接口定义
 */
public interface OnPhotoTapListener {
    /**
     * 事件回调
     *
     * @param view     imageview
     * @param x  x坐标
     * @param y  y坐标
     */
    void onPhotoTap(ImageView view, float x, float y);
}
