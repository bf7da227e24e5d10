/*
 * Binds one points exchange record per list row: payer, score, organization and time are always
 * shown, and the fragment's type decides what the last line holds. With type 1 the remark title is
 * hidden and the service address is shown. With any other type the title is shown and the remark,
 * or "-", fills that line.
 */
package com.briverel.points.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.points.databinding.AdapterWaterPointsDetailBinding
import com.briverel.points.model.PointsDetailModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**
 * 类的介绍:   积分兑付记录
 */
class WaterPointsDetailAdapter(val ctx: Activity, val type: Int) : BindingAdapter<AdapterWaterPointsDetailBinding, PointsDetailModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterWaterPointsDetailBinding {
        return inflateBinding(AdapterWaterPointsDetailBinding::inflate,parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterWaterPointsDetailBinding>,
        position: Int,
        model: PointsDetailModel
    ) {
        holder.binding?.let {
            it.payerName.text = model.payerName
            // A null score is shown as 0, so a missing value reads "0积分" and not "null积分".
            it.scoreNumber.text = "${model.scoreNumber ?: 0}积分"
            it.orgName.text = model.orgName
            it.exchangeTime.text = model.exchangeTime
            // Both branches set the title's visibility and the line's text, so a reused row never
            // keeps state left by a row of the other kind.
            if (type == 1) {
                it.vTvRemarkTitle.gone()
                it.remarkServiceAddr.text = model.serviceAddr
            }else{
                it.vTvRemarkTitle.visible()
                it.remarkServiceAddr.text = model.remark ?: "-"
            }

        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: PointsDetailModel?) {

    }
}
