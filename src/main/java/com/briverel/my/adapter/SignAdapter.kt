/*
 * Draws a vertical timeline of sign-in days. Each row shows its date and diamonds text, and its
 * connector lines take cl_B3EBE1 when days are signed. A row's bottom line depends on the next
 * entry in datas, so changing one day's isSign also changes how the previous row should look. That
 * row only redraws when it is bound again.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SignDayEntity

import briverel.common.utils.CommonUtils

class SignAdapter(private val itemClick: ((SignDayEntity) -> Unit)) : BaseAdapter<SignDayEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_sign
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: SignDayEntity?) {
        holder?.let {
            val lineTop = it.getView<View>(R.id.vLineTop)
            val lineBottom = it.getView<View>(R.id.vLineBottom)
            val tvCurrState = it.getView(R.id.vCurrState) as TextView
            val tvUnCurrState = it.getView(R.id.vUnCurrState) as TextView
            val tvDate = it.getView(R.id.vDate) as TextView

            model?.let {
                tvDate.text = model.date
                tvCurrState.text = model.diamonds
                tvUnCurrState.text = model.diamonds
                // Only the exact string "1" counts as signed. Any other value, null included,
                // draws both lines in cl_DEDFE2 and shows the unsigned text view.
                if (model.isSign == "1") {
                    lineTop.setBackgroundColor(CommonUtils.getColor(R.color.cl_B3EBE1))
                    tvCurrState.visibility = View.VISIBLE
                    tvUnCurrState.visibility = View.GONE
                    // The bottom line is highlighted only when this day and the next are both
                    // signed. For example, with isSign "1","1","0", row 0 gets cl_B3EBE1 and row 1
                    // gets cl_DEDFE2. The last row has no next entry, so it takes the else branch.
                    if (position < datas.size - 1) {
                        if (datas[position + 1].isSign == "1") {
                            lineBottom.setBackgroundColor(CommonUtils.getColor(R.color.cl_B3EBE1))
                        } else {
                            lineBottom.setBackgroundColor(CommonUtils.getColor(R.color.cl_DEDFE2))
                        }
                    } else {
                        lineBottom.setBackgroundColor(CommonUtils.getColor(R.color.cl_DEDFE2))
                    }
                } else {
                    lineTop.setBackgroundColor(CommonUtils.getColor(R.color.cl_DEDFE2))
                    lineBottom.setBackgroundColor(CommonUtils.getColor(R.color.cl_DEDFE2))
                    tvUnCurrState.visibility = View.VISIBLE
                    tvCurrState.visibility = View.GONE
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: SignDayEntity?) {
    }
}
