/*
 * Renders rows that are either a chosen user or an empty slot. A null item shows a default avatar
 * and a prompt. A non-null item shows the same user details as the assign list, but with no
 * selection mark.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterWaterProofSelectedBinding
import com.velmerex.waterproof.model.AssignUserModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.GlideHelper
import briverel.common.widget.textview.TextSpan

class WaterproofSelectedAdapter(
    val ctx: Activity,
    val type: Int
) : BindingAdapter<AdapterWaterProofSelectedBinding, AssignUserModel?>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterWaterProofSelectedBinding {
        return inflateBinding(AdapterWaterProofSelectedBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterWaterProofSelectedBinding>,
        position: Int,
        model: AssignUserModel?,
    ) {
        holder.binding?.run {
            // The prompt and content views are switched in both branches, so a row bound again
            // never keeps the other state's views visible.
            if (model == null) {
                avatar.setImageResource(R.drawable.head_defalut)
                visible(vTvDec)
                gone(vWidgetContent)
                // A type of 1 picks the first prompt; any other value picks the second.
                vTvDec.text = if (type == 1) "请选择施工专员" else "请选择服务专员"
            } else {
                gone(vTvDec)
                visible(vWidgetContent)
                GlideHelper.instance().loadCircle(avatar, model.avatar)
                name.text = model.name
                if (model.lable.isNullOrEmpty()) {
                    gone(sign)
                } else {
                    visible(sign)
                    sign.text = model.lable
                }
                TextSpan(vTvFinishCount, "已服务${model.finishCount}单/")
                    .setTextSpanColor(model.finishCount.toString(), R.color.cl_005B4E)
                    .text()
                // This follows the same rule as the assign list. Null counts as 0 and the number
                // is red from 6 upward, so 5 stays the normal colour.
                if ((model.receiveCount ?: 0) >= 6) {
                    TextSpan(vTvServiceCount, "服务中${model.receiveCount ?: 0}单")
                        .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.red)
                        .text()
                } else {
                    TextSpan(vTvServiceCount, "服务中${model.receiveCount ?: 0}单")
                        .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.cl_005B4E)
                        .text()
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: AssignUserModel?) {
    }
}
