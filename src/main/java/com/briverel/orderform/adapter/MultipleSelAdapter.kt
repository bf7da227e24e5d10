/*
 * Binds ItemModel rows to the adapter_multple_sel layout. Its bindData and click overrides are
 * empty, so this adapter sets no row content and adds no click handling of its own.
 */
package com.briverel.orderform.adapter

import android.view.View
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import briverel.common.model.ItemModel

class MultipleSelAdapter : BaseAdapter<ItemModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_multple_sel
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel?) {

    }
}
