/*
 * Shows each RoomModel as a name and value pair in a vlayout grid with three cells per row and a
 * small gap. The rows are read-only and nothing happens on click.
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
import com.velmerex.waterproof.databinding.AdapterRoomConstructionBinding
import com.briverel.base.utils.BaseUtils
import briverel.common.model.RoomModel

class RoomConstructionAdapter(val ctx:Activity) : BindingAdapter<AdapterRoomConstructionBinding, RoomModel>(){

    override fun onItemClickListener(itemView: View, position: Int, model: RoomModel) {
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterRoomConstructionBinding =
        inflateBinding(AdapterRoomConstructionBinding::inflate, parent)


    override fun bindData(
        holder: BindingVH<AdapterRoomConstructionBinding>,
        position: Int,
        model: RoomModel
    ) {
        holder.binding?.apply {
            vTvName.text = model.keyName
            vTvValue.text = model.keyValue
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper =
        GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_2))
        }
}
