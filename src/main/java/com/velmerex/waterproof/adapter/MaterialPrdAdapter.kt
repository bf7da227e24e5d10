/*
 * Inflates an AdapterMaterialPrdBinding for each MaterialPrdModel item. Both bindData and
 * onItemClickListener are empty, so every row shows the layout exactly as inflated and ignores
 * taps.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterMaterialPrdBinding
import com.velmerex.waterproof.model.MaterialPrdModel

class MaterialPrdAdapter(val ctx: Activity) : BindingAdapter<AdapterMaterialPrdBinding, MaterialPrdModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterMaterialPrdBinding {
        return inflateBinding(AdapterMaterialPrdBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterMaterialPrdBinding>, position: Int, model: MaterialPrdModel) {

    }

    override fun onItemClickListener(itemView: View, position: Int, model: MaterialPrdModel) {

    }
}
