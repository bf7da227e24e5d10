/*
 * Shows a list of SortModel entries, each as an icon drawn from a resource id plus a title, and
 * taps on items do nothing.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.SortModel

class SortAdapter: BaseAdapter<SortModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_sort
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: SortModel) {

        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView

        // model.image is used as a drawable resource id and set as the background, not as the
        // image source.
        mIvIcon.setBackgroundResource(model.image)
        mTvTitle.text = model.title

    }

    override fun onItemClickListener(itemView: View, pos: Int, model: SortModel) {
    }
}
