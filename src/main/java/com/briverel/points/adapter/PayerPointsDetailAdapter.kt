/*
 * Shows one customer points-detail row per PointsDetailModel: the operation name, the points with
 * a 积分 suffix, the time, and the name with the mobile in parentheses. The remark block depends on
 * operateType. It is hidden for 5 and 6, shows the service address without a title for 1, and
 * shows the remark with its title for any other value. Missing values fall back to 0, empty text
 * or "-".
 */
package com.briverel.points.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.points.databinding.AdapterPayerPointsDetailBinding
import com.briverel.points.model.PointsDetailModel

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**=====================================================
 *              客户 - 积分明细列model
 *=====================================================*/
@SuppressLint("NotifyDataSetChanged")
class PayerPointsDetailAdapter(val ctx: Activity, val type: Int) : BindingAdapter<AdapterPayerPointsDetailBinding, PointsDetailModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPayerPointsDetailBinding {
        return inflateBinding(
            AdapterPayerPointsDetailBinding::inflate,
            parent
        )
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(
        holder: BindingVH<AdapterPayerPointsDetailBinding>,
        position: Int,
        model: PointsDetailModel
    ) {
        holder.binding?.apply {
            typeName.text = model.operateTypeName
            // A null scoreNumber renders as "0积分".
            scoreNumber.text = "${model.scoreNumber ?: 0}积分"
            exchangeTime.text = model.exchangeTime
            // Null parts become empty, so name "A" with no mobile reads "A()".
            nameMobile.text = "${model.name ?: ""}(${model.mobile ?: ""})"
            if(model.operateType == 5 || model.operateType == 6) {
                //操作类型5、6不展示备注
                gone(vWidgetRemark)
            } else {
                // Visibility is set in every branch because a reused row keeps whatever state an
                // earlier item left on it.
                visible(vWidgetRemark)
                if(model.operateType == 1) {
                    gone(vTvRemarkTitle)
                    remarkServiceAddr.text = model.serviceAddr ?: "-"
                } else {
                    visible(vTvRemarkTitle)
                    // A null or empty remark shows "-".
                    remarkServiceAddr.text = if(model.remark?.isNotEmpty() == true) model.remark else "-"
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: PointsDetailModel) {}
}
