/*
 * Renders one step of an order's processing history as a row in a vertical timeline. The row
 * position decides the connector lines, the bar and the icon. The step label in procedure decides
 * which of the name line and remark line appear and what they hold, and the color code decides the
 * title badge and the remark color. Because holders are recycled, each bind first restores
 * visibility and text colors to a common baseline, and the branches then hide or override parts of
 * it.
 */
package com.briverel.my.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.OrderProcessEntity

import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

class OrderProcessAdapter(
    private val mContext: Context,
    private val itemClick: (OrderProcessEntity) -> Unit
) : BaseAdapter<OrderProcessEntity>() {

    /**
     * Default remark text colors, taken from the first content view bound and shared by all rows.
     * Rebinding a holder to a new step restores these colors, which undoes the red that a color
     * "1" row applied.
     */
    private var contentColors: ColorStateList? = null

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_order_process
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderProcessEntity?) {
        if (holder == null) return
        val vLineTop = holder.getView<View>(R.id.vLineTop)
        val vBar = holder.getView<View>(R.id.vBar)
        val vLineBottom = holder.getView<View>(R.id.vLineBottom)

        val vProcessIcon = holder.getView(R.id.vProcessIcon) as ImageView
        val vProcessTitle = holder.getView(R.id.vProcessTitle) as TextView
        val vProcessName = holder.getView(R.id.vProcessName) as TextView
        val vProcessDate = holder.getView(R.id.vProcessDate) as TextView
        val vNameContent = holder.getView(R.id.vNameContent) as LinearLayout
        val vProcessContent = holder.getView(R.id.vProcessContent) as TextView
        model ?: return
        // The first row gets no top line, a visible bar and the ic_process_last icon. With a
        // single item, itemCount is 1, so position 0 is also the last row, but this branch wins
        // because it is tested first.
        if (position == 0) {
            vLineTop.visibility = View.INVISIBLE
            vLineBottom.visibility = View.VISIBLE
            vBar.visibility = View.VISIBLE
            vProcessIcon.setImageResource(R.drawable.ic_process_last)
        } else if (position == itemCount - 1) {
            vLineTop.visibility = View.VISIBLE
            vLineBottom.visibility = View.INVISIBLE
            vBar.visibility = View.GONE
            vProcessIcon.setImageResource(R.drawable.shape_process)
        } else {
            vLineTop.visibility = View.VISIBLE
            vLineBottom.visibility = View.VISIBLE
            vBar.visibility = View.GONE
            vProcessIcon.setImageResource(R.drawable.shape_process)
        }
        // Both optional lines are reset to visible so that each branch below only has to hide what
        // its step does not use.
        vNameContent.visibility = View.VISIBLE
        vProcessContent.visibility = View.VISIBLE

        vProcessTitle.text = model.procedure
        vProcessDate.text = model.createTime
        when (model.procedure) {
            "待派单", "派单中" -> {
                vNameContent.visibility = View.GONE
                vProcessContent.visibility = View.GONE
            }
            "已派单" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE

            }
            "接单", "重新派单订单", "重新派单", "转派订单" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE
            }
            "接单服务中" -> {
                // This step joins the creator and the phone, so a createUname of A with a mobile
                // of 123 shows A:123.
                vProcessName.text = "${model.createUname}:${model.mobile}"
                vProcessContent.visibility = View.GONE
            }
            "已取消", "已终止" -> {
                vNameContent.visibility = View.GONE
                if (StringUtils.isValue(model.remark)) {
                    vProcessContent.text = "${model.remark}"
                } else {
                    vProcessContent.visibility = View.GONE
                }
            }
            "已完成" -> {
                vNameContent.visibility = View.GONE
                vProcessContent.visibility = View.GONE
            }
            "提交审核" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE
            }
            "审核完成" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE
            }
            "提交订单" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE
            }
            "终止订单" -> {
                vProcessName.text = "${model.createUname}"
                // The remark is shown only when non-empty, as it is for "审核不通过", and the
                // content line is hidden otherwise.
                if (model.remark.isNullOrEmpty()) vProcessContent.visibility = View.GONE
                else vProcessContent.text = "${model.remark}"
            }
            "审核通过" -> {
                vProcessName.text = "${model.createUname}"
                vProcessContent.visibility = View.GONE
            }
            "审核不通过" -> {
                vProcessName.text = "${model.createUname}"
                if (model.remark.isNullOrEmpty()) vProcessContent.visibility = View.GONE
                else vProcessContent.text = "${model.remark}"
            }
            else -> {
                vProcessName.text = "${model.createUname}"
                if (model.remark.isNullOrEmpty())
                    vProcessContent.visibility = View.GONE
                else {
                    vProcessContent.text = "${model.remark}"
                    vProcessContent.visibility = View.VISIBLE
                }
            }
        }
        // The name and remark colors are reset on every bind, before the color switch. The remark
        // color comes from the cached default, which is read from this view only when nothing is
        // cached yet, so it is captured before this adapter applies any override.
        vProcessName.setTextColor(CommonUtils.getColor(R.color.cl_9BA0AA))
        val colors = contentColors ?: vProcessContent.textColors.also { contentColors = it }
        vProcessContent.setTextColor(colors)
        // Color "1" gives a white-on-red badge and a highlighted remark, "2" gives white on green,
        // and any other value, null included, gives dark text on gray.
        when (model.color) {
            "1" -> {
                vProcessTitle.setTextColor(CommonUtils.getColor(R.color.white))
                vProcessTitle.setBackgroundResource(R.drawable.ic_bg_red)
                vProcessContent.setTextColor(CommonUtils.getColor(R.color.cl_FF4600))
            }
            "2" -> {
                vProcessTitle.setTextColor(CommonUtils.getColor(R.color.white))
                vProcessTitle.setBackgroundResource(R.drawable.ic_bg_green)
            }
            else -> {
                vProcessTitle.setTextColor(CommonUtils.getColor(R.color.cl_111928))
                vProcessTitle.setBackgroundResource(R.drawable.ic_bg_gray)
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: OrderProcessEntity?) {

    }

}
