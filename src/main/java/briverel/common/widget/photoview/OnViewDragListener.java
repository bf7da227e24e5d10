package briverel.common.widget.photoview;

/**
 * 图片拖拽事件接口定义
 */
public interface OnViewDragListener {
    /**
     * 拖拽事件回调
     *
     * @param dx 移动的水平位移
     * @param dy 移动的垂直位移
     */
    void onDrag(float dx, float dy);
}
