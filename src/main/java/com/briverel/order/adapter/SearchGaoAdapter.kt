/*
 * Shows AMap input tips as list rows, with the tip name on top and the district joined to the
 * address below. An adapter built with type 1 also sets a history icon on every row. Any other
 * type leaves the icon from the layout. Item clicks have an empty handler.
 */
package com.briverel.order.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.services.help.Tip
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.order.R

class SearchGaoAdapter(val type: Int = 0) : BaseAdapter<Tip>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_search_gao

    override fun bindData(holder: BaseViewHolder, position: Int, model: Tip) {
        val iv_icon = holder.getView(R.id.mIvIcon) as ImageView
        val tvDetailAddr = holder.getView(R.id.mTvDetailAddr) as TextView
        val tvAddr = holder.getView(R.id.mTvAddr) as TextView
        tvDetailAddr.text = model.name
        // District and address are joined with no separator, so district "A" and address "B" show
        // as "AB".
        tvAddr.text = model.district + model.address
        // Type 1 lists history entries
        if (type == 1) {
            iv_icon.setImageResource(R.drawable.history)
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Tip) {
    }
}
