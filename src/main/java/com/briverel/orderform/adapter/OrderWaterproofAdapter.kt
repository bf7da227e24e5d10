/*
 * Fills each order row of a waterproof order list from an OrderModel. On every bind it first hides
 * every action button and status extra, then a when on orderStatus shows the tag image, time label
 * and buttons that status needs. Tapping a row opens a detail screen through RouterHelper with the
 * order id and 2. The end-order button routes by itself. Four other buttons only forward a code
 * and the model to the handler given to setOptionClick, so they do nothing until that handler is
 * registered.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.PhoneUtils
import briverel.common.widget.common.TextViewDrawableWidget

class OrderWaterproofAdapter constructor(val act: AbsActivity, val type: Int, val entryType: Int) : BaseAdapter<OrderModel>() {
    /**
     * Stays null until setOptionClick runs, and the safe call then drops button taps. The first
     * argument is a button code, not the row position: 1 is vTvjd, 2 is vTvServiceTime, 3 is
     * vTvSignAgain and 4 is vTvQd.
     */
    private var onclick: ((position: Int, data: OrderModel) -> Unit)? = null

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_order_waterproof
    }

    /**
     * When model is null, a null id is passed on to the detail route.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderModel?) {
        RouterHelper.buildWaterproofDet(
                act, model?.id
                , 2)
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderModel) {
        //离线
        val offlineFlag = holder.getView<ShapeTextView>(R.id.offlineFlag)
        // Holders are reused, so the flag is cleared first. Only the branches other than "3"/"9"
        // turn it back on, and only when offlineFlag is 1.
        offlineFlag.gone()
        //退回重新提交
        val vTvBackAgain = holder.getView<ShapeTextView>(R.id.vTvBackAgain)
        // This reads as (pid ?: 0) > 0 because the elvis operator binds tighter than the
        // comparison. A pid of 7 shows the button, while 0 or null hides it.
        if (model.pid ?: 0 > 0) vTvBackAgain.visible() else vTvBackAgain.gone()
        val orderServiceTypeName = holder.getView<TextView>(R.id.orderServiceTypeName)
        val orderPerson = holder.getView<TextView>(R.id.orderPerson)
        val orderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.orderPersonPhone)

        val vWidgetTime = holder.getView<LinearLayout>(R.id.vWidgetTime)
        val vTvTimeTitle = holder.getView<TextView>(R.id.vTvTimeTitle)
        val vTvTime = holder.getView<TextView>(R.id.vTvTime)
        val vIvModify = holder.getView<ImageView>(R.id.vIvModify)

        val vIvTag = holder.getView<ImageView>(R.id.vIvTag)
        val vIvTagOther = holder.getView<ImageView>(R.id.vIvTagOther)
        // The default tag is shown and the other tag hidden. Only the else branch below swaps
        // them.
        vIvTag.visible()
        vIvTagOther.gone()
        val vTvAddressTitle = holder.getView<TextView>(R.id.vTvAddressTitle)
        val vTvAddress = holder.getView<TextView>(R.id.vTvAddress)
        val vTvSignAgain = holder.getView<TextView>(R.id.vTvSignAgain)

        orderServiceTypeName.text = model.orderServiceTypeName
        orderPerson.text = model.orderPerson
        orderPersonPhone.setText(model.orderPersonPhone)
        //点击拨打下单人电话
        orderPersonPhone.setOnClickListener {
            PhoneUtils.call(act, model.orderPersonPhone)
        }
        // An addrStatus of 1 shows serviceAddr with the service label. Any other value, including
        // null, shows customerAddr with the appointment label. A null address becomes empty text.
        if (model.addrStatus == 1) {
            vTvAddress.text = model.serviceAddr ?: ""
            vTvAddressTitle.text = "服务地址："
        } else {
            vTvAddress.text = model.customerAddr ?: ""
            vTvAddressTitle.text = "预约地址："
        }
        val vWidgetOption = holder.getView<LinearLayout>(R.id.vWidgetOption)
        val vTvjd = holder.getView<TextView>(R.id.vTvjd)
        val vTvEndOrder = holder.getView<TextView>(R.id.vTvEndOrder)
        val vTvQd = holder.getView<TextView>(R.id.vTvQd)
        val vTvWaterproof = holder.getView<TextView>(R.id.vTvWaterproof)
        val vTvServiceTime = holder.getView<TextView>(R.id.vTvServiceTime)
        val vTvDetail = holder.getView<TextView>(R.id.vTvDetail)
        // Status "12" goes to buildOrderEndSg and every other status to buildOrderEnd. The button
        // is only made visible for "4" and "12".
        vTvEndOrder.click { if (model.orderStatus == "12") RouterHelper.buildOrderEndSg(act, model.id) else RouterHelper.buildOrderEnd(act, model.id) }

        vWidgetOption.visible()
        //全部不显示
        vTvjd.gone()
        vTvEndOrder.gone()
        vTvQd.gone()
        vTvWaterproof.gone()
        vTvServiceTime.gone()
        vTvDetail.gone()
        vIvModify.gone()
        vTvjd.click { onclick?.invoke(1, model) }
        vTvServiceTime.click { onclick?.invoke(2, model) }
        vTvSignAgain.gone()
        vTvSignAgain.click { onclick?.invoke(3, model) }
        vTvQd.click { onclick?.invoke(4, model) }

        // orderStatus is compared as a string. Any value not listed here, including null, falls to
        // the else branch, which shows finish time and a result icon.
        when (model.orderStatus) {
            "3", "9"
            -> {
                vTvjd.visible()
                vIvTag.setBackgroundResource(R.drawable.order_djd)
                vTvTimeTitle.text = "预约时间："
                vTvTime.text = model.orderServiceTime ?: ""
            }
            "5"
            -> {
                if (model.offlineFlag == 1) offlineFlag.visible() else offlineFlag.gone()
                vTvDetail.visible()
                vTvTimeTitle.text = "提交时间: "
                vTvTime.text = model.submitExamineTime ?: ""

                vIvTag.setBackgroundResource(R.drawable.order_examin)
            }
            "4", "12"
            -> {
                if (model.offlineFlag == 1) offlineFlag.visible() else offlineFlag.gone()
                vIvTag.setBackgroundResource(R.drawable.order_fwz_yqd)
                vTvTimeTitle.text = "上门时间："
                vTvTime.text = model.visitServiceTime ?: ""
                vTvEndOrder.visible()
                vTvWaterproof.visible()
                vTvSignAgain.visible()
                // The same button text switches on status: "4" gives 防水检测 and "12" gives 防水施工.
                if (model.orderStatus == "4") vTvWaterproof.text = "防水检测" else vTvWaterproof.text = "防水施工"
            }
            "10", "13"
            -> {
                if (model.offlineFlag == 1) offlineFlag.visible() else offlineFlag.gone()
                vIvTag.setBackgroundResource(R.drawable.order_fwz)
                vTvTimeTitle.text = "预约时间："
                vTvTime.text = model.orderServiceTime ?: ""
                vTvServiceTime.visible()
            }
            "11", "14"
            -> {
                // Statuses "11" and "14" show vTvQd, which reports code 4, and keep vTvSignAgain
                // hidden.
                if (model.offlineFlag == 1) offlineFlag.visible() else offlineFlag.gone()
                vIvTag.setBackgroundResource(R.drawable.order_fwz_dqd)
                vTvTimeTitle.text = "上门时间："
                vTvTime.text = model.visitServiceTime ?: ""
                vTvQd.visible()
                vTvSignAgain.gone()
            }
            else -> {
                //已完工
                if (model.offlineFlag == 1) offlineFlag.visible() else offlineFlag.gone()
                vTvDetail.visible()
                vTvTimeTitle.text = "完成时间: "
                vTvTime.text = model.finishTime ?: ""
                vIvTag.gone()
                vIvTagOther.visible()
                // A statusIcon of 5 or 6 picks its own icon. Any other value, including null,
                // falls back to ic_order_hg.
                when (model.statusIcon) {
                    5 -> vIvTagOther.setImageResource(R.drawable.ic_order_bhg)
                    6 -> vIvTagOther.setImageResource(R.drawable.ic_order_yzj)
                    else -> vIvTagOther.setImageResource(R.drawable.ic_order_hg)
                }
            }
        }
    }

    /**
     * Each call replaces the stored handler, so only the most recent one receives the codes from
     * all bound rows.
     */
    fun setOptionClick(onclick: (position: Int, data: OrderModel) -> Unit) {
        this.onclick = onclick
    }
}
