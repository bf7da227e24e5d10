/*
 * Builds a read-only list of name rows for an order, each with a title and content, and shows them
 * in an ItemValueSecLayout. notifyData clears the rows, picks which names to add from
 * orderPersonType and cooperateType, then calls notifyChanged. bindData copies each row's title
 * and content into the widget.
 */
package briverel.common.ui.adapter

import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder

import briverel.common.R
import briverel.common.model.ItemModel
import briverel.common.widget.common.ItemValueSecLayout

class OrderServiceContentDetAdapter(val type : Int) : BaseAdapter<ItemModel>() {

    fun notifyData(orderPersonType: Int?, cooperateType: Int?, cbaName: String?,distributorName : String?,decorateCompany : String?,buyStore : String?) {
        clear()
        // Type 4 adds one row chosen by cooperateType, and any other cooperateType, including
        // null, leaves the list empty. Types 5 and 6 add the same three names in different orders.
        // Any other value, including null, shows only the store row.
        when (orderPersonType) {
            4 -> when (cooperateType) {
                1 -> {
                    add(ItemModel.createItem("分销商名称",2,distributorName))
                }
                2 -> {
                    add(ItemModel.createItem("装修公司名称",2,decorateCompany))
                }
            }
            5 ->{
                add(ItemModel.createItem("装修公司名称",1,decorateCompany))
                add(ItemModel.createItem("经销商名称",1,cbaName))
                add(ItemModel.createItem("分销商名称",1,distributorName))
            }
            6 -> {
                add(ItemModel.createItem("经销商名称",1,cbaName))
                add(ItemModel.createItem("分销商名称",1,distributorName))
                add(ItemModel.createItem("装修公司名称",1,decorateCompany))
            }
            else ->{
                add(ItemModel.createItem("购买门店",1,buyStore))
            }
        }
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_order_service_content_det
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val view = holder.getView(R.id.vWidgetItem) as ItemValueSecLayout
        view.setTitle(model.title)
        view.setContent(model.content)
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {

    }

}
