/*
 * Lists plain strings as removable material entries. Each row shows the string and a delete icon.
 * Tapping the icon opens a PromptDialog with cancel and confirm buttons. Only the confirm button
 * calls notifyRemove with that row's string.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterMaterialInfoOptionBinding
import briverel.common.kotlin.click
import briverel.common.widget.dialog.PromptDialog

class MaterialInfoOptionAdapter(val ctx: Activity) : BindingAdapter<AdapterMaterialInfoOptionBinding, String>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterMaterialInfoOptionBinding {
        return inflateBinding(AdapterMaterialInfoOptionBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterMaterialInfoOptionBinding>, position: Int, model: String) {
        holder.binding?.apply {
            vTvValue.text = model
            // The handler is set on every bind, so it always refers to the model currently bound
            // to this holder.
            vIvDel.click {
                PromptDialog(ctx)
                        .setContent("确定删除该用料吗？")
                        .setLeft("取消").setRight("确定")
                        .setRightListener { notifyRemove(model) }
                        .show()
            }
        }
    }

    /**
     * Row taps are ignored, and only the delete icon reacts.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: String) {

    }
}
