/*
 * Shows statistic tiles in a three-column grid through vlayout's GridLayoutHelper. Each model
 * string is a tile's number, formatted by StringUtils.getNumberWan. The tile's background and
 * title are picked by position: backgrounds from mBgResourceData, and titles from the group that
 * mType selects. Tapping a tile passes its raw, unformatted string to itemClick.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

import briverel.common.utils.StringUtils

class StatisticsTopAdapter(private val mContext: Context, private val mType: Int, private val itemClick: ((String) -> Unit)) :
        BaseAdapter<String>() {

    /**
     * Six backgrounds indexed by position, so a position of six or more has no entry here.
     */
    private val mBgResourceData = arrayOf(R.drawable.statistic1, R.drawable.statistic2, R.drawable.statistic3,
            R.drawable.statistic4, R.drawable.statistic5, R.drawable.statistic6)

    private val mTitleData1 = arrayOf("预约数", "服务数", "正常完成数", "异常数", "服务终止数", "服务率(%)")
    private val mTitleData2 = arrayOf("试压完成数", "补贴申请数", "发放笔数", "发放人数", "补贴发放金额")
    private val mTitleData3 = arrayOf("水工总数", "已合作数", "未合作数", "新增核心水工数", "累计核心水工数")

    /**
     * mType is 1-based. Type 1 selects the six-title group, and types 2 and 3 select the
     * five-title groups, so those types have titles for positions 0 to 4 only.
     */
    private val mTitleData = arrayOf(mTitleData1, mTitleData2, mTitleData3)

    override fun onCreateLayoutHelper(): LayoutHelper {
        val gridLayoutHelper = GridLayoutHelper(3)
        return gridLayoutHelper
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_statistics_top
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: String?) {
        holder?.let {
            val llItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val ivBgView = it.getView(R.id.vBgView) as ImageView
            val tvNumber = it.getView(R.id.vNumber) as TextView
            val tvContent = it.getView(R.id.vContent) as TextView

            // The background is set before the null check, so a row with a null model still gets
            // its positional background.
            ivBgView.setImageResource(mBgResourceData[position])

            model?.let {
                // For example, mType 3 at position 4 reads the fifth title of mTitleData3.
                tvContent.text = mTitleData[mType - 1][position]
                tvNumber.text = StringUtils.getNumberWan(model)
                llItemContent.setOnClickListener { itemClick(model) }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
    }
}
