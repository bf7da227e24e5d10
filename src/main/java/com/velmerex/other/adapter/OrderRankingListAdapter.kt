/*
 * Binds one row of an order ranking list, where each row's data is a list of strings and its rank
 * comes from the adapter position. bindData fills a rank badge and three value columns, and clicks
 * do nothing.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterOrderRankListBinding

class OrderRankingListAdapter(val ctx: Activity) : BindingAdapter<AdapterOrderRankListBinding, List<String>>() {

    /**
     * Indexes 0 to 2 are the badges for the first three ranks, and index 3 is shared by every
     * later rank.
     */
    private val iconList by lazy {
        listOf(
            R.drawable.ic_rank_1,
            R.drawable.ic_rank_2,
            R.drawable.ic_rank_3,
            R.drawable.ic_rank_4,

            )
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterOrderRankListBinding {
        return inflateBinding(AdapterOrderRankListBinding::inflate, parent)
    }

    override fun onItemClickListener(itemView: View, position: Int, item: List<String>) {

    }

    override fun bindData(
        holder: BindingVH<AdapterOrderRankListBinding>,
        position: Int,
        item: List<String>
    ) {
        holder.binding?.apply {
            // Rank is one-based, so position 0 shows "1" and position 4 shows "5" with the index 3
            // badge.
            vTvNum.text = (position + 1).toString()
            if (position < 3) {
                vTvNum.setBackgroundResource(iconList[position])
            } else {
                vTvNum.setBackgroundResource(iconList[3])
            }
            // Only four-element rows fill the values, and element 0 is never shown. A row of any
            // other size leaves the value fields untouched.
            if (item.size == 4) {
                vTvValue1.text = item[1]
                vTvValue2.text = item[2] ?: "0"
                vTvValue3.text = item[3] ?: "0%"
            }
        }
    }
}
