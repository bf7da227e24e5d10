/*
 * Binds OrderEntity rows in item_order. Labels, values, the status image and the action button all
 * come from the order's numeric statusIcon code. bindData first restores rows that a status branch
 * may hide or relabel, then picks the address row from addrStatus. Next it indexes mStateDrawable
 * and mStateOperate by the parsed code and adjusts the name, phone and date rows in a when block.
 * The final vOperate text decides the button's style and callback: "查看详情" (view details) passes an
 * empty action string to itemClick, while other labels pass statusIcon. Tapping the phone dials it
 * through PhoneUtils with mContext.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.utils.CommonUtils
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.textview.SuperTextView

/**
 * @description:订单列表页
 */
class OrderAdapter(
    private val mContext: AbsActivity,
    private val itemClick: (String, OrderEntity) -> Unit
) : BaseAdapter<OrderEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int =
        R.layout.item_order

    /**
     * Kept parallel with mStateOperate: both hold ten entries, and bindData reads the same index
     * from each after checking only this list's size.
     */
    private val mStateDrawable: List<Int> by lazy {
        mutableListOf(
            0,
            R.drawable.ic_sending,
            2,
            R.drawable.ic_serviceing,
            4,
            R.drawable.ic_stoping,
            R.drawable.ic_s_stop,
            R.drawable.ic_s_finish,
            R.drawable.ic_s_comment,
            R.drawable.ic_s_cancel
        )
    }

    /**
     * Action label per statusIcon code. For example, 1 gives "取消订单" (cancel order), 5 gives "重新发起"
     * (start again), 7 gives "追加评价" (add review) and 8 gives "评价" (review). An empty entry clears
     * the button text.
     */
    private val mStateOperate: List<String> by lazy {
        mutableListOf(
            "",
            "取消订单",
            "",
            "查看详情",
            "",
            "重新发起",
            "查看详情",
            "追加评价",
            "评价",
            "查看详情"
        )
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        if (holder == null) return
        val vItemContent = holder.getView<LinearLayout>(R.id.vItemContent)
        val vNameContent = holder.getView<LinearLayout>(R.id.vNameContent)
        val vTypeName = holder.getView<TextView>(R.id.vTypeName)
        val vNameTitle = holder.getView<TextView>(R.id.vNameTitle)
        val vName = holder.getView<TextView>(R.id.vName)
        val vPhoneTitle = holder.getView<TextView>(R.id.vPhoneTitle)
        val vPhone = holder.getView<TextView>(R.id.vPhone)
        val vDateTitle = holder.getView<TextView>(R.id.vDateTitle)
        val vDate = holder.getView<TextView>(R.id.vDate)
        val vAddressTitle = holder.getView<TextView>(R.id.vAddressTitle)
        val vAddress = holder.getView<TextView>(R.id.vAddress)
        val vOperate = holder.getView<TextView>(R.id.vOperate)
        val vLow = holder.getView<SuperTextView>(R.id.vLow)
        val vState = holder.getView<ImageView>(R.id.vState)
        model?.let { model ->
            vTypeName.text = model.orderServiceTypeName
            // Restore rows that the status branch may have changed on a recycled view.
            if (vPhoneTitle.tag == null) vPhoneTitle.tag = vPhoneTitle.text
            // The tag holds the layout's original title, captured on the first bind before any
            // branch changes it, so the status 6 relabel never carries over to later rows.
            vPhoneTitle.text = vPhoneTitle.tag as CharSequence
            vNameContent.visibility = View.VISIBLE
            vOperate.visibility = View.VISIBLE
            // addrStatus "1" shows the service address. Any other value, including null, shows the
            // customer's address.
            if (model.addrStatus == "1") {
                vAddressTitle.text = "服务地址:"
                vAddress.text = model.serviceAddr
            } else {
                vAddressTitle.text = "预约地址:"
                vAddress.text = model.customerAddr
            }

            if (StringUtils.isValue(model.orderStatus)) {
                model.statusIcon?.let {
                    val toInt = Integer.parseInt(it)
                    // For codes at or beyond the list size, the image and action label are left as
                    // they were, but the when block below still fills the rows.
                    if (toInt < mStateDrawable.size) {
                        vState.setImageResource(mStateDrawable[toInt])
                        vOperate.text = mStateOperate[toInt]
                    }
                    when (toInt) {
                        1, 2, 3 -> {
                            // Code 1 shows the booking person and booked time. Codes 2 and 3 show
                            // the tester (试压员) and prefer the visit time when one is set.
                            if (toInt == 1) {
                                vNameTitle.text = "预约人:"
                                vDateTitle.text = "预约时间:"
                                vName.text = model.orderPerson
                                vPhone.text = model.orderPersonPhone
                                vDate.text = model.orderServiceTime
                            } else {
                                vNameTitle.text = "试压员:"
                                vName.text = model.servicePersonName
                                vPhone.text = model.servicePersonPhone
                                if (StringUtils.isValue(model.visitServiceTime)) {
                                    vDateTitle.text = "上门时间:"
                                    vDate.text = model.visitServiceTime
                                } else {
                                    vDateTitle.text = "预约时间:"
                                    vDate.text = model.orderServiceTime
                                }
                            }

                        }
                        5 -> {
                            vNameTitle.text = "试压员:"
                            vDateTitle.text = "完成时间:"
                            vName.text = model.servicePersonName
                            vPhone.text = model.servicePersonPhone
                            vDate.text = model.listTime

                            // With leakStatus "1", code 5's "重新发起" becomes "查看详情", which also
                            // switches the button to the details style and callback below.
                            if (model.leakStatus == "1") {
                                vOperate.text = "查看详情"
                            }
                        }
                        8 -> {
                            vNameTitle.text = "试压员:"
                            vDateTitle.text = "完成时间:"
                            vName.text = model.servicePersonName
                            vPhone.text = model.servicePersonPhone
                            vDate.text = model.listTime
                        }
                        6 -> {
                            // An order without orderNum hides the name row and relabels the phone,
                            // date and address rows as booking phone, remark and cancel reason.
                            // The phone-title relabel is why the title is restored at the top.
                            if (StringUtils.isEmpty(model.orderNum)) {
                                vNameContent.visibility = View.GONE
                                vPhoneTitle.text = "预约电话:"
                                vDateTitle.text = "备注信息:"
                                vAddressTitle.text = "取消原因:"
                                vPhone.text = model.orderPersonPhone
                                vDate.text = model.remark
                                vAddress.text = model.orderCancelReson
                            } else {
                                vNameContent.visibility = View.VISIBLE
                                vNameTitle.text = "预约人:"
                                vName.text = model.orderPerson
                                vPhone.text = model.orderPersonPhone
                                vDateTitle.text = "完成时间:"
                                vDate.text = model.listTime
                            }
                            // INVISIBLE keeps the button's layout space. The row tap below is
                            // blocked for the same case: status 6 with an empty orderPerson.
                            if (StringUtils.isEmpty(model.orderPerson)) {
                                vOperate.visibility = View.INVISIBLE
                            }
                        }
                        9 -> {
                            vNameTitle.text = "预约人:"
                            vName.text = model.orderPerson
                            vPhone.text = model.orderPersonPhone
                            vDateTitle.text = "完成时间:"
                            vDate.text = model.listTime
                        }
                        else -> {
                            // Covers every other code, such as 0, 4 and 7, which all show the
                            // tester and completion time.
                            vNameTitle.text = "试压员:"
                            vDateTitle.text = "完成时间:"
                            vName.text = model.servicePersonName
                            vPhone.text = model.servicePersonPhone
                            vDate.text = model.listTime
                        }
                    }
                }


            }
            if (model.isLeak == "1") {
                BaseUtils.setVisible(vLow, 1)
            } else {
                BaseUtils.setVisible(vLow, -1)
            }

            // Style and callback follow the final label text, so every branch that ends on "查看详情"
            // gets the same details behaviour.
            if (vOperate.text == "查看详情") {
                vOperate.setTextColor(CommonUtils.getColor(R.color.cl_1F2736))
                vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order)
                vOperate.setOnClickListener {
                    itemClick.invoke(
                        "",
                        model
                    )
                }
            } else {
                // A review label stays actionable only when commentStatus is "1"; otherwise it is
                // turned into "查看详情". For example, code 8 with commentStatus "0" shows "查看详情", and
                // a tap passes "" to itemClick.
                if ((vOperate.text == "评价" || vOperate.text == "追加评价") && model.commentStatus != "1") {
                    vOperate.text = "查看详情"
                    vOperate.setTextColor(CommonUtils.getColor(R.color.cl_1F2736))
                    vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order)
                    vOperate.setOnClickListener {
                        itemClick.invoke(
                            "",
                            model
                        )
                    }
                } else {
                    // Remaining labels, such as "取消订单" and "重新发起", use the accent style and pass
                    // statusIcon as the action, for example "1" for a cancel.
                    vOperate.setTextColor(CommonUtils.getColor(R.color.cl_005B4E))
                    vOperate.background = CommonUtils.getDrawable(R.drawable.shape_bg_order2)
                    vOperate.setOnClickListener {
                        itemClick.invoke(
                            model.statusIcon.toString(),
                            model
                        )
                    }

                }

            }


            vPhone.setOnClickListener {
                // Dials the trimmed text vPhone currently shows, so it follows whichever number
                // the status branch chose.
                PhoneUtils.call(mContext, vPhone.text.trim().toString())
            }

            vItemContent.setOnClickListener {
                // For every row except status 6 with an empty orderPerson, a tap calls itemClick
                // with an empty action string.
                if(!(model.statusIcon=="6"&&StringUtils.isEmpty(model.orderPerson)))
                    itemClick.invoke(
                        "",
                        model
                    )
            }

        }

    }


    override fun onItemClickListener(itemView: View, pos: Int, model: OrderEntity?) {
    }
}
