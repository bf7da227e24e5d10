/*
 * Provides a one-row section header for search results, with show and hide switching it on and
 * off. The list holds at most one placeholder Int, and its value is never read. Tapping the header
 * opens SearchCommonlistAct with the type and keyword given at construction.
 */
package com.briverel.fortunebar.adapter

import android.view.View

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.ui.allsearch.SearchCommonlistAct

import briverel.common.widget.common.ItemEnterLayout

class SearchTitleAdapter(val act :AbsActivity, val title : String, val type:Int, val keyword: String) : BaseAdapter<Int>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_search_title
    }

    /**
     * Clearing the list removes the header row; show can add it back.
     */
    fun hide(){
        clear()
        notifyDataSetChanged()
    }

    fun show(){
        // The item is added only when the list is empty, so calling show again doesn't add a
        // second header.
        if(itemCount == 0){
            add(1)
            notifyDataSetChanged()
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        var top = holder.getView(R.id.top) as View
        var mlayScan = holder.getView(R.id.mlayScan) as ItemEnterLayout

        mlayScan.setTitle(title)
        // Type 0 passes -1 for the top view; any other type passes 1.
        if(type == 0){
            BaseUtils.setVisible(top, -1)
        }else{
            BaseUtils.setVisible(top, 1)
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int) {
        SearchCommonlistAct.startAct(act, type, keyword)
    }
}
