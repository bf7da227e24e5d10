/*
 * Renders selectable rows for assigning an order. Each row shows an avatar, a name, an optional
 * label, a finished count and an in-service count. At most one row is selected at a time, and that
 * choice is tracked by position in selected. Each click changes selected and rebinds every row, so
 * bindData redraws the selection state.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.AssignOrderModel

import briverel.common.utils.GlideHelper
import briverel.common.widget.textview.TextSpan

/** 指派订单*/
class AssignOrderAdapter : BaseAdapter<AssignOrderModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_assign_order
    }


    /**
     * Adapter position of the chosen row. The value -1 means nothing is chosen.
     */
    var selected = -1

    override fun bindData(holder: BaseViewHolder, position: Int, model: AssignOrderModel) {
        val mIvSel = holder.getView<ImageView>(R.id.mIvSel)
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val mTvName = holder.getView<TextView>(R.id.mTvName)
        val mTvtag = holder.getView<TextView>(R.id.mTvtag)
        val mTvCount = holder.getView<TextView>(R.id.mTvCount)
        val mTvReceiveOrdersCount = holder.getView<TextView>(R.id.mTvReceiveOrdersCount)
        mTvName.text = model.name ?: ""
        // 头像
        GlideHelper.instance().loadCircle(mIvIcon, model.avatar)
        // A null or empty label hides the tag view, so a recycled row does not keep an old tag.
        val lable = model.lable
        if (lable.isNullOrEmpty()) {
            BaseUtils.setVisible(mTvtag, -1)
        } else {
            BaseUtils.setVisible(mTvtag, 1)
            mTvtag.text = model.lable
        }
        // 已服务多少单
        TextSpan(mTvCount, "已服务${model.finishCount}单/")
            .setTextSpanColor(model.finishCount.toString(), R.color.cl_005B4E)
            .text()
        // 服务中多少单
        if ((model.receiveCount ?: 0) >= 6) {
            // 六个及以上为红色
            TextSpan(mTvReceiveOrdersCount, "服务中${model.receiveCount ?: 0}单")
                .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.red).text()
        } else {
            // Counts from 0 to 5 use the normal colour, and a null count is shown as 0. For
            // example, receiveCount 5 gives 服务中5单, and 7 gives the red branch above.
            TextSpan(mTvReceiveOrdersCount, "服务中${model.receiveCount ?: 0}单")
                .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.cl_005B4E)
                .text()
        }

        // 状态
        if (model.disabled == true) {
            // Disabled rows always get the unselected drawable. The clickable drawable is only
            // used for enabled rows.
            mIvSel.setImageResource(R.drawable.unselected)
        } else {
            mIvSel.setImageResource(R.drawable.sel_assign)
        }
        mIvSel.setSelected(selected == position)

    }

    /**
     * Clicks on disabled rows or on the current row are ignored. Any other click moves the
     * selection and refreshes all rows so the old row clears.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: AssignOrderModel) {
        if (model.disabled == true) return
        if (selected == pos) return
        selected = pos
        notifyDataSetChanged()
    }


}
