/*
 * Item click handler for the person-type list. It shows the chosen SortModel's name in the
 * mOrderPersonType row, stores its id as a string in that row's tag, then calls fragment.hide().
 */
package com.briverel.order.main

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.order.R
import briverel.common.model.SortModel
import briverel.common.widget.common.ItemSelectSecLayout

class OrderServiceNewFraGetFieldPersonTypeClick(private val fragment: OrderServiceNewFra) : BaseAdapter.OnItemClickListener<SortModel> {
    override fun onItemClick(itemView: View?, position: Int, model: SortModel) {
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).setContent(model.name)
        // The tag holds the id as text: for example, id 3 is stored as "3".
        fragment.view!!.findViewById<ItemSelectSecLayout>(R.id.mOrderPersonType).tag = model.id.toString()
        fragment.hide()
    }
}
