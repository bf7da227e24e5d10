/*
 * Turns one PointsCountModel into four statistic tiles: issued and redeemed for this month, and
 * issued and redeemed over all history. Each tile is an ItemModel holding a title and content.
 * notifyData replaces the whole list and then refreshes it, while bindData only copies the title
 * and content into the row.
 */
package com.briverel.points.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.points.databinding.AdapterPointsCountBinding
import com.briverel.points.model.PointsCountModel

import briverel.common.model.ItemModel

/**=====================================================
 *              积分统计列model
 *=====================================================*/
@SuppressLint("NotifyDataSetChanged")
class PointsCountAdapter(val ctx: Activity) : BindingAdapter<AdapterPointsCountBinding, ItemModel>() {

    fun notifyData(model: PointsCountModel?) {
        // Clearing first keeps repeated calls from stacking tiles; a null model leaves the list
        // empty but still refreshes it.
        clear()
        model?.apply {
            add(ItemModel().setItem("本月发放", monthIssued))
            add(ItemModel().setItem("本月核销", monthExchange))
            add(ItemModel().setItem("历史发放", historyIssued))
            add(ItemModel().setItem("历史核销", historyExchange))
        }
        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPointsCountBinding {
        return inflateBinding(
            AdapterPointsCountBinding::inflate,
            parent
        )
    }

    override fun bindData(
        holder: BindingVH<AdapterPointsCountBinding>,
        position: Int,
        model: ItemModel
    ) {
        holder.binding?.apply {
            vTvTitle.text = model.title
            // A tile whose model field was null shows "0".
            vTvContent.text = model.content ?: "0"
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {}
}
