/*
 * Supplies the tab titles of a reservation screen and marks the selected one. init always adds the
 * first title. It adds the second only when the logged-in user's roleType is not 5, which includes
 * when there is no user. index is the selected position, and bindData shows the selected or the
 * plain text view according to it.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.LoginHelper

class ReserveTitleAdapter : BaseAdapter<String>() {
    var index = 0

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_reserve_title
    }

    init {
        add("我的预约")
        if (!(LoginHelper.get().user?.roleType == 5)) {
            add("我是水工")
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String?) {
        val tvTitleSelected: TextView = holder.getView(R.id.vTvTitleSelected) as TextView
        val tvTitle: TextView = holder.getView(R.id.vTvTitle) as TextView
        tvTitleSelected.text = model
        tvTitle.text = model
        if (index == position) {
            tvTitleSelected.visible()
            tvTitle.gone()
        } else {
            tvTitleSelected.gone()
            tvTitle.visible()
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
        // Tapping the already selected tab returns early, so no refresh runs.
        if (index == pos) {
            return
        }
        // Every row is refreshed, so the old and the new selection both redraw.
        index = pos
        notifyChanged()
    }
}
