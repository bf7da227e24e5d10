/*
 * Binds one special-product row: it shows the product name, a total count summed from three size
 * fields, and a label for each size. Item clicks are ignored.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.SpecialPrdModel

class PrdSpecialAdapter : BaseAdapter<SpecialPrdModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_prd_special
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: SpecialPrdModel?) {
        val vTvNum = holder.getView(R.id.vTvNum) as TextView
        val vTvName = holder.getView(R.id.vTvName) as TextView
        val modeTwenty = holder.getView(R.id.modeTwenty) as TextView
        val modeTwentyFive = holder.getView(R.id.modeTwentyFive) as TextView
        val modeThirtyTwo = holder.getView(R.id.modeThirtyTwo) as TextView

        vTvName.text = model?.name

        // Each size field is text, and null or non-numeric text counts as 0 toward the total; for
        // example "3", "abc" and null give a total of 3个.
        val twentyCount=(model?.modeTwenty?.toIntOrNull()?:0)
        val twentyFiveCount=(model?.modeTwentyFive?.toIntOrNull()?:0)
        val thirtyTwoCount=(model?.modeThirtyTwo?.toIntOrNull()?:0)
        vTvNum.text = (twentyCount+twentyFiveCount+thirtyTwoCount).toString()+"个"

        // Labels show the raw text rather than the parsed number, so that same row reads Ø20（3个）,
        // Ø25（abc个）, Ø32（0个）.
        modeTwenty.text = "Ø20（${model?.modeTwenty?:"0"}个）"
        modeTwentyFive.text = "Ø25（${model?.modeTwentyFive?:"0"}个）"
        modeThirtyTwo.text = "Ø32（${model?.modeThirtyTwo?:"0"}个）"
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: SpecialPrdModel?) {

    }
}
