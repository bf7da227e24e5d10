/*
 * Fills one order-detail row from an OrderEntity: the customer address, an optional service
 * address, the order's numbered fields, the appointment person and type, the owner's contact
 * details, the back-fill status and a remark. Each bind looks up the child views through the
 * BaseViewHolder, wires the two map icons, and then copies entity fields into TextViews and
 * CommonSelectedLayout rows. Two code fields become labels by being read as 1-based indexes into
 * string arrays that are loaded once, when the adapter is built.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.kotlin.click
import briverel.common.utils.CustomerUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.item.CommonSelectedLayout

class OrderInfoAdapter(
    private val mContext: Context,
    private val itemClick: (OrderEntity) -> Unit
) : BaseAdapter<OrderEntity>() {

    /**
     * Labels for orderPersonType. The array is indexed from 0 while the code is 1-based, so code 1
     * maps to the first entry.
     */
    private val mPersonType = BaseUtils.getStringArray(R.array.OrderPersonType)

    /**
     * Labels for isBackFill, read with the same 1-based scheme as mPersonType.
     */
    private val mBackFill = BaseUtils.getStringArray(R.array.array_back_fill)

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_order_info
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        if (holder == null) return
        val vAddress = holder.getView(R.id.vAddress) as TextView
        val vServiceAddressContent = holder.getView(R.id.vServiceAddressContent) as LinearLayout
        val vServiceAddress = holder.getView(R.id.vServiceAddress) as TextView
        val vServiceNumber = holder.getView(R.id.vServiceNumber) as CommonSelectedLayout
        val vServiceCardNo = holder.getView(R.id.vServiceCardNo) as CommonSelectedLayout
        val vServiceType = holder.getView(R.id.vServiceType) as CommonSelectedLayout
        val vServiceTime = holder.getView(R.id.vServiceTime) as CommonSelectedLayout
        val vServiceNum = holder.getView(R.id.vServiceNum) as CommonSelectedLayout
        val vAppointmentName = holder.getView(R.id.vAppointmentName) as CommonSelectedLayout
        val vAppointmentPhone = holder.getView(R.id.vAppointmentPhone) as CommonSelectedLayout
        val vAppointmentType = holder.getView(R.id.vAppointmentType) as CommonSelectedLayout
        val vOwnerName = holder.getView(R.id.vOwnerName) as CommonSelectedLayout
        val vOwnerPhone = holder.getView(R.id.vOwnerPhone) as CommonSelectedLayout
        val vBackFill = holder.getView(R.id.vBackFill) as CommonSelectedLayout
        val vRemark = holder.getView(R.id.vRemark) as TextView

        val vIvMapEnter = holder.getView(R.id.vIvMapEnter) as ImageView
        val vIvMapEnter1 = holder.getView(R.id.vIvMapEnter1) as ImageView
        model ?: return
        // Each listener reads the address text when the icon is tapped, not when the row is bound,
        // so the text set further down still reaches it. mContext must be a FragmentActivity, or
        // the cast fails at tap time.
        vIvMapEnter.click {
            CustomerUtils.startMap(mContext as FragmentActivity, vAddress.text.toString())
        }
        vIvMapEnter1.click {
            CustomerUtils.startMap(mContext as FragmentActivity, vServiceAddress.text.toString())
        }

        vAddress.text = model.customerAddr
        // Only addrStatus "1" shows the separate service address block. Any other value, null
        // included, hides the block and leaves its text as it was.
        if (model.addrStatus == "1") {
            vServiceAddressContent.visibility = View.VISIBLE
            vServiceAddress.text = model.serviceAddr
        } else {
            vServiceAddressContent.visibility = View.GONE
        }
        vServiceNumber.setRightTextContent(model.orderNum)
        vServiceCardNo.setRightTextContent(model.serviceCardNo)
        vServiceType.setRightTextContent(model.orderServiceTypeName)
        vServiceTime.setRightTextContent(model.orderServiceTime)
        vServiceNum.setRightTextContent(model.orderServiceCode)
        vAppointmentName.setRightTextContent(model.orderPerson)
        vAppointmentPhone.setRightTextContent(model.orderPersonPhone)
        // person type is a 1-based index into mPersonType
        model.orderPersonType?.let {
            // For example, "2" gives position 2 and shows mPersonType[1]. A code of 0, a negative
            // code or one past the array size sets nothing, and a code that is not a decimal
            // integer makes toInt throw.
            val position = it.toInt()
            if (position > 0 && position <= mPersonType.size)
                vAppointmentType.setRightTextContent(mPersonType[position - 1])
        }
        // Code "1" hides the owner name and phone rows. Every other code, null included, shows
        // them and fills them from the customer fields.
        if (model.orderPersonType == "1") {
            vOwnerName.visibility = View.GONE
            vOwnerPhone.visibility = View.GONE
        } else {
            vOwnerName.visibility = View.VISIBLE
            vOwnerPhone.visibility = View.VISIBLE
            vOwnerName.setRightTextContent(model.customerName)
            vOwnerPhone.setRightTextContent(model.customerPhone)
        }
        // The back-fill label is set only when StringUtils.isValue accepts the string and the
        // string is non-null. It is then mapped 1-based like the person type, so "1" shows
        // mBackFill[0].
        if (StringUtils.isValue(model.isBackFill)) {
            model.isBackFill?.let {
                val position = it.toInt()
                if (position > 0 && position <= mBackFill.size)
                    vBackFill.setRightTextContent(mBackFill[position - 1])
            }
        }

        vRemark.text = model.remark
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: OrderEntity?) {

    }
}
