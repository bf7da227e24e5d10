/*
 * Binds one OwnerInfoModel per row into read-only value widgets for the owner's details. The ids
 * isPresent and isCustomerPresent become display names by looking them up in the lists of the
 * FieldModel given to setFieldModel, so that call should come before rows bind; without it those
 * rows show empty text. The present status also toggles the present-type row. Item clicks do
 * nothing.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OwnerInfoModel
import briverel.common.model.FieldModel
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout

class OwnerInfoAdapter : BaseAdapter<OwnerInfoModel>() {

    /**
     * Source of the id-to-name lists; while null, every lookup falls back to an empty name.
     */
    private var mFieldModel: FieldModel? = null

    private val customerPresentType: Array<String> by lazy {
        BaseUtils.getStringArray(R.array.CustomerPresentType)
    }

    fun setFieldModel(model: FieldModel) {
        mFieldModel = model
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_owner_info

    override fun bindData(holder: BaseViewHolder, position: Int, model: OwnerInfoModel?) {
        val mIsPresent = holder.getView(R.id.mIsPresent) as ItemValueSecLayout
        val mCustomerPresentType = holder.getView(R.id.mCustomerPresentType) as ItemValueSecLayout
        val mCustomerName = holder.getView(R.id.mCustomerName) as ItemValueSecLayout
        val mCustomerPhone = holder.getView(R.id.mCustomerPhone) as ItemValueSecLayout
        val mServiceAddr = holder.getView(R.id.mServiceAddr) as ItemValueThirdLayout

        val orderPerson = holder.getView(R.id.orderPerson) as ItemValueSecLayout
        val orderPersonPhone = holder.getView(R.id.orderPersonPhone) as ItemValueSecLayout
        val orderPersonType = holder.getView(R.id.orderPersonType) as ItemValueSecLayout
        // A null model updates no view, so a recycled holder keeps the text it last showed.
        model?.apply {
            orderPerson.setContent(this.orderPerson)
            orderPersonPhone.setContent(this.orderPersonPhone)
            orderPersonType.setContent(this.orderPersonTypeName)
            // When isPresent is null, neither the label nor the present-type row's visibility is
            // touched.
            isPresent?.apply {
                val id = this.toInt()
                // Example: isPresent 1 with a list holding ids 1 and 2 shows entry 1's name and
                // passes 1 to setVisible; an id missing from the list shows empty text but still
                // toggles the row.
                val name = mFieldModel?.isPresent?.firstOrNull { r -> r.id == id }?.name ?: ""
                mIsPresent.setContent(name)
                if (id == 1) {
                    BaseUtils.setVisible(mCustomerPresentType as View, 1)
                } else {
                    BaseUtils.setVisible(mCustomerPresentType as View, -1)
                }
            }

            isCustomerPresent?.apply {
                val id = this.toInt()
                mCustomerPresentType.setContent(mFieldModel?.isCustomerPresent?.firstOrNull { r -> r.id == id }?.name
                        ?: "")
            }

            // A null field shows empty text.
            mCustomerName.setContent(customerName ?: "")

            mCustomerPhone.setContent(customerPhone ?: "")

            mServiceAddr.setContent(serviceAddr ?: "")
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: OwnerInfoModel?) {
    }
}
