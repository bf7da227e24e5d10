/*
 * Binds each exchange record: product image with ic_zwt as placeholder, name with quantity,
 * credits spent, organisation, status and time, with nulls shown as empty text or 0.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.ExchangeRecordModel
import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.utils.GlideHelper

/**
 * 兑换记录
 */
class ExchangeRecordAdapter : BaselineAdapter<ExchangeRecordModel>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_exchange_record

    override fun bindData(holder: BaseViewHolder, position: Int, model: ExchangeRecordModel) {
        // Runs the base adapter's binding before the row's own fields are set.
        super.bindData(holder, position, model)
        GlideHelper.instance().load(holder.getView<ImageView>(R.id.mIvIcon), model.imageUrl, R.drawable.ic_zwt)
        // Name and count join as "name xN"; e.g. a null name with count 2 gives " x2", and a null
        // count shows x0.
        holder.getView<TextView>(R.id.mTvName).text = "${model.name ?: ""} x${model.count ?: 0}"
        holder.getView<TextView>(R.id.mTvCredits).text = "${model.credits ?: 0}推荐分"
        holder.getView<TextView>(R.id.mTvOrgName).text = model.orgName ?: ""
        holder.getView<TextView>(R.id.mTvState).text = model.status ?: ""
        holder.getView<TextView>(R.id.mTvTime).text = model.createTime ?: ""
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ExchangeRecordModel) {
    }
}
