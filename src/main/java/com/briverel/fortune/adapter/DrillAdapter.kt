/*
 * Binds each DrillModel row with rule name, time and amount as text, null fields shown as empty,
 * after the base adapter's own binding.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.DrillModel
import briverel.common.ui.adapter.BaselineAdapter

/**
 * 财钻明细
 */
class DrillAdapter : BaselineAdapter<DrillModel>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_drill

    override fun bindData(holder: BaseViewHolder, position: Int, model: DrillModel) {
        super.bindData(holder, position, model)
        holder.getView<TextView>(R.id.mTvName).text = model.rulename ?: ""
        holder.getView<TextView>(R.id.mTvTime).text = model.logTime ?: ""
        val mTvMoney = holder.getView<TextView>(R.id.mTvMoney)
        // The amount is shown as the model's string, unformatted; its colour is then set from
        // type, where any value other than 1, null included, gets cl_1F2736.
        mTvMoney.text = model.amount ?: ""
        // type 1 是收益
        BaseUtils.setTvColor(mTvMoney, if (model.type == 1) R.color.cl_005B4E else R.color.cl_1F2736)
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: DrillModel) {
    }
}
