/*
 * Shows a fixed set of four home service entries, created in init with types 1 to 4 and a drawable
 * icon each. Each row displays the entry's title, content and icon. Tapping a row first runs the
 * login flow through RouterHelper. Only on success does it open the order service screen for that
 * entry's type, passing ctx.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.ScreenUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterHomeItemBinding
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ItemModel

class HomeItemAdapter(val ctx: Activity) : BindingAdapter<AdapterHomeItemBinding, ItemModel>() {
    private val width: Int by lazy {
        ScreenUtils.getWidth() - BaseUtils.getDimen(R.dimen.dp_32)
    }

    init {
        // The third argument is the type that onItemClickListener checks and forwards to
        // buildOrderService.
        add(ItemModel.createHomeItem("水管试压预约", "水管试压及检测", 1, R.drawable.ic_home_sgsy))
        add(ItemModel.createHomeItem("地暖试压预约", "地暖管道试压及检测", 2, R.drawable.ic_home_dnsy))
        add(ItemModel.createHomeItem("防水直刷预约", "墙面防水直刷及检测", 3, R.drawable.ic_home_fszs))
        add(ItemModel.createHomeItem("包安装服务预约", "管道安装服务及检测", 4, R.drawable.ic_home_baz))
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterHomeItemBinding {
        return inflateBinding(AdapterHomeItemBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterHomeItemBinding>, position: Int, model: ItemModel) {
        holder.binding?.apply {
            vTvTitle.text = model.title
            vTvDec.text = model.content
            // The non-null assertion throws if resource is null. Every entry added in init
            // supplies a drawable.
            vIvIcon.setBackgroundResource(model.resource!!)
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {
        // Types outside 1..4, or a null type, make the tap do nothing.
        if (model.type in 1..4) {
            RouterHelper.buildLogin { isSuccess ->
                if (isSuccess) {
                    // The login callback may run after the tap, so the type is read from the model
                    // captured at click time.
                    RouterHelper.buildOrderService(ctx, model.type ?: 1)
                }
            }
        }
    }
}
