/*
 * Binds contact-point details for each DevoteModel row. One other-notes text is kept on the
 * adapter and shared by every row. setOtherNotes stores it and rebinds all rows, so the notes
 * appear without changing the data list.
 */
package com.briverel.orderform.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.DevoteModel

import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout

class DevoteAdapter : BaseAdapter<DevoteModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_devote
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: DevoteModel?) {
        val mCpoints = holder.getView<ItemValueSecLayout>(R.id.mCpoints)
        val mCpointsPerson = holder.getView<ItemValueSecLayout>(R.id.mCpointsPerson)
        val mCpointsPersonPhone = holder.getView<ItemValueSecLayout>(R.id.mCpointsPersonPhone)
        val mSpecialRemark = holder.getView<ItemValueThirdLayout>(R.id.mSpecialRemark)
        val mOtherNotes = holder.getView<ItemValueThirdLayout>(R.id.mOtherNotes)
        // The title is reset on every bind before any content is set.
        mOtherNotes.setTitle()
        if (model != null) {
            // Null fields are set too, so a reused view does not keep the previous row's value.
            mCpoints.setContent(model.cpoints)
            mCpointsPerson.setContent(model.cpointsPerson)
            mCpointsPersonPhone.setContent(model.cpointsPersonPhone)
            mSpecialRemark.setContent(model.specialRemark)
        }
        // The shared notes are written to each row only when they are non-null. With null, the
        // view keeps whatever content it already had.
        this.mOtherNotes?.let { mOtherNotes.setContent(it) }
    }


    override fun onItemClickListener(itemView: View?, pos: Int, model: DevoteModel?) {
    }

    /**
     * The text is stored first and then every row is rebound, so the new text reaches all visible
     * rows.
     */
    fun setOtherNotes(mOtherNotes: String?) {
        this.mOtherNotes = mOtherNotes
        notifyDataSetChanged()
    }

    private var mOtherNotes: String? = null
}
