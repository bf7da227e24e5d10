/*
 * Lists share targets, each with a name and an image loaded by resource id through GlideHelper.
 * The tapped entry is handed to itemClick. The constructor list is added once in init, and data
 * keeps that same list reference.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.ShareEntity

import briverel.common.utils.GlideHelper

class ShareAdapter(val data: List<ShareEntity>, private val itemClick: ((ShareEntity) -> Unit)) :
        BaseAdapter<ShareEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_share
    }

    /**
     * Constructor properties are assigned before init runs, so addAll sees the passed list.
     */
    init {
        addAll(data)
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ShareEntity) {
        val tvShareContent: TextView = holder.getView(R.id.vShareContent) as TextView
        val ivShareDrawable: ImageView = holder.getView(R.id.vShareDrawable) as ImageView

        tvShareContent.text = model.name

        GlideHelper.instance().load(ivShareDrawable, model.resourceId)

    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: ShareEntity) {
        itemClick(model)
    }
}
