/*
 * Lists per-service-type statistics, one row each with a title and two styled count strings built
 * by TextSpan. Null sums and rates are shown as 0.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterServiceStatisticsBinding
import com.velmerex.other.model.ServiceStatisticsModel

/**
 * desc: 服务类型统计列表
 */
class ServiceStatisticsAdapter(val ctx: Activity) :
    BindingAdapter<AdapterServiceStatisticsBinding, ServiceStatisticsModel>() {

    override fun onCreateViewBinding(parent: ViewGroup) =
        inflateBinding(AdapterServiceStatisticsBinding::inflate, parent)

    override fun onItemClickListener(itemView: View, position: Int, model: ServiceStatisticsModel) {

    }

    override fun bindData(
        holder: BindingVH<AdapterServiceStatisticsBinding>,
        position: Int,
        model: ServiceStatisticsModel
    ) {
        holder.binding?.run {
            vTvTitle.text = model.serviceTypeName
            // For example, a totalSum of 12 and a totalRate of 35 give "12/35%", with "12" bold,
            // coloured and enlarged and the slash in a separate colour.
            TextSpan(vTvCountTotal,"${model.totalSum?:0}/${model.totalRate?:0}%")
                .setTextSpanBold("${model.totalSum?:0}")
                .setTextSpanColor("${model.totalSum?:0}", R.color.cl_005B4E)
                .setTextSpanColor("/", R.color.cl_14202D)
                .setTextSpanSizeDimen("${model.totalSum?:0}", R.dimen.sp_24)
                .text()

            // For example, a monthSum of 3 and a monthRate of 10 give "月：3/10%", where only "10%"
            // and the slash are coloured.
            TextSpan(vTvCountMonth,"月：${model.monthSum?:0}/${model.monthRate?:0}%")
                .setTextSpanColor("${model.monthRate?:0}%", R.color.cl_896B50)
                .setTextSpanColor("/", R.color.cl_14202D)
                .text()

        }
    }
}
