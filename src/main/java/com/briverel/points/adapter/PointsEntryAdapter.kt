/*
 * Binds the points home header card for each PointsEntryModel. The card gets a stroked, shadowed
 * background, the payer name in the stroke color, the current score over its limit, and a tap
 * target that opens statistics for that payer. Each bind also fills a nested three-column grid
 * with three entries: exchange, detail and confirmation, the last carrying confirmNum. Clicks on
 * the row itself do nothing.
 */
package com.briverel.points.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.base.utils.BaseUtils
import com.briverel.points.R
import com.briverel.points.databinding.AdapterPointsEntryBinding

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.model.ItemModel
import briverel.common.ui.adapter.ItemEntryAdapter
import briverel.common.ui.model.PointsEntryModel
import briverel.common.widget.swipe.GridDividerItemDecoration

/**=====================================================
 *              积分主页 - 顶部列model
 *=====================================================*/
class PointsEntryAdapter(val ctx: Activity) : BindingAdapter<AdapterPointsEntryBinding, PointsEntryModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPointsEntryBinding {
        return inflateBinding(
            AdapterPointsEntryBinding::inflate,
            parent
        )
    }

    override fun bindData(
        holder: BindingVH<AdapterPointsEntryBinding>,
        position: Int,
        model: PointsEntryModel
    ) {
        holder.binding?.apply {
            // Both are color resource ids, resolved through BaseUtils.getColor wherever a color
            // value is needed.
            val bgColor = R.color.cl_33067C5F   //背景图阴影色
            val frameColor = R.color.cl_005B4E  //背景图边框线色
            vWidgetRoot.getShapeDrawableBuilder()
                .setStrokeColor(BaseUtils.getColor(frameColor))//边框色
                .setShadowColor(BaseUtils.getColor(bgColor))//阴影颜色
                .intoBackground()//设置背景色并完成创建
            BaseUtils.setTvColor(payerName, frameColor)     //客户名字颜色
            payerName.text = model.payerName
            nowScore.text = model.nowScore ?: "0"
            // Null values fall back to zero, so a null score with limit 500 reads "0 / 500".
            scoreLimit.text = " / ${model.scoreLimit ?: 0}"
            // Captures this model's payerInfoId, so rebinding points the tap at the current payer.
            click(vWidgetCount) { RouterHelper.buildPointsCount(ctx, model.payerInfoId) }   //积分统计
            // A fresh adapter per bind keeps entries from piling up when the row is rebound.
            val adapter = ItemEntryAdapter(ctx, 2)
            adapter.setPayerInfoId(model.payerInfoId)
            vRvContent.layoutManager = GridLayoutManager(ctx, 3)
            adapter.add(ItemModel.createEntry("积分兑换", R.drawable.ic_jf_exchange))
            adapter.add(ItemModel.createEntry("积分明细", R.drawable.ic_jf_detail_entry))
            adapter.add(ItemModel.createEntry("积分确认", R.drawable.ic_jf_confirm, model.confirmNum ?: 0))
            // Decorations accumulate on a reused RecyclerView, so the divider is only added when
            // none exists yet.
            if(vRvContent.itemDecorationCount == 0) {
                vRvContent.addItemDecoration(GridDividerItemDecoration(R.drawable.shape_divider))
            }
            vRvContent.adapter = adapter
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: PointsEntryModel) {}
}
