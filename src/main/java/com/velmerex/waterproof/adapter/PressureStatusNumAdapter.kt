/*
 * Shows three count tiles in a three-column vlayout grid. notifyNumber rebuilds the items from a
 * NumModel, pairing each fixed title with its count by index. bindData then copies each item's
 * content and title into the tile's two text views.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterPressureStatusNumBinding
import com.briverel.base.utils.BaseUtils
import briverel.common.model.ItemModel
import briverel.common.model.NumModel

class PressureStatusNumAdapter constructor(
    val ctx: Activity
) : BindingAdapter<AdapterPressureStatusNumBinding, ItemModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPressureStatusNumBinding {
        return inflateBinding(AdapterPressureStatusNumBinding::inflate, parent)
    }
    override fun onItemClickListener(itemView: View, position: Int, data: ItemModel) {
    }


    /**
     * The order here must match the order of the counts list in notifyNumber, because the two
     * lists are paired by index.
     */
    private val titles: List<String> by lazy { mutableListOf("待接单", "服务中", "待审核") }

    /**
     * Clearing first makes each call replace the tiles instead of appending to them. A null model
     * or a null field shows "0". For example, a model with only servingNum "5" gives the counts
     * "0", "5", "0".
     */
    fun notifyNumber(model: NumModel?) {
        clear()
        val waitOrderNum = model?.waitOrderNum ?: "0"
        val servingNum = model?.servingNum ?: "0"
        val waitReviewNum = model?.waitReviewNum ?: "0"

        val list = listOf<String>(waitOrderNum, servingNum, waitReviewNum)
        titles.forEachIndexed { index, s ->
            add(ItemModel().setItem(s, list[index]))
        }
        notifyChanged()
    }

    override fun bindData(
        holder: BindingVH<AdapterPressureStatusNumBinding>,
        position: Int,
        model: ItemModel
    ) {
        holder.binding?.apply {

            vTvNum.text = model.content
            vTvTitle.text = model.title
        }
    }

    //如果是多个view在一行，这里写成Grid布局
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three columns put all three tiles on one row. With auto-expand off, the tiles are not
        // widened to fill spare columns.
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setAutoExpand(false)
        //设置item之间的水平间隙
        layoutHelper.setHGap(BaseUtils.getDimen(R.dimen.dp_10))
        return layoutHelper
    }
}
