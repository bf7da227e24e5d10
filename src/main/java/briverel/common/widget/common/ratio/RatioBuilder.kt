/*
 * Reads ratio, width, height and span count from the `customer` styleable and turns them into
 * exact MeasureSpecs for the ratio views. `init` must run after construction to derive the ratio
 * from width and height. With a span count set, the width is the screen width split into spans.
 * Otherwise the height follows from the width and the ratio.
 */
package briverel.common.widget.common.ratio

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.prisavel.base.utils.ScreenUtils

import briverel.common.R

class RatioBuilder {
    private var ratio = 1f
    private var mWidth = 0f
    private var mHeight = 0f
    private var spanCount = 0
    val context: Context
    constructor(context: Context, attrs: AttributeSet?) {
        this.context = context
        ratio = 1f
        val array = context.obtainStyledAttributes(attrs, R.styleable.customer)
        ratio = array.getFloat(R.styleable.customer_zt_ratio, ratio)
        mWidth = array.getDimension(R.styleable.customer_zt_width, mWidth)
        mHeight = array.getDimension(R.styleable.customer_zt_height, mHeight)
        spanCount = array.getInt(R.styleable.customer_zt_spanCount, spanCount)
        array.recycle()
    }

    fun init() {
        if (mWidth != 0f && mHeight != 0f) {
            // For example, a width of 200 and a height of 100 give a ratio of 2, and this
            // overrides any `zt_ratio` attribute.
            ratio = mWidth / mHeight
        }
    }

    fun isSpanCount(): Boolean{
      return  spanCount != 0
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    fun getWidthMeasureSpec(): Int {
       // Callers check `isSpanCount` first, so `spanCount` is non-zero here. With a screen width
       // of 1080 and a span count of 3, the spec is exactly 360, using integer division.
       return View.MeasureSpec.makeMeasureSpec(ScreenUtils.getWidth() / spanCount, View.MeasureSpec.EXACTLY)
    }

    fun getHeightMeasureSpec(view: View,widthMeasureSpec:Int):Int{
        if (ratio == 1f)
            // At ratio 1 the width spec is reused as is, so padding is not subtracted and the view
            // comes out square.
            return widthMeasureSpec
        // For example, a width of 620 with 10 padding on each side and a ratio of 2 gives a height
        // of (620−20)/2 = 300.
        return View.MeasureSpec.makeMeasureSpec(((View.MeasureSpec.getSize(widthMeasureSpec) - view.getPaddingEnd()-view.getPaddingStart()) / ratio).toInt(), View.MeasureSpec.EXACTLY)
    }

}
