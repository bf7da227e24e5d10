/*
 * Shows each IntegralEntity as an item_integral row with name, mobile and creditLast, and hands a
 * tap on the row's vItemContent to itemClick.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.IntegralEntity

class IntegralAdapter(private val mContext: Context, private val itemClick: (IntegralEntity) -> Unit) : BaseAdapter<IntegralEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_integral
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: IntegralEntity?) {
        if (holder == null) return
        val content = holder.getView(R.id.vItemContent) as LinearLayout
        val customerName = holder.getView(R.id.vCustomerName) as TextView
        val phone = holder.getView(R.id.vPhone) as TextView
        val date = holder.getView(R.id.vDate) as TextView
        // A null model skips binding and leaves the views as they were. The click lambda captures
        // the entity bound here, so a recycled row reports the entity it currently shows.
        model?.let {
            customerName.text = it.name
            phone.text = it.mobile
            date.text = it.creditLast
            content.setOnClickListener { _ ->
                this.itemClick.invoke(it)
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: IntegralEntity?) {
    }

}
