/*
 * A search bar that inflates layout_search and shows a title in its TextViewDrawable. The title
 * comes from the iv_title attribute at construction and is replaced or read through setTitle and
 * getTitle.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import briverel.common.R
import briverel.common.widget.textview.TextViewDrawable

class SearchLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {

        LayoutInflater.from(context).let {
            it.inflate(R.layout.layout_search, this, true)
        }

        context.obtainStyledAttributes(attrs, R.styleable.item_value).apply {
            val title = getString(R.styleable.item_value_iv_title)
            recycle()
            // Without an iv_title attribute, the inflated title text is left unchanged.
            title?.let { findViewById<TextViewDrawable>(R.id.mTvdTitle).setText(it) }
        }
    }

    fun setTitle(title: String) {
        findViewById<TextViewDrawable>(R.id.mTvdTitle)?.setText(title)
    }

    fun getTitle(): String {
        return findViewById<TextViewDrawable>(R.id.mTvdTitle)?.text.toString()
    }

}
