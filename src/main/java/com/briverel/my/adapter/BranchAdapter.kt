/*
 * Lists branches by name in CommonSelectedHLayout rows and reports the tapped branch to itemClick.
 */
package com.briverel.my.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.BranchEntity

import briverel.common.widget.item.CommonSelectedHLayout

class BranchAdapter(private val itemClick: (model: BranchEntity) -> Unit) : BaseAdapter<BranchEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_branch

    override fun bindData(holder: BaseViewHolder?, position: Int, model: BranchEntity?) {
        holder?.let {
            val vBranchContent = it.getView<CommonSelectedHLayout>(R.id.vBranchContent)
            model?.let { m ->
                vBranchContent.setLeftTextContent(m.name)
                // The listener is set again on every bind and captures the current model, so a
                // recycled row reports its new branch.
                vBranchContent.setOnClickListener { itemClick.invoke(m) }
            }
        }
    }

    /**
     * Left empty because each row's own listener handles taps.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: BranchEntity?) {

    }

}
