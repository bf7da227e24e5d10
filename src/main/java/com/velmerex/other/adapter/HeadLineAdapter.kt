/*
 * Shows one headline title per row, and tapping any row opens the same themed page through the
 * router helper.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterHeadLineBinding
import com.velmerex.other.model.HeaderLineModel
import briverel.common.helper.router.RouterHelper

class HeadLineAdapter(val ctx: Activity) :
    BindingAdapter<AdapterHeadLineBinding, HeaderLineModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterHeadLineBinding {
        return inflateBinding(AdapterHeadLineBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterHeadLineBinding>,
        position: Int,
        model: HeaderLineModel
    ) {
        holder.binding?.run {
            vTvName.setText(model.title)
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: HeaderLineModel?) {
        // The route arguments are constants, so the tapped position and model do not change where
        // the user lands.
        RouterHelper.buildTheme(ctx,"头条","-1")
    }
}
