/*
 * A white vertical row that inflates its own layout, fills a title and optional content from the
 * item_value attributes, and shows the content text and enter icon only when content was given.
 * setTitle and setContent later update the same inflated views.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.briverel.base.utils.BaseUtils

import kotlinx.android.synthetic.main.layout_item_enter_sec.view.*

import briverel.common.R

class ItemEnterSecLayout : LinearLayout {
    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attributeSet: AttributeSet?) : super(ctx, attributeSet) {
        orientation = VERTICAL
        setBackgroundColor(context.resources.getColor(R.color.white))
        // Inflation must come before the tv_title, tv_content and mIvEnter accesses below, which
        // look those views up inside this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_item_enter_sec, this, true)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.item_value)

        val title: String? = typedArray.getString(R.styleable.item_value_iv_title)
        val hint: String? = typedArray.getString(R.styleable.item_value_iv_content)
        typedArray.recycle()

        tv_title?.text = title
        // BaseUtils.setVisible: -1 hides, 1 shows
        if (hint.isNullOrEmpty()) {
            BaseUtils.setVisible(tv_content, -1)
            BaseUtils.setVisible(mIvEnter, -1)
        } else {
            BaseUtils.setVisible(tv_content, 1)
            BaseUtils.setVisible(mIvEnter, 1)
        }
        if (hint != null) {
            tv_content?.text = hint
        }
    }

    fun setTitle(title: String) {
        tv_title?.text = title
    }

    /**
     * With isHide true, null or empty content hides the whole row; otherwise empty content shows a
     * fixed placeholder string.
     */
    fun setContent(content: String?, isHide: Boolean = false) {
        if (isHide && content.isNullOrEmpty()) {
            BaseUtils.setVisible(this, -1)
        } else if (content.isNullOrEmpty()) {
            tv_content?.text = "未填写"
        } else {
            tv_content?.text = content
        }
    }
}
