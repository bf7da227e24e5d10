/*
 * Lets the user pick one DictModel from a grid of options. selectedModel is the single shared
 * selection: setSelected sets it from an integer code, a tap sets it and calls change, and
 * bindData marks the row whose code matches it.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterOrderFinishStatusBinding
import com.briverel.base.utils.BaseUtils
import briverel.common.model.DictModel

class OrderFinishStatusAdapter(
    val ctx: Activity,
    val change: ((DictModel) -> Unit)? = null
) : BindingAdapter<AdapterOrderFinishStatusBinding, DictModel>() {

    var selectedModel: DictModel? = null

    /**
     * Compares each model's string code with pass.toString() and keeps the first match. For
     * example, pass 12 selects the model with code "12". A null pass or a code with no match
     * clears the selection, and change is not called.
     */
    fun setSelected(pass: Int?) {
        selectedModel = if (pass != null) {
            var select: DictModel? = null
            for (model in data) {
                if (model.code == pass.toString()) {
                    select = model
                    break
                }
            }
            select
        } else {
            null
        }
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterOrderFinishStatusBinding {
        return inflateBinding(AdapterOrderFinishStatusBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterOrderFinishStatusBinding>,
        position: Int,
        model: DictModel
    ) {
        holder.binding?.apply {
            vTvValue.text = model.name
            vTvValue.isSelected = model.code == selectedModel?.code
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: DictModel) {
        // Tapping the option that is already selected does nothing, so change fires only when the
        // selection switches.
        if (model.code != selectedModel?.code) {
            selectedModel = model
            notifyChanged()
            change?.invoke(model)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_10))
            setSpanSizeLookup(object : GridLayoutHelper.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val model = data[position]
                    // Codes "14" and "12", and names longer than six characters, take two of the
                    // three columns. For example, a seven-character name gets span 2.
                    return if (model.code == "14" || model.code == "12" || (model.name?.length ?: 0) > 6) 2 else 1
                }
            })
        }
    }
}
