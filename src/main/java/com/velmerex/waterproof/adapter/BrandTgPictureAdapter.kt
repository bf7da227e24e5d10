/*
 * Shows one picture widget per BrandTgPictureModel in a three-column grid and writes the widget's
 * picked file back into that model. Each bound widget gets the model's name as its title, the
 * order picture type with orderId, and the model's first picture or null. When the widget reports
 * a change, the row is either removed, or its model is updated from the widget's state. Every path
 * then calls onModify.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterBrandTgPictureBinding
import com.velmerex.waterproof.model.BrandTgPictureModel
import briverel.common.utils.PicType

class BrandTgPictureAdapter(val ctx: Activity, val orderId: String?, val onModify: () -> Unit) : BindingAdapter<AdapterBrandTgPictureBinding, BrandTgPictureModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterBrandTgPictureBinding {
        return inflateBinding(AdapterBrandTgPictureBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterBrandTgPictureBinding>, position: Int, model: BrandTgPictureModel) {
        holder.binding?.apply {
            vWidgetPic.setTitle(model.name)
            vWidgetPic.setPicType(PicType.order, orderId)
            // Only the first picture is shown. After any edit, pics is replaced by a one-element
            // list, so a model that came with three pictures is left with one.
            if (model.pics.isNullOrEmpty()){
                vWidgetPic.setData(null)
            }else{
                vWidgetPic.setData(model.pics?.get(0))
            }
            // Action 2 removes the item, except for the first one
            vWidgetPic.setOnModify {
                // The position used here is the one captured when this row was bound.
                if (it == 2 && position > 0) {
                    notifyRemove(model)
                    onModify()
                } else {
                    if (vWidgetPic.isEmpty()) {
                        model.pics = null
                    }else{
                        // If the widget is not empty but getFileModel returns null, model.pics
                        // keeps its previous value.
                        vWidgetPic.getFileModel()?.run {
                            model.pics = mutableListOf(this)
                        }
                    }
                    onModify()
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Lays rows out in three columns, with a dp_10 gap taken from resources.
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_10))
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: BrandTgPictureModel) {
    }
}
