/*
 * A vertical header row with a title text, a content text and a TabWidget, inflated from the
 * layout named by zt_layoutId (default widget_item_title). The title attribute fills the title
 * and, when given, the hint attribute fills the content; setIndicator passes a tab list and its
 * selection callback on to the TabWidget.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import briverel.common.R
import briverel.common.interf.ICustomerView

class ItemTitleWidget(
    ctx: Context, attrs: AttributeSet?
) : LinearLayout(ctx, attrs), ICustomerView {

    override fun getTitleView(): TextView = vTvTitle

    override fun getContentView(): TextView = vTvContent

    /**
     * Like the other lookups, this runs lazily, after init has inflated the layout.
     */
    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }

    private val vTvContent by lazy { findViewById<TextView>(R.id.vTvContent) }

    private val vWidgetTab by lazy { findViewById<TabWidget>(R.id.vWidgetTab) }

    init {
        orientation = VERTICAL
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId = typedArray.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_item_title)
        LayoutInflater.from(getContext()).inflate(layoutId, this, true)
        val title = typedArray.getString(R.styleable.customer_zt_title)
        val hint = typedArray.getString(R.styleable.customer_zt_hint)
        val title_min_width = typedArray.getDimensionPixelOffset(R.styleable.customer_zt_title_min_width, 0)
        typedArray.recycle()
        // init
        vTvTitle.text = title
        if (!hint.isNullOrEmpty()) {
            // The hint attribute becomes the content's actual text, not its hint.
            vTvContent.text = hint
        }
    }


    fun setTitle(title: String?) {
        vTvTitle?.text = title
    }

    fun setIndicator(data: List<String>?, callback: (String, Int) -> Unit) {
        // Forwards the list and callback unchanged; what happens with null data is decided by
        // TabWidget.
        vWidgetTab.setDataCallback(data, callback)
    }
}
