/*
 * A frame that inflates a content layout into itself and exposes a single setter for the text of
 * the view with id vTvContent. The layout can be swapped through a styled attribute, as long as
 * the replacement layout still contains that id.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import briverel.common.R

class TextViewDrawableWidget(ctx: Context, attrs: AttributeSet?) :
    FrameLayout(ctx, attrs) {

    /**
     * Looked up lazily, because the view only exists after init has inflated the layout.
     */
    private val vTvContent by lazy {
        findViewById<TextView>(R.id.vTvContent)
    }

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.customer)
        // 可通过 zt_layoutId 指定布局，默认 widget_textview_drawable
        val id = obtainStyledAttributes.getResourceId(
            R.styleable.customer_zt_layoutId,
            R.layout.widget_textview_drawable
        )

        LayoutInflater.from(context).inflate(id, this, true)
        val width =
            obtainStyledAttributes.getDimensionPixelOffset(
                R.styleable.customer_zt_width,
                0
            )
        val height = obtainStyledAttributes.getDimensionPixelOffset(
            R.styleable.customer_zt_height,
            0
        )
        // The attribute array is recycled only after every value has been read from it.
        obtainStyledAttributes.recycle()
    }

    fun setText(text: String?) {
        vTvContent?.text = text
    }


}
