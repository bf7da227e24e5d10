/*
 * Shows the same adapter-wide text in every row, ignoring each item's own string; changing text
 * only affects rows as they are next bound.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder

import briverel.common.R

class CustomerTitleAdapter(var text: String?) : BaseAdapter<String>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_customer_title
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
        val vTvName = holder.getView<TextView>(R.id.vTvName)
        vTvName.text = text
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {}
}
