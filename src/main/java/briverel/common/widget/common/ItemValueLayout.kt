/*
 * A white, vertical label-and-value row inflated from layout_item_value, with its first title and
 * content taken from the item_value attributes. setTitle and setContent update the two texts,
 * looking each TextView up again on every call.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.utils.BaseUtils
import briverel.common.R

class ItemValueLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    /**
     * The one-argument constructor delegates here with null attrs; the title and content
     * attributes are then not found, so both texts are set to null.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        // Inflation comes before the lookups so that tv_title and tv_content can be found.
        LayoutInflater.from(context).inflate(R.layout.layout_item_value, this, true)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.item_value)
        val title = arr.getString(R.styleable.item_value_iv_title)
        val content = arr.getString(R.styleable.item_value_iv_content)
        arr.recycle()
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<TextView>(R.id.tv_content)?.text = content
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    fun setContent(content: String?, isHide: Boolean = false) {
        // With isHide true, null or empty content calls BaseUtils.setVisible(this, -1) and returns
        // without touching the text; nothing in this method reverses that call later.
        if (isHide && (content.isNullOrEmpty())) {
            BaseUtils.setVisible(this, -1)
            return
        }
        // Otherwise null or empty content shows a fixed placeholder string instead of leaving the
        // field blank.
        if (content.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_content)?.text = "未填写"
        } else {
            findViewById<TextView>(R.id.tv_content)?.text = content
        }
    }
}
