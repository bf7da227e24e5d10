/*
 * A horizontal tab strip. The constructor inflates a layout and attaches a lazily built navigator,
 * backed by the inner adapter, to the indicator view inside it. setDataCallback swaps in a list of
 * titles and stores a click handler. The adapter builds one title view per title and a filled
 * indicator. Tapping a title moves the navigator's selection to that index, redraws the strip, and
 * passes the title and index to the handler.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.prisavel.base.widget.shape.layout.ShapeLinearLayout
import com.briverel.base.utils.BaseUtils

import com.prisavel.viewpager.magicindicator.MyMagicIndicator as MagicIndicator
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.BaseNavigatorAdapter
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.CommonNavigator
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import com.prisavel.viewpager.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import briverel.common.R

class TabWidget(ctx: Context, attrs: AttributeSet?) :
    ShapeLinearLayout(ctx, attrs) {

    /**
     * Built lazily on first use in init, so it already exists when it is wired to the adapter and
     * the indicator.
     */
    private val commonNavigator by lazy {
        CommonNavigator(context)
    }
    private val mItemAdapter by lazy {
        ItemAdapter()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_tab, this, true)
        val indicator = findViewById<MagicIndicator>(R.id.vIndicator)
        // The adapter is attached before the navigator is handed to the indicator, so the
        // indicator gets a navigator that already has its data source.
        commonNavigator.adapter = mItemAdapter
        indicator.navigator = commonNavigator
    }

    private var callback: ((String, Int) -> Unit)? = null

    /**
     * The list is cleared before the new data is pushed, so titles from an earlier call do not
     * remain; a null list is passed on as is. The callback is read only when a title is tapped, so
     * storing it after the data is enough.
     */
    fun setDataCallback(data: List<String>?, callback: (String, Int) -> Unit) {
        mItemAdapter.clear()
        mItemAdapter.notifyItems(data)
        this.callback = callback
    }


    /**
     * Inner class so that its click handlers can reach the outer navigator and the stored
     * callback.
     */
    inner class ItemAdapter : BaseNavigatorAdapter<String?>() {
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val pagerTitleView = SimplePagerTitleView(context).apply {
                text = data?.get(index)
                normalColor = BaseUtils.getColor(R.color.cl_14202D)
                selectedColor = BaseUtils.getColor(R.color.white)
                setOnClickListener {
                    // 切换 commonNavigator 的 index
                    commonNavigator.onPageSelected(index)
                    commonNavigator.notifyDataSetChanged()
                    // If the title at the index is null, an empty string is passed to the callback
                    // with the index.
                    callback?.invoke(data?.get(index) ?: "", index)
                }
            }
            return pagerTitleView
        }


        /**
         * Builds the filled shape behind the selected title, with 12dp of horizontal padding
         * around the text.
         */
        override fun getIndicator(context: Context): IPagerIndicator {
            val wrapPagerIndicator = WrapPagerIndicator(context)
            wrapPagerIndicator.horizontalPadding = BaseUtils.getDimen(R.dimen.dp_12)
            wrapPagerIndicator.fillColor = BaseUtils.getColor(R.color.cl_005B4E)
            return wrapPagerIndicator
        }
    }
}
