/*
 * Shows the empty-state item, whose prompt text, icon resource and text color can be changed at
 * any time. Each setter stores its value and rebinds item 0 so the change reaches the shown view.
 * The String model passed to bindData is not read.
 */
package com.prisavel.base.ui.widget.initialize.adapter

import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterStatusEmptyBinding
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.widget.recyclerview.layout.AutoLayoutHelper

class StatusEmptyAdapter : BindingAdapter<AdapterStatusEmptyBinding, String>() {

    private var promptText: String? = null
    private var icon: Int? = null
    private var color: Int? = null

    override fun onCreateViewBinding(parent: ViewGroup): AdapterStatusEmptyBinding = inflateBinding(AdapterStatusEmptyBinding::inflate, parent)

    fun setPromptText(text: String?) {
        this.promptText = text
        updateItem(0)
    }

    fun setIcon(icon: Int?) {
        this.icon = icon
        updateItem(0)
    }

    fun setTextColor(color: Int?) {
        this.color = color
        updateItem(0)
    }

    override fun bindData(holder: BindingVH<AdapterStatusEmptyBinding>, position: Int, model: String) {
        holder.binding?.let {
            // Only non-null values are applied, so passing null to a setter leaves whatever the
            // view already shows rather than clearing it.
            this.promptText?.let { title -> it.vTvText.text = title }
            // icon is used as a resource id and loaded into the image through GlideUtils.loadRes.
            this.icon?.let { res -> GlideUtils.loadRes(it.vIvIcon, res) }
            this.color?.let { color -> BaseUtils.setTvColor(it.vTvText, color) }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper = AutoLayoutHelper()

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}
}
