/*
 * Binds each IntegralEntity to an item_integral_info card with a rank line, name, mobile and
 * creditLast. A marquee cycles one line per organisation credit. A detail entry's click calls
 * RouterHelper.buildIntegralSingle with the entity's id. All taps are wired in bindData, and
 * onItemClickListener is left empty.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.CreditEntity
import com.briverel.my.entity.IntegralEntity

import briverel.common.helper.router.RouterHelper
import briverel.common.widget.item.CommonSelectedHLayout
import briverel.common.widget.view.MarqueeView

class IntegralInfoAdapter(private val mContext: Context, private val itemClick: (IntegralEntity) -> Unit) :
    BaseAdapter<IntegralEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int =
        R.layout.item_integral_info


    override fun bindData(holder: BaseViewHolder?, position: Int, model: IntegralEntity?) {
        if (holder == null) return
        val content = holder.getView(R.id.vItemContent) as LinearLayout
        val ranking = holder.getView(R.id.vRanking) as TextView// 当前总推荐分(第N名)
        val name = holder.getView(R.id.vName) as TextView//姓名
        val phone = holder.getView(R.id.vPhone) as TextView//手机号
        val integral = holder.getView(R.id.vIntegral) as TextView//累积推荐分
        val orgIntegral = holder.getView(R.id.vOrgIntegral) as MarqueeView//各机构推荐分轮播
        val integralDetail = holder.getView(R.id.vIntegralDetail) as CommonSelectedHLayout//推荐分明细
        model?.let {
            ranking.text = "当前总推荐分(第${it.rank}名)"
            name.text = it.name
            phone.text = it.mobile
            integral.text = it.creditLast
            // The marquee is restarted with a fresh list on every bind; a null orgCredits gives an
            // empty list.
            orgIntegral.startWithList(getOrgIntegralArrays(it.orgCredits))//组装
            // mContext is cast to AbsActivity only when the entry is clicked, so a context of any
            // other type throws ClassCastException at that moment.
            integralDetail.setOnClickListener { _ ->
                RouterHelper.buildIntegralSingle(mContext as AbsActivity, it.id)
            }
        }
    }

    /**
     * Builds one line per credit. For example, orgName "A" with orgCreditLast 12 gives "A机构  12分",
     * and a null field prints as "null".
     */
    private fun getOrgIntegralArrays(orgCredits: List<CreditEntity>?): List<String> {
        val list = mutableListOf<String>()
        orgCredits?.forEach {
            list.add("${it.orgName}机构  ${it.orgCreditLast}分")
        }
        return list
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: IntegralEntity?) {

    }

}
