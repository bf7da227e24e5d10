package briverel.common.widget.photoview;

/**
 * Public, unlike OnGestureListener, so code outside photoview can register it.
 */
public interface OnScaleChangedListener {

    /**
     * 图片缩放事件回调
     *
     * @param scaleFactor   缩放因子
     * @param focusX        缩放的焦点x坐标
     * @param focusY        缩放的焦点y坐标
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
