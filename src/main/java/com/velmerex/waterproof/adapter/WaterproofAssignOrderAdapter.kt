/*
 * Lists users who can be assigned. Each row shows an avatar, a name, an optional label, a finished
 * count, an in-service count and a selection mark. The chosen user is kept in selectedModel, set
 * through setSelected, and each row compares itself against it when it is bound.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterWaterproofAssignOrderBinding
import com.velmerex.waterproof.model.AssignUserModel
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.GlideHelper
import briverel.common.widget.textview.TextSpan

class WaterproofAssignOrderAdapter(
    val ctx: Activity,
    val type: Int
) : BindingAdapter<AdapterWaterproofAssignOrderBinding, AssignUserModel>() {
    /**
     * Holds the single chosen user, or null for none. Rows read it only while they are being
     * bound.
     */
    var selectedModel: AssignUserModel? = null

    /**
     * Storing the model changes no visible row by itself, because the mark is computed in
     * bindData. The notify call makes rows bind again.
     */
    fun setSelected(model: AssignUserModel?) {
        selectedModel = model
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterWaterproofAssignOrderBinding {
        return inflateBinding(AdapterWaterproofAssignOrderBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterWaterproofAssignOrderBinding>,
        position: Int,
        model: AssignUserModel,
    ) {
        holder.binding?.run {
            GlideHelper.instance().loadCircle(avatar, model.avatar)
            name.text = model.name
            if (model.lable.isNullOrEmpty()) {
                gone(sign)
            } else {
                visible(sign)
                sign.text = model.lable
            }
            // Only the number inside the text is coloured; the span is located by matching
            // finishCount as text.
            TextSpan(vTvFinishCount, "已服务${model.finishCount}单/")
                .setTextSpanColor(model.finishCount.toString(), R.color.cl_005B4E)
                .text()
            // A missing receiveCount counts as 0. At 6 or more the number turns red, so 5 keeps
            // the normal colour and 6 is red.
            if ((model.receiveCount ?: 0) >= 6) {
                TextSpan(vTvServiceCount, "服务中${model.receiveCount ?: 0}单")
                    .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.red)
                    .text()
            } else {
                TextSpan(vTvServiceCount, "服务中${model.receiveCount ?: 0}单")
                    .setTextSpanColor((model.receiveCount ?: 0).toString(), R.color.cl_005B4E)
                    .text()
            }
            // Only an explicit true gets the unselected drawable; false or null get the selectable
            // one.
            if (model.disabled == true) {
                vIvSel.setImageResource(R.drawable.unselected)
            } else {
                vIvSel.setImageResource(R.drawable.sel_assign)

            }
            // Rows are matched by id, so a different object with the same id still shows as
            // selected.
            vIvSel.isSelected = selectedModel?.id == model.id
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: AssignUserModel?) {
    }
}
