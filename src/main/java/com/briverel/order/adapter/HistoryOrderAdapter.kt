/*
 * Fills each row of an order history list from an InlineServiceModel: one joined address line, the
 * orderer's name and phone. The row at position 0 hides its divider and every other row shows it,
 * so the list has no line above its first entry. Item clicks have an empty handler.
 */
package com.briverel.order.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.briverel.order.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.InlineServiceModel

class HistoryOrderAdapter(val type: Int = 0) : BaseAdapter<InlineServiceModel>(false) {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_history_order

    override fun bindData(holder: BaseViewHolder, position: Int, model: InlineServiceModel?) {
        val vLine: View = holder.getView(R.id.vLine)
        val tvAddress = holder.getView(R.id.vTvAddress) as TextView
        val tvName = holder.getView(R.id.vTvName) as TextView
        val tvMobile = holder.getView(R.id.vTvMobile) as TextView
        // A null model skips this block, so the address text stays unchanged, while the name and
        // phone below are then set to null.
        model?.apply {
            // Skip the area when it repeats the city
            tvAddress.text = if (this.customerCity == this.customerArea) this.customerProvince + this.customerCity + this.customerHouse + this.customerQuarter
            else this.customerProvince + this.customerCity + this.customerArea + this.customerHouse + this.customerQuarter
        }
        tvName.text = model?.orderPerson
        tvMobile.text = model?.orderPersonPhone

        // The divider is set in both branches because row views are reused, and a reused row must
        // not keep the state of its earlier position.
        if (position == 0) {
            vLine.gone()
        } else {
            vLine.visible()
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: InlineServiceModel) {
    }

}
