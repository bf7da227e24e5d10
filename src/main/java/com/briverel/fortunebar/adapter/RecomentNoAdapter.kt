/*
 * Adapter for a single placeholder page that fills the whole RecyclerView with a background image
 * and a theme button. show and hide switch that page on and off by adding or removing its one
 * item. Tapping the theme button opens theme selection after a login check.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.ui.themeselect.ThemeSelectAct

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper

class RecomentNoAdapter(val act: AbsActivity, val rv: RecyclerView) : BaseAdapter<Int>() {
    /**
     * 获得子布局
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_recoment_no
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int) {}
    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        // Each item is given the RecyclerView's current height, so a single item fills the visible
        // list area.
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rv.height)
        holder.itemView.layoutParams = layoutParams
        val mIvBg = holder.getView<ImageView>(R.id.mIvBg)
        val mTvTheme = holder.getView<TextView>(R.id.mTvTheme)
        GlideHelper.instance().loadScale(mIvBg, R.drawable.recommend_bg, -1)
        mTvTheme.setSelected(true)
        mTvTheme.setOnClickListener { v: View? ->
            RouterHelper.buildLogin {
                if (it) {
                    // Theme selection opens only when the login check reports true.
                    ThemeSelectAct.startAct(act)
                }
            }
        }
    }


    /**
     * An item is added only when the list is empty, so repeated calls still leave exactly one
     * item.
     */
    fun show() {
        if (itemCount == 0) {
            add(1)
            notifyDataSetChanged()
        }
    }

    /**
     * All items are removed, so the next show adds the placeholder again.
     */
    fun hide() {
        clear()
        notifyDataSetChanged()
    }
}
