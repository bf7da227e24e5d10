/*
 * Shows a top bar item with a title and a left icon, and each click on that icon runs the click
 * callback.
 */
package com.prisavel.base.ui.widget.initialize.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterStatusTopBinding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils

class StatusTopAdapter(val click: () -> Unit) : BindingAdapter<AdapterStatusTopBinding, String>() {

    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
        // Stores the title and calls showItem, so setting a title is also what makes the bar item
        // show. bindData reads the stored title.
        showItem()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterStatusTopBinding = inflateBinding(AdapterStatusTopBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterStatusTopBinding>, position: Int, model: String) {
        holder.binding?.let {
            // A null title leaves the title empty, unlike the empty-state adapter, which skips
            // null values.
            it.vAppBar.vTvTitle.text = title
            BaseUtils.setVisible(it.vAppBar.vIvLeft, 1)
            RxClick.click(it.vAppBar.vIvLeft) { click() }
        }
    }


    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}
}
