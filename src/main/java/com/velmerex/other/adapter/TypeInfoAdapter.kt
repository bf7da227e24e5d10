/*
 * Shows each type as an icon loaded through GlideUtils with its name as the title. A tap on a row
 * passes the hosting activity, the type name and the type id to RouterHelper.buildTheme.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.databinding.AdapterTypeInfoBinding
import com.velmerex.other.model.TypeInfoModel
import briverel.common.helper.router.RouterHelper

class TypeInfoAdapter(val ctx: Activity) :
    BindingAdapter<AdapterTypeInfoBinding, TypeInfoModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterTypeInfoBinding {
        return inflateBinding(AdapterTypeInfoBinding::inflate, parent)
    }

    //  使用VB规范
    override fun bindData(
        holder: BindingVH<AdapterTypeInfoBinding>,
        position: Int,
        model: TypeInfoModel
    ) {
        // If the holder has no binding, the row is left unfilled.
        holder.binding?.apply {
            GlideUtils.load(this.vIvIcon, model.typeIcon)
            vTvTitle.text = model.typeName
        }
    }

    override fun onItemClickListener(
        itemView: View,
        position: Int,
        model: TypeInfoModel
    ) {
        // The activity given to the constructor is the context used here, so the adapter must be
        // built with the hosting activity.
        RouterHelper.buildTheme(ctx, model.typeName, model.typeId)

    }
}
