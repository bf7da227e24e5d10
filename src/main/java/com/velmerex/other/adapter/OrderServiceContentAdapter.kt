/*
 * Builds and binds an editable form of name fields for one order, choosing the fields by the
 * model's orderPersonType. notifyData clears the rows, keeps the model, adds one row per field and
 * then refreshes. bindData shows each field's value and writes edits straight back into that same
 * model object. Rows are matched to model properties by their title text.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterOrderServiceContentXBinding
import briverel.common.model.InlineServiceModel
import briverel.common.model.ItemModel

class OrderServiceContentAdapter(val ctx: Activity) :
    BindingAdapter<AdapterOrderServiceContentXBinding, ItemModel>() {

    /**
     * This model is shared by every bound row. While it is null, rows read null and edits are
     * dropped.
     */
    private var params: InlineServiceModel? = null
    fun notifyData(params: InlineServiceModel?) {
        clear()
        this.params = params
        // Type 4 adds a single required row, picked by cooperateType, and any other cooperateType
        // leaves the list empty. Types 5 and 6 add the same three optional rows in a different
        // order. Null or any other type gets only the store row.
        when (params?.orderPersonType) {
            4 -> {
                //合作类型为:1:分销商,2:装修公司
                when (params.cooperateType) {
                    1 ->
                        add(ItemModel.createItem("分销商名称", 2))
                    2 ->
                        add(ItemModel.createItem("装修公司名称", 2))
                }
            }
            5 -> {
                add(ItemModel.createItem("装修公司名称", 1))
                add(ItemModel.createItem("经销商名称", 1))
                add(ItemModel.createItem("分销商名称", 1))
            }
            6 -> {
                add(ItemModel.createItem("经销商名称", 1))
                add(ItemModel.createItem("分销商名称", 1))
                add(ItemModel.createItem("装修公司名称", 1))
            }
            else -> {
                add(ItemModel.createItem("购买门店", 1))
            }
        }
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterOrderServiceContentXBinding {
        return inflateBinding(AdapterOrderServiceContentXBinding::inflate, parent)
    }

    override fun onItemClickListener(itemView: View, position: Int, item: ItemModel) {

    }

    override fun bindData(
        holder: BindingVH<AdapterOrderServiceContentXBinding>,
        position: Int,
        item: ItemModel
    ) {
        holder.binding?.apply {
            vWidgetItem.setTitle(item.title)
            // Type 2 is the required marker set by notifyData, so only the single row added for
            // type 4 is flagged.
            vWidgetItem.setNotNull(item.type == 2)
            vWidgetItem.setLine(true)
            // The titles must match the strings added in notifyData exactly. An unmatched title
            // shows an empty string.
            vWidgetItem.setContent(
                when (item.title) {
                    "购买门店" -> {
                        params?.buyStore

                    }
                    "经销商名称" -> {
                        params?.cbaName
                    }
                    "分销商名称" -> {
                        params?.distributorName
                    }
                    "装修公司名称" -> {
                        params?.decorateCompany
                    }
                    else -> ""
                }
            )
            // Edits use the same title mapping and change the object passed to notifyData, not a
            // copy. An unmatched title changes nothing.
            vWidgetItem.setTextChange(ctx) {
                when (item.title) {
                    "购买门店" -> {
                        params?.buyStore = it
                    }
                    "经销商名称" -> {
                        params?.cbaName = it
                    }
                    "分销商名称" -> {
                        params?.distributorName = it
                    }
                    "装修公司名称" -> {
                        params?.decorateCompany = it
                    }
                    else -> ""
                }
            }
        }
    }
}
