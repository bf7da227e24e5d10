/*
 * Shows one reason string per row and reports the tapped string through itemClick. The click
 * listener is attached to the row's content layout inside bindData, which leaves the base
 * onItemClickListener empty. A null model gets neither text nor listener.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

class ReasonAdapter(private val mContext: Context, private val itemClick: ((String) -> Unit)) :
        BaseAdapter<String>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_reason
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: String?) {
        holder?.let {
            val llItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val tvContent = it.getView(R.id.vContent) as TextView

            model?.let {
                tvContent.text = model

                // Rebinding a recycled row replaces its listener, so a tap reports the string the
                // row currently shows.
                llItemContent.setOnClickListener { itemClick(model) }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
    }
}
