/*
 * Renders a single section header row, backed by one placeholder Int whose value is never read.
 * The title, required tag, content text and top gap all come from adapter fields, so each setter
 * updates a field and then asks for a rebind. hide and show remove or restore the one item.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

class TitleAdapter(var title: String, val notNull: Boolean = false, val type: Int = 0) :
    BaseAdapter<Int>() {
    private var isFilled = false

    /**
     * The header starts visible with mTvContent hidden, because isFilled is true once construction
     * ends.
     */
    init {
        add(1)
        isFilled = true
    }

    fun hide() {
        clear()
        notifyDataSetChanged()
    }

    fun show() {
        // The item is added only when the list is empty, so repeated show calls never create a
        // second header row.
        if (getDatas().size == 0) {
            add(1)
            notifyDataSetChanged()
        }
    }

    fun notifyTitle(title: String) {
        this.title = title
        notifyChanged()
    }

    fun setFilled(isFilled: Boolean) {
        this.isFilled = isFilled
        notifyDataSetChanged()
    }

    private var isTitleSpace = false

    /** Shows or hides the gap above the title. */
    fun notifyTitleSpaceVisibility(isVisible: Boolean) {
        isTitleSpace = isVisible
        notifyDataSetChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_title
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
        var mTvTag = holder.getView(R.id.mTvTag) as TextView
        var mTvTilte = holder.getView(R.id.mTvTilte) as TextView
        var mTvContent = holder.getView(R.id.mTvContent) as TextView
        mTvTilte.text = title
        BaseUtils.setVisible(holder.getView<View>(R.id.vTitleSpace), if (isTitleSpace) 1 else -1)
        // Type 1 sets the title to sp_16, and any other type leaves the title size untouched.
        if (type == 1) {
            BaseUtils.setTvSize(mTvTilte, R.dimen.sp_16)
        }
        // mTvContent is shown only while isFilled is false, and mTvTag only when notNull is set.
        if (isFilled) {
            BaseUtils.setVisible(mTvContent, -1)
        } else {
            BaseUtils.setVisible(mTvContent, 1)
        }
        if (notNull) {
            BaseUtils.setVisible(mTvTag, 1)
        } else {
            BaseUtils.setVisible(mTvTag, -1)
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {

    }
}
