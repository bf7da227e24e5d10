/*
 * Binds one editable form row to a DevoteModel held inside an InfoEntryEditModel, writing each
 * field's typed text back into that model. Call setModel before binding; otherwise the callbacks
 * write to null fields and nothing is stored. bindData registers the text-change callbacks, then
 * fills the inputs from stored values, and every edit sets changeModel.change to true.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.DevoteModel
import com.briverel.orderform.model.InfoEntryEditModel
import briverel.common.widget.common.ItemInputLayout
import briverel.common.widget.common.TitleInputLayout

/**
 * 功能描述：资源投入录入
 */
class DevoteEditAdapter : BaseEditAdapter() {
    private var mDevoteModel: DevoteModel? = null
    private var param: InfoEntryEditModel? = null

    fun setModel(param: InfoEntryEditModel?){
        this.param = param
        // Creates an empty DevoteModel when none exists, so mDevoteModel refers to the object
        // stored in param and edits land in param itself; with a null param both fields stay null.
        if (param?.cpointsInfo == null) param?.cpointsInfo = DevoteModel()

        mDevoteModel = param?.cpointsInfo
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int?) {}

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_devote_edit
    }

    override fun bindData(holder: BaseViewHolder, position: Int, item: Int) {
        super.bindData(holder, position, item)

        val mCpoints: ItemInputLayout? = holder.getView(R.id.mCpoints)
        val mCpointsPerson: ItemInputLayout? = holder.getView(R.id.mCpointsPerson)
        val mCpointsPersonPhone: ItemInputLayout? = holder.getView(R.id.mCpointsPersonPhone)
        val mSpecialRemark: TitleInputLayout? = holder.getView(R.id.mSpecialRemark)
        val mOtherNotes: TitleInputLayout? = holder.getView(R.id.mOtherNotes)

        mOtherNotes!!.setTitle()

        mCpoints?.setaddTextChanged {
            mDevoteModel?.cpoints = it
            changeModel?.change = true
        }

        mCpointsPerson?.setaddTextChanged {
            mDevoteModel?.cpointsPerson = it
            changeModel?.change = true
        }

        // After this non-null assertion mCpointsPersonPhone is known non-null, so the later calls
        // skip the safe call.
        mCpointsPersonPhone!!.setNumberPhone()
        mCpointsPersonPhone.setaddTextChanged {
            mDevoteModel?.cpointsPersonPhone = it
            changeModel?.change = true
        }

        mSpecialRemark?.setaddTextChanged {
            mDevoteModel?.specialRemark = it
            changeModel?.change = true
        }

        mOtherNotes.setaddTextChanged {
            // Other notes are stored on param directly rather than on the DevoteModel.
            param?.otherNotes = it
            changeModel?.change = true
        }

        // Only non-null stored values are written into the inputs; a null field leaves the input's
        // current content as it is.
        mDevoteModel?.apply {
            cpoints?.let { mCpoints!!.setContent(it) }
            cpointsPerson?.let { mCpointsPerson!!.setContent(it) }
            cpointsPersonPhone?.let { mCpointsPersonPhone.setContent(it) }
            specialRemark?.let { mSpecialRemark!!.setContent(it) }
        }

        param?.otherNotes?.let { mOtherNotes.setContent(it) }

    }

}
