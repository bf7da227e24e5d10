/*
 * Shows the load-failure item and forwards clicks on its refresh view to the clicked callback. It
 * uses the layout id from MVVMConfig when one is configured and the library's default error layout
 * otherwise.
 */
package com.prisavel.base.ui.widget.initialize.adapter

import android.view.View
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.MVVMConfig
import com.prisavel.base.R
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.widget.recyclerview.layout.AutoLayoutHelper

class StatusErrorAdapter(val clicked: () -> Unit) : BaseAdapter<String>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return AutoLayoutHelper()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return MVVMConfig.get().statusErrorLayoutId ?: R.layout.adapter_status_error
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String?) {
        // Any configured layout must contain a TextView with id vTvRefresh, or this cast fails.
        val vTvRefresh = holder.getView(R.id.vTvRefresh) as TextView
        RxClick.click(vTvRefresh) {
            clicked()
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {

    }
}
