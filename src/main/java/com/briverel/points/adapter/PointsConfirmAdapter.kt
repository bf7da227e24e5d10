/*
 * Binds one points-confirmation row per PointsConfirmModel and opens its order when tapped.
 * Plumber name, phone, visit time and address go through setContent on the row's widgets, while
 * the service type name is set as plain text. The adapter-wide type from the constructor decides
 * which of two views each row shows. The model's orderServiceType decides which detail screen a
 * tap opens.
 */
package com.briverel.points.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.points.databinding.AdapterPointsConfirmBinding
import com.briverel.points.model.PointsConfirmModel

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

/**=====================================================
 *              积分确认列model
 *=====================================================*/
@SuppressLint("NotifyDataSetChanged")
class PointsConfirmAdapter(val ctx: Activity, val type: Int) : BindingAdapter<AdapterPointsConfirmBinding, PointsConfirmModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPointsConfirmBinding {
        return inflateBinding(
            AdapterPointsConfirmBinding::inflate,
            parent
        )
    }

    override fun bindData(
        holder: BindingVH<AdapterPointsConfirmBinding>,
        position: Int,
        model: PointsConfirmModel
    ) {
        holder.binding?.apply {
            plumberName.setContent(model.plumberName)
            orderServiceTypeName.text = model.orderServiceTypeName
            plumberPhone.setContent(model.plumberPhone)
            visitServiceTime.setContent(model.visitServiceTime)
            serviceAddr.setContent(model.serviceAddr)
            // Only type 1 shows vTvSh; any other value, such as 0 or 2, shows vTvDetail instead,
            // and both views are set each time so reused rows stay consistent.
            if(type == 1) {
                visible(vTvSh)
                gone(vTvDetail)
            } else {
                gone(vTvSh)
                visible(vTvDetail)
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: PointsConfirmModel) {
        // Service type 3 opens the waterproof detail with 4, and every other type opens the work
        // order detail with 3, both keyed by the row's orderId.
        if(model.orderServiceType == 3) {
            RouterHelper.buildWaterproofDet(ctx, model.orderId, 4)
        } else {
            RouterHelper.buildWorkOrderDet(ctx, model.orderId, 3)
        }
    }
}
