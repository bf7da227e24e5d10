/*
 * Shows one placeholder item, an icon and a prompt text, inside a vlayout-based list. The setters
 * store the settings; bindData applies the icon and text, and height is given to the
 * AutoLayoutHelper. Height is read only when the layout helper is created, so setHeight called
 * after that point does not change a helper that already exists.
 */
package com.prisavel.base.widget.recyclerview.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.MVVMConfig
import com.prisavel.base.R
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.widget.recyclerview.layout.AutoLayoutHelper

class EmptyDataAdapter : BaseAdapter<String>() {

    private var drawable: Int = 0
    private var promptText: String? = null
    private var height: Int = 0

    fun setPromptText(text: String?) {
        this.promptText = text
    }

    fun setIcon(drawable: Int) {
        this.drawable = drawable
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // A height of 0 tells AutoLayoutHelper to fill the space left in the list.
        return AutoLayoutHelper(height)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        // A layout id set in MVVMConfig takes precedence, and the bundled layout is used when that
        // id is null.
        return MVVMConfig.get().noDataLayoutId
            ?: R.layout.adapter_empty_data
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String?) {
        val vIvIcon: ImageView? = holder.getView(R.id.vIvIcon)
        val vTvText: TextView? = holder.getView(R.id.vTvText)
        // A zero drawable or a null or empty prompt leaves the layout's own icon and text
        // unchanged.
        if (drawable != 0) {
            vIvIcon?.setImageResource(drawable)
        }
        if (!promptText.isNullOrEmpty()) {
            vTvText?.text = promptText
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}

}
