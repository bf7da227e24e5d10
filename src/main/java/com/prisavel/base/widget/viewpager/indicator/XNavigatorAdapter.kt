/*
 * Feeds the navigator from a list of TabModel entries: each entry becomes one CommonTabWidget
 * title view, and a single line indicator is built. Fluent setters store colors, text size, line
 * size, margin and the pagers to drive. The stored values are read only when getTitleView or
 * getIndicator runs. The update* methods change entries silently, while the notify* methods also
 * redraw when a value actually changes.
 */
package com.prisavel.base.widget.viewpager.indicator

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils
import com.prisavel.viewpager.magicindicator.buildins.UIUtil
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import prisavel.viewpager2.widget.ViewPager2

class XNavigatorAdapter : CommonNavigatorAdapter() {
    private var onclick: ((Int) -> Unit)? = null
    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null
    /**
     * These hold color resource ids, resolved with BaseUtils.getColor only when views are built.
     */
    var mSelectedColor: Int = R.color.white
    var mNormalColor: Int = R.color.black
    /**
     * This is copied from mSelectedColor when the adapter is created. Calling setSelectedColor
     * later does not move the line color.
     */
    var lineColor: Int = mSelectedColor
    var textSizeX: Int = R.dimen.sp_15
    /**
     * Line width, line height and margin are dp values, converted with UIUtil.dip2px when views
     * are built.
     */
    var lineWidth: Int = 30
    var lineHeight: Int = 2
    var margin: Double = 20.0

    fun setLineColor(lineColor: Int): XNavigatorAdapter {
        this.lineColor = lineColor
        return this
    }

    fun setLineWidth(lineWidth: Int): XNavigatorAdapter {
        this.lineWidth = lineWidth
        return this
    }

    /**
     * These suffixed variants only delegate to the plain setters and return the same adapter.
     */
    fun setLineWidth_2(lineWidth: Int) = setLineWidth(lineWidth)

    fun setMargin_2(margin: Double) = setMargin(margin)

    fun setLineColor_2(lineColor: Int) = setLineColor(lineColor)

    fun setLineHeight(lineHeight: Int): XNavigatorAdapter {
        this.lineHeight = lineHeight
        return this
    }

    fun setSelectedColor(selectedColor: Int): XNavigatorAdapter {
        this.mSelectedColor = selectedColor
        return this
    }

    fun setViewPager(viewPager: ViewPager?): XNavigatorAdapter {
        this.viewPager = viewPager
        return this
    }

    fun setViewPager2(viewPager: ViewPager2?): XNavigatorAdapter {
        this.viewPager2 = viewPager
        return this
    }

    fun setNormalColor(normalColor: Int): XNavigatorAdapter {
        this.mNormalColor = normalColor
        return this
    }

    fun setMargin(margin: Double): XNavigatorAdapter {
        this.margin = margin
        return this
    }

    fun setTextSize(textSize: Int): XNavigatorAdapter {
        textSizeX = textSize
        return this
    }

    /**
     * This does not call notifyDataSetChanged, so the navigator keeps showing old tabs until
     * notifyChanged is called.
     */
    fun clear() {
        data.clear()
    }

    fun add(title: String?, num: Int? = null) {
        data.add(TabModel(title, num))
    }

    /**
     * A null list adds nothing. Each title gets num 0, which CommonTabWidget shows the same way as
     * null: no badge.
     */
    fun addAll(list: List<String>?) {
        list?.forEach { e ->
            data.add(TabModel(e, 0))
        }
    }

    /**
     * Null or non-numeric text becomes 0, and an index outside the list is ignored. Nothing is
     * redrawn until a notify call.
     */
    fun updateNum(index: Int, number: String?) {
        val num: Int = number?.toIntOrNull() ?: 0
        if (index in 0 until data.size) {
            val item = data[index]
            if (item.num == null || item.num != num) {
                item.num = num
            }
        }
    }

    /**
     * For example, with three tabs, notifyNum(1, "5") stores 5 and redraws all tabs. Calling it
     * again with "5" does nothing. Calling notifyNum(3, "5") is ignored because the index is out
     * of range.
     */
    fun notifyNum(index: Int, number: String?) {
        val num: Int = number?.toIntOrNull() ?: 0
        if (index in 0 until data.size) {
            val item = data[index]
            if (item.num == null || item.num != num) {
                item.num = num
                notifyDataSetChanged()
            }
        }
    }

    fun notifyChanged() {
        notifyDataSetChanged()
    }

    /**
     * Null is a distinct value here, but getTitleView treats null the same as false.
     */
    fun updateCircle(index: Int, isShowCircle: Boolean?) {
        if (index in 0 until data.size) {
            val item = data[index]
            if (item.isShowCircle != isShowCircle) {
                item.isShowCircle = isShowCircle
            }
        }
    }

    fun notifyCircle(index: Int, isShowCircle: Boolean?) {
        if (index in 0 until data.size) {
            val item = data[index]
            if (item.isShowCircle != isShowCircle) {
                item.isShowCircle = isShowCircle
                notifyDataSetChanged()
            }
        }
    }

    fun setTabClick(onclick: (Int) -> Unit) {
        this.onclick = onclick
    }

    /**
     * The list is created on first access and is shared by the count, the builders and all
     * mutators.
     */
    private val data: MutableList<TabModel> by lazy {
        mutableListOf()
    }

    override fun getCount(): Int = data.size

    /**
     * This builds a new widget on each call and resolves the stored color and text-size values at
     * that moment. Any setter used after the views are built only takes effect on the next
     * rebuild.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonTabWidget(context)
        commonPagerTitleView.titleView.normalColor = BaseUtils.getColor(mNormalColor)
        commonPagerTitleView.titleView.selectedColor = BaseUtils.getColor(mSelectedColor)
        val model = data[index]
        commonPagerTitleView.setTitle(model.title)
        commonPagerTitleView.setNumber(model.num)
        commonPagerTitleView.setCircle(model.isShowCircle ?: false)
        commonPagerTitleView.setTextSize(textSizeX)
        commonPagerTitleView.apply {
            // The listener is set on vTvTitle, not on the whole widget. It moves whichever pagers
            // are set, both if both are set, and then runs the callback with the tab index.
            titleView.setOnClickListener {
                viewPager?.currentItem = index
                viewPager2?.currentItem = index
                onclick?.invoke(index)
            }
            // For example, with the default margin of 20.0, 20dp becomes the title's side padding
            // in pixels.
            setSpace(UIUtil.dip2px(context, margin))
        }

        return commonPagerTitleView
    }

    /**
     * One indicator is shared by all tabs, using lineColor and the converted line width and
     * height.
     */
    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.setColors(BaseUtils.getColor(lineColor))
        indicator.lineWidth = UIUtil.dip2px(context, lineWidth.toDouble()).toFloat()
        indicator.lineHeight = UIUtil.dip2px(context, lineHeight.toDouble()).toFloat()
        return indicator
    }

    /**
     * Fields are var so the update and notify methods can mutate entries in place.
     */
    data class TabModel(var title: String? = null, var num: Int? = null, var isShowCircle: Boolean? = false)
}
