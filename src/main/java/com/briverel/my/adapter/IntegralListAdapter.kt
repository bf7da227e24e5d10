/*
 * Fills each row of a list of IntegralSubEntity records from item_integral_list by copying five
 * text fields into TextViews. A tap on the row container is wired to the itemClick callback given
 * at construction. The base class's onItemClickListener hook is left empty, so callers learn of
 * row taps only through itemClick.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.IntegralSubEntity

/**
 * @description:积分列表适配器
 */
class IntegralListAdapter (private val mContext: Context,private val itemClick: (IntegralSubEntity)->Unit):BaseAdapter<IntegralSubEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int =R.layout.item_integral_list

    override fun bindData(holder: BaseViewHolder?, position: Int, model: IntegralSubEntity?) {
        if(holder==null) return
        val vItemContent=holder.getView<LinearLayout>(R.id.vItemContent)
        val vType=holder.getView<TextView>(R.id.vType)
        val vMoney=holder.getView<TextView>(R.id.vMoney)
        val vOrganization=holder.getView<TextView>(R.id.vOrganization)
        val vOrderNumber=holder.getView<TextView>(R.id.vOrderNumber)
        val vDate=holder.getView<TextView>(R.id.vDate)
        model?.let {
            vType.text=it.name
            vMoney.text=it.amount
            vOrganization.text=it.orgName
            vOrderNumber.text=it.fromId
            vDate.text=it.logTime
            // The listener captures this row's model, so rebinding a recycled view swaps in a
            // listener for the new item.
            vItemContent.setOnClickListener { _ -> itemClick.invoke(it) }
        }


    }

    override fun onItemClickListener(itemView: View, pos: Int, model: IntegralSubEntity?) {

    }
}
