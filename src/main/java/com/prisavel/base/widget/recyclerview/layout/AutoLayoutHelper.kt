/*
 * Lays out each item in its range as one child that fills the cross axis and is centred in it. For
 * a vertical list the item is as tall as the fixed height, or it fills the content height that the
 * paddings and margins leave when that height is 0. Each layoutViews call takes the next view from
 * layoutState, adds it, measures it and places it next to layoutState.offset. It reports the space
 * used, including the helper's own margins and paddings, through result.
 */
package com.prisavel.base.widget.recyclerview.layout

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutManagerHelper
import com.alibaba.vlayout.OrientationHelperEx
import com.alibaba.vlayout.VirtualLayoutManager
import com.alibaba.vlayout.VirtualLayoutManager.LayoutStateWrapper
import com.alibaba.vlayout.layout.BaseLayoutHelper
import com.alibaba.vlayout.layout.LayoutChunkResult

class AutoLayoutHelper(val height: Int = 0) : BaseLayoutHelper() {

    override fun layoutViews(
        recycler: RecyclerView.Recycler, state: RecyclerView.State,
        layoutState: LayoutStateWrapper, result: LayoutChunkResult, helper: LayoutManagerHelper
    ) {
        // Positions outside this helper's range are left for other helpers. The method returns
        // without consuming any space.
        if (isOutOfRange(layoutState.currentPosition)) return
        //获取要布局的view
        val view: View = layoutState.next(recycler) ?: run {
            //没有要布局的view，我们将result的finished标志设置为true
            result.mFinished = true
            return
        }
        val params = view.layoutParams as VirtualLayoutManager.LayoutParams
        //调用该api将view加入layoutManager中
        helper.addChildView(layoutState, view)
        //判断helper的方向（VERTICAL/HORIZONTAL）
        val isVertical = helper.orientation == LinearLayout.VERTICAL
        val availableWidth =
            helper.contentWidth - helper.paddingLeft - helper.paddingRight - (horizontalMargin + horizontalPadding)

        // Example: contentHeight 1000, parent paddings 20 and 20, and a vertical margin plus
        // padding of 10 give 1000-20-20-10 = 950.
        val availableHeight = if (height == 0) {
            helper.contentHeight - helper.paddingTop - helper.paddingBottom - (verticalMargin + verticalPadding)
        } else {
            height
        }
        //根据设置的宽高进行测量
        helper.measureChildWithMargins(
            view,
            helper.getChildMeasureSpec(availableWidth, params.width, !isVertical),
            helper.getChildMeasureSpec(availableHeight, availableHeight, isVertical)
        )

        //OrientationHelperEx是一个帮助类，用以计算view在orientation方向上的尺寸
        val orientationHelper: OrientationHelperEx = helper.mainOrientationHelper
        result.mConsumed = orientationHelper.getDecoratedMeasurement(view)
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        if (isVertical) {
            //view左上角的坐标
            var space = availableWidth - orientationHelper.getDecoratedMeasurementInOther(view)
            if (space < 0) space = 0
            left = this.mMarginLeft + this.mPaddingLeft + helper.paddingLeft + space / 2
            //view右下角的坐标
            right =
                helper.contentWidth - mMarginRight - mPaddingRight - helper.paddingRight - space / 2
            // When laying out toward the start, the view is placed before offset, so the offset
            // becomes its bottom edge. Otherwise the offset is its top edge.
            if (layoutState.layoutDirection == LayoutStateWrapper.LAYOUT_START) {
                bottom = layoutState.offset - this.mMarginBottom - this.mPaddingBottom
                top = bottom - result.mConsumed
            } else {
                top = layoutState.offset + this.mMarginTop + this.mPaddingTop
                bottom = top + result.mConsumed
            }
        } else {
            // This is the same centring for horizontal lists, applied to height instead of width.
            var space = availableHeight - orientationHelper.getDecoratedMeasurementInOther(view)
            if (space < 0) space = 0
            top = helper.paddingTop + this.mMarginTop + this.mPaddingTop + space / 2
            bottom = helper.contentHeight - mMarginBottom - this.mPaddingBottom - helper.paddingBottom - space / 2
            if (layoutState.layoutDirection == LayoutStateWrapper.LAYOUT_START) {
                right = layoutState.offset - this.mMarginRight - this.mPaddingRight
                left = right - result.mConsumed
            } else {
                left = layoutState.offset + this.mMarginLeft + this.mPaddingLeft
                right = left + result.mConsumed
            }
        }

        // The consumed space also includes the helper's margins and paddings.
        if (isVertical) {
            // The space consumed includes the helper's margins and paddings, so the next chunk
            // begins after them.
            result.mConsumed += verticalMargin + verticalPadding
        } else {
            result.mConsumed += horizontalMargin + horizontalPadding
        }
        layoutChildWithMargin(view, left, top, right, bottom, helper);
    }

}
