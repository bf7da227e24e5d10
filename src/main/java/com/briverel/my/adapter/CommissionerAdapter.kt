/*
 * Shows one row per commissioner with name, mobile number, service areas, apply time and an
 * operate view. Tapping a row reports its entity to itemClick.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity

import briverel.common.utils.StringUtils

class CommissionerAdapter(private val itemClick: (model: CommissionerEntity) -> Unit) : BaseAdapter<CommissionerEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_commissoner

    override fun bindData(holder: BaseViewHolder?, position: Int, model: CommissionerEntity?) {
        holder?.let {
            val vItemContent = it.getView<LinearLayout>(R.id.vItemContent)
            val vName = it.getView<TextView>(R.id.vName)
            val vPhone = it.getView<TextView>(R.id.vPhone)
            val vAddress = it.getView<TextView>(R.id.vAddress)
            val vDate = it.getView<TextView>(R.id.vDate)
            val vOperate = it.getView<TextView>(R.id.vOperate)
            model?.let { m ->
                vName.text = m.realname
                vPhone.text = m.mobile
                // The area array is joined into one display string by StringUtils.getIdsString.
                vAddress.text = StringUtils.getIdsString(m.serviceAreaStrArr)
                vDate.text = m.applyTime
                // The listener is set on the vItemContent layout rather than on itemView. It is
                // set again on each bind so recycled rows report their current entity.
                vItemContent.setOnClickListener { itemClick.invoke(m) }
            }
        }
    }

    /**
     * Left empty; taps are handled by the listener set in bindData.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: CommissionerEntity?) {

    }

}
