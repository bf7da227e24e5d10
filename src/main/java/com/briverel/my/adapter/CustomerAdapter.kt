/*
 * Binds customer rows. Each bind looks up the type, name and phone views in item_customer and
 * fills them from a CustomerEntity. It also sets a click on the row container that passes the
 * entity to the itemClick callback given by the caller. Every view type uses the same layout.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.CustomerEntity

class CustomerAdapter(
    private val mContext: Context,
    private val itemClick: ((CustomerEntity) -> Unit),
) : BaseAdapter<CustomerEntity>() {


    private val mCustomerTypeData = listOf(
        "水工", "工长", "项目经理", "泥瓦工", "业主",
        "装饰公司", "设计师", "其他"
    )


    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_customer
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: CustomerEntity?) {
        holder?.let {

            val vItemContent = it.getView<LinearLayout>(R.id.vItemContent)
            val vCustomerType = it.getView<TextView>(R.id.vCustomerType)
            val vCustomerName = it.getView<TextView>(R.id.vCustomerName)
            val vPhone = it.getView<TextView>(R.id.vPhone)
            // The click listener is set inside this block, so it captures the entity for the
            // current position. Rebinding a reused row replaces the earlier listener.
            model?.let { entity ->

                vCustomerType.text = entity.typeStr

                vCustomerName.text = entity.name
                vPhone.text = entity.mobile

                vItemContent.setOnClickListener {
                    itemClick.invoke(entity)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: CustomerEntity?) {

    }

}
