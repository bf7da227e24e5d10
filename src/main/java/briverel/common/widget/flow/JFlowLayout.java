/*
 * Lays out child views left to right and wraps to a new row when the next child plus its margins
 * would pass the available width. onMeasure walks the children once and sizes the group from the
 * widest row and the sum of the row heights, unless a dimension is EXACTLY. onLayout then groups
 * the measured children into rows in mAllChildViews and mLineHeight and stacks each row below the
 * one before. Layout uses the measured sizes set by onMeasure, and both passes read margins
 * through the MarginLayoutParams that generateLayoutParams supplies.
 */
package briverel.common.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class JFlowLayout extends ViewGroup {
    /**
     * 存储所有的View
     */
    private List<List<View>> mAllChildViews = new ArrayList<List<View>>();
    /**
     * 记录每一行的高度
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public JFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JFlowLayout(Context context) {
        this(context, null);
    }

    public JFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure( int widthMeasureSpec,  int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //wrap_content
        int width = 0;
        // width tracks the widest finished row and height the sum of finished row heights; each is
        // used only when its mode is not EXACTLY.
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            //获得每一个定制的Margin
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //父亲要对子View的生命做一个简单的测量
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Sizes include margins, so rows are packed by each child's outer size; measureChild
            // has just set the measured width and height from the parent specs.
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            // Wrap when this child would overflow widthSize. Example: with widthSize 300 and outer
            // widths 120, 120 and 120, the first two give lineWidth 240. The third gives 360 >
            // 300, so row one closes at width 240 and the third child starts row two.
            if (lineWidth + childWidth > widthSize) {//换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {//不应该加换行
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //特殊处理最后一个VIew
            if (i == childCount - 1) {
                // No wrap ever closes the last child's row, so it is closed here. With no children
                // the loop never runs and both sizes stay 0.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // EXACTLY takes the spec size as is; AT_MOST and UNSPECIFIED take the wrapped content size
        // without clamping it to the spec size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width, heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * 负责设置子view的位置
     */
    @Override
    protected void onLayout(boolean changed,  int l,  int t,  int r,  int b) {
        // Both lists are rebuilt from scratch on each pass, so rows from an earlier layout or from
        // removed children do not linger.
        mAllChildViews.clear();
        mLineHeight.clear();

        //当前ViewGroup的宽度
        int width = getWidth();

        //单独一行的数据
        List<View> lineViews = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same wrap test as onMeasure, but against the actual width from getWidth, so rows
            // here follow the laid-out width rather than the measure spec.
            if (childWidth + lineWidth + params.leftMargin + params.rightMargin > width) {
                //换行
                mLineHeight.add(lineHeight);

                mAllChildViews.add(lineViews);

                //重置
                lineWidth = 0;
                // The new row's height starts from the wrapping child; the lines below add the
                // child's width and keep the maximum height.
                lineHeight = childHeight + params.topMargin + params.bottomMargin;
                lineViews = new ArrayList<>();
            }

            lineWidth += (childWidth + params.leftMargin + params.rightMargin);
            lineHeight = Math.max(lineHeight, childHeight + params.topMargin + params.bottomMargin);
            lineViews.add(child);
        }

        // Closes the final row, which the loop never flushes; with no children this adds one empty
        // row of height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        //设置子View的位置
        int left = 0;
        //前几行的行高总和
        int top = 0;

        int lineNum = mAllChildViews.size();
        for (int i = 0; i < lineNum; i++) {
            List<View> tempViews = mAllChildViews.get(i);
            int topMax = mLineHeight.get(i);

            //每一行从最左侧开始
            left = 0;

            //遍历 ViewGroup 下所有的子 View
            for (int j = 0; j < tempViews.size(); j++) {
                View child = tempViews.get(j);
                // GONE children are skipped here and take no space in the row, though their
                // measured size still counted toward wrapping above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                // Each row starts at x 0, and the child's box is inset by its left and top margins
                // from the row's top-left corner.
                int lc = left + params.leftMargin;
                int tp = top + params.topMargin;
                int rt = lc + child.getMeasuredWidth();
                int bm = tp + child.getMeasuredHeight();
                child.layout(lc, tp, rt, bm);

                //累加
                left += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            }

            // Each row's top is the running sum of the earlier row heights, which already include
            // vertical margins.
            top += topMax;
        }
    }

    /**
     * LayoutParams 可以设置子 View Margin 值的
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params here, and the MarginLayoutParams
        // casts in onMeasure and onLayout depend on them.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
