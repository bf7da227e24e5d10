/*
 * Shows four completion tiles in a two-column vlayout grid. notifyData rebuilds the tiles from an
 * order overview, and marks each one complete only when its field equals 1. notifyFlag switches
 * which badge the second tile shows. Both setters store state and then call notifyChanged, so
 * bindData reads the latest list and flag, and item clicks are ignored.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderOverviewModel

import briverel.common.model.ItemModel

class PressureTestAdapter : BaseAdapter<ItemModel>() {

    /**
     * The list is cleared first so that repeated calls keep exactly four items; a null model
     * leaves every tile incomplete, because null == 1 is false.
     */
    fun notifyData(model: OrderOverviewModel?) {
        clear()
        add(ItemModel("试压信息", 1, R.drawable.ic_syxx, model?.pressureInfoCompleted == 1))
        add(ItemModel("服务图片", 2, R.drawable.ic_fwtp, model?.pipePictureCompleted == 1))
        add(ItemModel("基础信息", 3, R.drawable.ic_xxlr, model?.orderInfoCompleted == 1))
        add(ItemModel("VR全景", 4, R.drawable.ic_vr, model?.vrCompleted == 1))
        notifyChanged()
    }

    /**
     * Badge mode for the tile at position 1 only: -1 shows the completion mark from isSelect, 0
     * shows vIvWtj, and 1 shows vIvUpFailFlag.
     */
    private var flag = -1
    fun notifyFlag(flag: Int) {
        this.flag = flag
        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pressure_test
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val gridLayoutHelper = GridLayoutHelper(2)
        gridLayoutHelper.isAutoExpand = false
        gridLayoutHelper.hGap = BaseUtils.getDimen(R.dimen.dp_20)
        gridLayoutHelper.vGap = BaseUtils.getDimen(R.dimen.dp_20)
        return gridLayoutHelper
    }


    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
        val vTvName = holder.getView(R.id.vTvName) as TextView
        val vIvIcon = holder.getView(R.id.vIvIcon) as ImageView
        val vIvWtj = holder.getView(R.id.vIvWtj) as ImageView
        val vIvComplete = holder.getView(R.id.vIvComplete) as ImageView
        val vIvUpFailFlag = holder.getView(R.id.vIvUpFailFlag) as ImageView
        vTvName.text = model.title
        model.resource?.let {
            vIvIcon.setImageResource(it)
        }
        // Both badges are hidden first so that a recycled view never keeps a badge from its
        // previous position; the branches below then turn on at most one of them.
        BaseUtils.setVisible(vIvWtj, -1)
        BaseUtils.setVisible(vIvUpFailFlag, -1)
        // Position 1 is the second tile added by notifyData, and only it follows flag; every other
        // tile shows just its completion mark.
        if (position == 1) {
            when (flag) {
                -1 -> {
                    BaseUtils.setVisible(vIvWtj, -1)
                    BaseUtils.setVisible(vIvUpFailFlag, -1)
                    if (model.isSelect) BaseUtils.setVisible(vIvComplete, 1)
                    else BaseUtils.setVisible(vIvComplete, -1)
                }

                0 -> {
                    BaseUtils.setVisible(vIvComplete, -1)
                    BaseUtils.setVisible(vIvWtj, 1)
                    BaseUtils.setVisible(vIvUpFailFlag, -1)
                }

                1 -> {
                    BaseUtils.setVisible(vIvComplete, -1)
                    BaseUtils.setVisible(vIvWtj, -1)
                    BaseUtils.setVisible(vIvUpFailFlag, 1)
                }
            }
        } else {
            BaseUtils.setVisible(vIvWtj, -1)
            BaseUtils.setVisible(vIvUpFailFlag, -1)
            if (model.isSelect) BaseUtils.setVisible(vIvComplete, 1)
            else BaseUtils.setVisible(vIvComplete, -1)
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {

    }
}
