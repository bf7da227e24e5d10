/*
 * Shows one pager tab: a title, a second text view that mirrors it, a number badge and a dot view,
 * all inflated through a view binding. Setters write the tab's title, badge, dot, spacing and text
 * size into those child views. The pager callbacks and the content-bound getters go only to
 * vTvTitle, so its color and bounds are the ones the navigator sees.
 */
package com.prisavel.base.widget.viewpager.indicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.prisavel.base.databinding.WidgetCommonTabBinding
import com.prisavel.base.kotlin.binding
import com.prisavel.base.utils.BaseUtils
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Two constructors are provided: the single-context one passes a null attribute set.
 */
class CommonTabWidget(val ctx: Context, attr: AttributeSet?) : LinearLayout(ctx, attr), IMeasurablePagerTitleView {
    private val binding: WidgetCommonTabBinding by binding(WidgetCommonTabBinding::inflate)

    constructor(ctx: Context) : this(ctx, null)

    val titleView: ColorTransitionPagerTitleView
        get() = binding.vTvTitle

    /**
     * A null title becomes empty text. Both text views always get the same string.
     */
    fun setTitle(title: String?) {
        binding.vTvTitle.text = title ?: ""
        binding.vTvCopy.text = title ?: ""
    }

    fun setNumber(num: Int?) {
        // Elvis binds tighter than ==, so this reads (num ?: 0) == 0. Null and 0 both take the
        // first branch. A value of 3 sets the text to "3" and passes 1.
        if (num ?: 0 == 0) {
            BaseUtils.setVisible(binding.mTvNumber, -1)
        } else {
            binding.mTvNumber.text = num.toString()
            BaseUtils.setVisible(binding.mTvNumber, 1)
        }
    }

    fun setCircle(isShow: Boolean) {
        // The shown branch passes 1 and the hidden branch passes -1, the same pair that setNumber
        // uses.
        binding?.run {
            if (isShow) {
                BaseUtils.setVisible(vRead, 1)
            } else {
                BaseUtils.setVisible(vRead, -1)
            }
        }
    }

    /**
     * vTvTitle is padded on both sides, but vTvCopy only on the left. The values are pixels;
     * XNavigatorAdapter converts them from dp before calling this.
     */
    fun setSpace(space: Int) {
        binding.vTvTitle.setPadding(space, 0, space, 0)
        binding.vTvCopy.setPadding(space, 0, 0, 0)
    }

    fun setTextSize(dimen: Int) {
        BaseUtils.setTvSize(binding.vTvTitle, dimen)
        BaseUtils.setTvSize(binding.vTvCopy, dimen)
    }

    /**
     * The selection and scroll-progress callbacks change only vTvTitle, which holds the normal and
     * selected colors. vTvCopy keeps whatever color it was given.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        binding.vTvTitle.onSelected(index, totalCount)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        binding.vTvTitle.onDeselected(index, totalCount)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        binding.vTvTitle.onLeave(index, totalCount, leavePercent, leftToRight)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        binding.vTvTitle.onEnter(index, totalCount, enterPercent, leftToRight)
    }

    /**
     * The navigator uses these bounds to place its indicator, and they come from vTvTitle's text
     * rather than from this whole layout.
     */
    override fun getContentLeft(): Int {
        return binding.vTvTitle.contentLeft
    }

    override fun getContentTop(): Int {
        return binding.vTvTitle.contentTop
    }

    override fun getContentRight(): Int {
        return binding.vTvTitle.contentRight
    }

    override fun getContentBottom(): Int {
        return binding.vTvTitle.contentBottom
    }
}
