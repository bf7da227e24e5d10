/*
 * Turns one InfoTotalModel into six statistic tiles, each pairing a formatted value with a fixed
 * title and icon. The tiles are laid out three per row by vlayout's GridLayoutHelper. update
 * rebuilds the list, and bindData shows each ItemModel, reading the icon's drawable id from its
 * type field.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.InfoTotalModel

import briverel.common.model.ItemModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper

class InfoTotalAdapter : BaseAdapter<ItemModel>(false) {

    /**
     * titles, flags and update's content array are matched by index, so all three must keep the
     * same order and length.
     */
    private val titles by lazy { arrayOf("试压预约数", "试压完成数", "合作水工数", "补贴申请数", "补贴发放数", "补贴发放金额") }
    private val flags by lazy { arrayOf(R.drawable.statistic1, R.drawable.statistic2, R.drawable.statistic3, R.drawable.statistic4, R.drawable.statistic5, R.drawable.statistic6) }

    fun update(model: InfoTotalModel?) {
        // A null model keeps the current tiles. Otherwise the list is cleared before the six items
        // are added, and the adapter is refreshed once at the end.
        if (model == null) return
        clear()
        // Counts of 10000 or more are shown in 万 using integer division, so 23456 becomes "2万" and
        // the remainder is dropped. Null counts show as 0.
        val one = if ((model.orderReserveNum ?: 0) < 10000) "${model.orderReserveNum ?: 0}" else "${(model.orderReserveNum ?: 0) / 10000}万"
        val two = if ((model.orderFinishNum ?: 0) < 10000) "${model.orderFinishNum ?: 0}" else "${(model.orderFinishNum ?: 0) / 10000}万"
        val three = if ((model.plumberDoneNum ?: 0) < 10000) "${model.plumberDoneNum ?: 0}" else "${(model.plumberDoneNum ?: 0) / 10000}万"

        val four = if ((model.subsidyApplyNum ?: 0) < 10000) "${model.subsidyApplyNum ?: 0}" else "${(model.subsidyApplyNum ?: 0) / 10000}万"
        val five = if ((model.subsidyGrantNum ?: 0) < 10000) "${model.subsidyGrantNum ?: 0}" else "${(model.subsidyGrantNum ?: 0) / 10000}万"
        val dd = CommonUtils.str2Double(model.subsidyMoneyTotal)
        // The money value goes through CommonUtils.str2Double and then saveOf2 with 1. From 10000
        // upward it is divided first and 万 is appended, so 12345 passes 1.2345.
        val six = if (dd < 10000) CommonUtils.saveOf2(dd, 1) else CommonUtils.saveOf2(dd / 10000, 1) + "万"

        val content = arrayOf(one, two, three, four, five, six)

        for (index in 0 until content.size) {
            val element = content[index]
            val itemModel = ItemModel()
            itemModel.content = element
            itemModel.title = titles[index]
            itemModel.type = flags[index]
            add(itemModel)
        }

        notifyDataSetChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_info_total
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val flag: ImageView = holder.getView(R.id.mIvFlag) as ImageView
        val count: TextView = holder.getView(R.id.mTvCount) as TextView
        val title: TextView = holder.getView(R.id.mTvTitle) as TextView

        GlideHelper.instance().load(flag, model.type ?: 0)
        count.text = model.content
        title.text = model.title
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // With three columns, the six tiles fill two rows with a dp_15 gap.
        val helper = GridLayoutHelper(3)
        helper.setAutoExpand(false)
        helper.setGap(CommonUtils.getDimen(R.dimen.dp_15))
        return helper
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {}
}
