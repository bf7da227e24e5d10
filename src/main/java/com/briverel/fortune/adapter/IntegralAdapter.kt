/*
 * Lists points records, binding name, amount, organisation, order number and time from each model.
 * Type 0 amounts get one colour and all other types another. Missing text fields are shown as
 * empty rather than null.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.IntegralModel
import briverel.common.ui.adapter.BaselineAdapter

class IntegralAdapter : BaselineAdapter<IntegralModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_integral
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: IntegralModel) {
        super.bindData(holder, position, model)

        val mTvName = holder.getView(R.id.mTvName) as TextView
        val mTvMoney = holder.getView(R.id.mTvMoney) as TextView
        val mTvNum = holder.getView(R.id.mTvNum) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mTvOrgName = holder.getView(R.id.mTvOrgName) as TextView


        mTvName.text = model.name ?: ""
        mTvMoney.text = model.amount ?: ""
        when (model.type) {
            0 -> {
                BaseUtils.setTvColor(mTvMoney, R.color.cl_005B4E)
            }
            else -> {
                BaseUtils.setTvColor(mTvMoney, R.color.cl_1F2736)
            }
        }
        // An organisation such as "A" is shown as "A机构", while null or empty hides the view
        // instead of leaving old text.
        if (model.orgName.isNullOrEmpty()) {
            BaseUtils.setVisible(mTvOrgName, -1)
        } else {
            BaseUtils.setVisible(mTvOrgName, 1)
            mTvOrgName.text = model.orgName + "机构"
        }

        // A fromId of "123" reads "工单号:123", and without one the field is cleared so recycled rows
        // carry no stale number.
        if (model.fromId.isNullOrEmpty()) {
            mTvNum.text = ""
        } else {
            mTvNum.text = "工单号:" + model.fromId
        }
        mTvTime.text = model.logTime ?: ""


    }

    override fun onItemClickListener(itemView: View, pos: Int, model: IntegralModel) {

    }
}
