/*
 * Renders a single header row with a title and an optional edit button, whose click runs a
 * callback set through setOnEdit. No item is added at construction, so the row appears only after
 * show() adds one.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

class TitleEditAdapter(val title: String) : BaseAdapter<Int>() {
    /** 是否隐藏编辑按钮 */
    var isHideEdit = true

    fun hide() {
        clear()
        notifyDataSetChanged()
    }

    fun show() {
        if (getDatas().size == 0) {
            add(1)
            notifyDataSetChanged()
        }
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_title_edit
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int?) {
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvEdit = holder.getView(R.id.mTvEdit) as TextView
        mTvTitle.text = title
        BaseUtils.setVisible(holder.getView<View>(R.id.vTitleSpace), if (isTitleSpace) 1 else -1)
        // The listener reads onEdit at click time, so a callback set after binding still runs;
        // with none set, the click does nothing.
        mTvEdit.setOnClickListener {
            onEdit?.invoke()
        }
        // isHideEdit has no notify call, so a change to it shows only on the next bind, for
        // example after show or notifyTitleSpaceVisibility.
        if (isHideEdit) {
            BaseUtils.setVisible(mTvEdit, -1)
        } else {
            BaseUtils.setVisible(mTvEdit, 1)
        }
    }

    private var isTitleSpace = false

    /** Shows or hides the gap above the title. */
    fun notifyTitleSpaceVisibility(isVisible: Boolean) {
        isTitleSpace = isVisible
        notifyDataSetChanged()
    }

    private var onEdit: (() -> Unit)? = null
    fun setOnEdit(onEdit: () -> Unit) {
        this.onEdit = onEdit
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {

    }
}
