/*
 * Shows a title row that flips an arrow icon on each tap and reports the new expanded state; it
 * does not hide or show any content itself. The icon's selected flag holds the state in inverted
 * form: unselected means expanded, so the layout starts out expanded. The title comes from the
 * item_value styleable attribute or from setTitle.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import briverel.common.R

class ExpandLayout : LinearLayout {

    private var onExpand: ((Boolean) -> Unit)? = null

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_expand, this, true)

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.item_value)
        val title = typeArray.getString(R.styleable.item_value_iv_title)
        typeArray.getString(R.styleable.item_value_iv_content)
        typeArray.recycle()

        findViewById<ImageView>(R.id.mIvExpand).isSelected = false
        findViewById<LinearLayout>(R.id.mllyExpand).setOnClickListener {
            findViewById<ImageView>(R.id.mIvExpand).isSelected =
                !findViewById<ImageView>(R.id.mIvExpand).isSelected
            // Reports the state after the toggle, so the first tap passes false.
            onExpand?.invoke(!findViewById<ImageView>(R.id.mIvExpand).isSelected)
        }
        // The safe call leaves the title unset when the inflated layout has no such view.
        findViewById<TextView>(R.id.vTvTitle)?.text = title
    }

    fun isExpand(): Boolean {
        return !findViewById<ImageView>(R.id.mIvExpand).isSelected
    }

    fun setOnExpand(onExpand: ((Boolean) -> Unit)) {
        this.onExpand = onExpand
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.vTvTitle)?.text = title
    }
    fun setContent(title: String?) {
        findViewById<TextView>(R.id.vTvContent)?.text = title
    }
}
