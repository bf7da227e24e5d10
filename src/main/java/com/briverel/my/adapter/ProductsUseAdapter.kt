package com.briverel.my.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.ProductsUseModel

import briverel.common.widget.common.ItemInputLayout

class ProductsUseAdapter : BaseAdapter<ProductsUseModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_product_use
    }

    // set while a row is being bound, so text set during binding is not written back
    private var isFirst = false

    /**
     * Only a non-null empty list takes the plain refresh path. A null list goes to notifyItems
     * just as a filled list does.
     */
    fun notifyData(data: List<ProductsUseModel>?) {
        isFirst = true
        clear()
        if (data?.isEmpty() == true) {
            notifyDataSetChanged()
        } else {
            notifyItems(data)
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ProductsUseModel) {
        isFirst = true
        val inputLayout: ItemInputLayout = holder.getView(R.id.mProductsUse) as ItemInputLayout
        inputLayout.setTitle(model.name ?: "")
        if (model.num.isNullOrEmpty()) {
            inputLayout.setContentEmpty()
        } else {
            inputLayout.setContent(model.num.toString())
        }
        inputLayout.setUnit(model.unit)
        // The listener also fires for text set during binding. While isFirst is true the model
        // keeps its value, but change is still invoked.
        inputLayout.setaddTextChanged {
            if (!isFirst) {
                model.num = it
            }
            change?.invoke()
        }
        // Finishing the binding of a row ends its initial pass, so later edits are written into the
        // model.
        isFirst = false
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: ProductsUseModel?) {
    }

    private var change: (() -> Unit)? = null

    fun setChange(change: (() -> Unit)) {
        this.change = change
    }
}
