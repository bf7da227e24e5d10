/*
 * Binds order rows for one list tab, chosen by the type passed to the constructor, onto recycled
 * item views. Rows whose orderServiceType is 3 are handed whole to a lazily built
 * OrderWaterproofAdapter, for layout, binding and item clicks. All other rows use one shared
 * layout. Each bind resets that layout's common parts, then changes it by tab type and, on tab 2,
 * by orderStatus. Button taps pass a code and the model to the callback set through
 * setOptionClick. If no callback has been set, those taps do nothing.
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
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.cancelorder.CancelOrderAct
import com.briverel.orderform.ui.detail.OrderDetailAct

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.PhoneUtils
import briverel.common.utils.PressureSDKUtils
import briverel.common.widget.common.TextViewDrawableWidget
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.SuperTextView

/**
 * @describe 订单列表
 */
class OrderStateAdapter(val act: AbsActivity, val type: Int) : BaseAdapter<OrderModel>() {
    /**
     * Receives the button codes used below: 1 for the receipt button, 2 for the service time
     * button, 3 for signing again and 4 for the sign-in button; stays null until setOptionClick is
     * called.
     */
    private var onclick: ((Int, OrderModel) -> Unit)? = null

    fun setOptionClick(onclick: ((Int, OrderModel) -> Unit)) {
        this.onclick = onclick
    }

    /**
     * Created on the first use by a type-3 row and then reused; it shares this adapter's activity
     * and tab type, so type-3 rows follow the same tab.
     */
    val mOrderWaterproofAdapter by lazy { OrderWaterproofAdapter(act, type, 1) }

    override fun inflaterItemLayout(viewType: Int): Int {
        // View type 2 is only produced by getItemViewType for orders with orderServiceType 3, so
        // those rows get the layout of the delegate adapter.
        return when (viewType) {
            2 -> {
                mOrderWaterproofAdapter.inflaterItemLayout(viewType)
            }
            else -> {
                R.layout.adapter_order_other
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Maps orderServiceType 3 to view type 2 so that type-3 rows never reuse a holder built
        // from adapter_order_other; any other order keeps the base adapter's view type.
        return when (datas[position].orderServiceType) {
            3 -> {
                2
            }
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: OrderModel) {
        if (model.orderServiceType == 3) {
            // The delegate binds the whole row, so none of the shared-layout logic below runs for
            // type-3 orders.
            return mOrderWaterproofAdapter.bindData(holder, position, model)
        }
        //根据订单状态显示UI
        //失控
        val offlineFlagView = holder.getView<ShapeTextView>(R.id.offlineFlag)
        //返单标记
        val backAgainView = holder.getView<ShapeTextView>(R.id.vTvBackAgain)
        val pid = model.pid
        // The elvis is applied before the comparison, so a null pid counts as 0: pid null or 0
        // hides the mark, and pid 5 shows it.
        if (pid ?: 0 > 0) {
            backAgainView.visible()
        } else backAgainView.gone()
        val tvName = holder.getView<TextView>(R.id.mTvName)
        val tvOrderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.mTvOrderPersonPhone)
        val tvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)
        val tvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)
        val tvCustomerAddrTitle = holder.getView<TextView>(R.id.mTvCustomerAddrTitle)
        val tvTimeTitle = holder.getView<TextView>(R.id.mTvTimeTitle)
        val ivTag = holder.getView<ImageView>(R.id.mIvTag)
        val tvReceipt = holder.getView<TextView>(R.id.mTvReceipt)
        val tvDetail = holder.getView<TextView>(R.id.mTvDetail)
        val llyOther = holder.getView<LinearLayout>(R.id.mllyOther)
        val stvLs = holder.getView<SuperTextView>(R.id.mStvLs)
        tvReceipt.setOnClickListener {
            onclick?.invoke(1, model)
        }
        val llyService = holder.getView<LinearLayout>(R.id.mllyService)
        val tvCancelOrder = holder.getView<TextView>(R.id.mTvCancelOrder)
        val tvInfoInput = holder.getView<TextView>(R.id.mTvInfoInput)
        val tvServiceTime = holder.getView<TextView>(R.id.mTvServiceTime)
        val ivModify = holder.getView<ImageView>(R.id.mIvModify)
        val tvSignAgain = holder.getView<TextView>(R.id.vTvSignAgain)
        val llyServiceTime = holder.getView<LinearLayout>(R.id.mllyServiceTime)
        val tvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)
        val repeatFlag = holder.getView<ShapeTextView>(R.id.repeatFlag)

        // With isRepeat 1, the info-input button opens the route built by RouterHelper for this
        // order id. Otherwise it runs onItemClickListener, which opens the order detail screen,
        // because type-3 rows never reach this point.
        when (model.isRepeat) {
            1 -> {
                repeatFlag.visible()
                tvInfoInput.click {
                    RouterHelper.buildRepressingMain(act, model.id)
                }
            }
            else -> {
                repeatFlag.gone()
                tvInfoInput.click {
                    onItemClickListener(holder.itemView, position, model)
                }
            }
        }

        //点击事件
        tvCancelOrder.setOnClickListener {
            // Only flag -1 opens the cancel screen, passing an empty id when the id is null. Flag
            // 1 gets one prompt and any other value gets the other prompt, each a single-button
            // dialog.
            if (model.flag == -1) {
                CancelOrderAct.startAct(act, model.id ?: "", model.orderServiceType)
            } else {
                val canceMsg = if (model.flag == 1) "检测到管路图中存在未上传成功的图片，请确保图片上传成功或删除上传失败图片后再提交结束订单！"
                else "检测到管路图存在未提交图片，请先确保图片提交成功后再尝试结束订单！"
                PromptDialog(act)
                    .setContent(canceMsg)
                    .isSingle()
                    .setRight("知道了")
                    .show()
            }
        }
        tvServiceTime.setOnClickListener {
            onclick?.invoke(2, model)
        }
        // The time title is reset on every bind because tab 2 and tabs 3 and 4 overwrite it, and
        // the holder may be reused across rows.
        tvTimeTitle.text = "预约时间: "
        tvOrderServiceTypeName.text = model.orderServiceTypeName ?: ""
        val flag = model.flag
        //登记单
        tvName.text = model.orderPerson ?: ""
        tvOrderPersonPhone.setText(model.orderPersonPhone ?: "")
        //拨号
        tvOrderPersonPhone.setOnClickListener {
            // Dials the raw phone value, which may be null; the text shown above falls back to an
            // empty string instead.
            PhoneUtils.call(act, model.orderPersonPhone)
        }

        //已上门
        val addrStatus = model.addrStatus
        // Only addrStatus 1 switches to the service address and its title; null or any other value
        // shows the customer address.
        if (addrStatus == 1) {
            tvCustomerAddr.text = model.serviceAddr ?: ""
            tvCustomerAddrTitle.text = "服务地址:"
        } else {
            tvCustomerAddr.text = model.customerAddr ?: ""
            tvCustomerAddrTitle.text = "预约地址:"
        }
        // These calls put back the default panel, tag and leak marker state on each bind, before
        // the tab-specific branches below change them for recycled holders.
        BaseUtils.setVisible(llyOther, 1)
        BaseUtils.setVisible(llyService, -1)
        BaseUtils.setVisible(ivTag, 1)
        if (model.isLeak == 1) {
            BaseUtils.setVisible(stvLs, 1)
        } else {
            BaseUtils.setVisible(stvLs, -1)
        }
        val vTvQd = holder.getView<TextView>(R.id.vTvQd)
        BaseUtils.setVisible(vTvQd, -1)
        val ivTagOther = holder.getView<ImageView>(R.id.vIvTagOther)
        BaseUtils.setVisible(ivTagOther, -1)
        //重置UI
        offlineFlagView.gone()
        // A type outside 1 to 4 keeps only the defaults set above.
        when (type) {
            1 -> {
                ivTag.setBackgroundResource(R.drawable.order_djd)
                BaseUtils.setVisible(tvReceipt, 1)
                tvOrderServiceTime.text = model.orderServiceTime ?: ""
            }
            //接单工单
            2 -> {
                // The offline mark shows only when offlineFlag is exactly 1; tab 1 never shows it
                // because of the reset above.
                if (model.offlineFlag != 1) {
                    offlineFlagView.gone()
                } else {
                    offlineFlagView.visible()
                }
                // An orderStatus not listed here shows the appointment time with no tag, the other
                // panel shown and the service panel hidden.
                when (model.orderStatus) {
                    "4", "12" -> {//待预约//客户拒绝签到
                        ivTag.setBackgroundResource(R.drawable.order_fwz)
                        BaseUtils.setVisible(llyOther, -1)
                        BaseUtils.setVisible(llyService, 1)
                        tvTimeTitle.text = "上门时间: "
                        BaseUtils.setVisible(tvSignAgain, 1)
                        // Uses the visit time without an empty-string fallback, unlike the
                        // orderServiceTime branches.
                        tvOrderServiceTime.text = model.visitServiceTime
                        BaseUtils.setVisible(tvCancelOrder, 1)
                        BaseUtils.setVisible(tvInfoInput, 1)

                        //预约时间不可编辑
                        BaseUtils.setVisible(tvServiceTime, -1)
                        //重新签到点击事件
                        tvSignAgain.setOnClickListener {
                            // Signing again is blocked only when the pressure SDK reports this
                            // same order id and isShow() is true; otherwise code 3 goes to the
                            // callback.
                            if (PressureSDKUtils.orderId == model.id && PressureSDKUtils.isShow()) {
                                ToastUtils.showToast("该订单智能试压中，不能改签")
                            } else {
                                onclick?.invoke(3, model)
                            }
                        }
                    }
                    "11", "14" -> {//待上门//待签到
                        ivTag.setBackgroundResource(R.drawable.order_fwz_dqd)
                        BaseUtils.setVisible(llyOther, -1)
                        BaseUtils.setVisible(llyService, -1)
                        tvTimeTitle.text = "上门时间: "
                        tvOrderServiceTime.text = model.visitServiceTime
                        BaseUtils.setVisible(tvSignAgain, -1)
                        // Clears any listener a reused holder may have left on the service-time
                        // row.
                        llyServiceTime.setOnClickListener(null)
                        //签到事件
                        BaseUtils.setVisible(vTvQd, 1)
                        // The sign-in button is made visible only in this branch; the reset above
                        // hides it for every other status.
                        vTvQd.click {
                            onclick?.invoke(4, model)
                        }
                    }
                    "10", "13" -> {//待服务签到//预约施工签到
                        ivTag.setBackgroundResource(R.drawable.order_fwz)
                        BaseUtils.setVisible(llyOther, -1)
                        BaseUtils.setVisible(llyService, 1)
                        tvOrderServiceTime.text = model.orderServiceTime ?: ""
                        BaseUtils.setVisible(tvSignAgain, -1)
                        BaseUtils.setVisible(tvInfoInput, -1)
                        BaseUtils.setVisible(tvCancelOrder, -1)
                        BaseUtils.setVisible(tvServiceTime, 1)
                        llyServiceTime.setOnClickListener(null)
                    }
                    else -> {
                        BaseUtils.setVisible(ivTag, -1)
                        tvOrderServiceTime.text = model.orderServiceTime ?: ""
                    }
                }
            }
            //排水检查列表
            3 -> {
                // Tab 3 always uses the examine tag and shows the detail button, with the time
                // taken from submitExamineTime.
                if (model.offlineFlag != 1) {
                    offlineFlagView.gone()
                } else {
                    offlineFlagView.visible()
                }
                tvTimeTitle.text = "提交时间: "
                tvOrderServiceTime.text = model.submitExamineTime ?: ""
                ivTag.setBackgroundResource(R.drawable.order_examin)
                BaseUtils.setVisible(tvDetail, 1)
            }
            //工单完成
            4 -> {
                if (model.offlineFlag != 1) {
                    offlineFlagView.gone()
                } else {
                    offlineFlagView.visible()
                }
                // Tab 4 hides the normal tag and shows the other icon, chosen by statusIcon.
                tvTimeTitle.text = "完成时间: "
                tvOrderServiceTime.text = model.finishTime ?: ""
                BaseUtils.setVisible(tvDetail, 1)
                BaseUtils.setVisible(ivTag, -1)
                BaseUtils.setVisible(ivTagOther, 1)
                // Only 6 and 7 have their own icons; null or any other value falls to the else
                // icon, for example 0 or 8.
                when (model.statusIcon) {
                    6 -> {
                        //已整改图标
                        ivTagOther.setImageResource(R.drawable.ic_order_yzj)
                    }
                    7 -> {
                        //合格图标
                        ivTagOther.setImageResource(R.drawable.ic_order_hg)
                    }
                    else -> {
                        //不合格图标
                        ivTagOther.setImageResource(R.drawable.ic_order_bhg)
                    }
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderModel?) {
        // Type-3 rows keep the delegate's own click handling, which mirrors the split in bindData.
        if (model?.orderServiceType == 3) {
            mOrderWaterproofAdapter.onItemClickListener(itemView, pos, model)
            return
        }
        // Opens the detail screen with the order id, or an empty string when it is null, and the
        // fixed value 1; the last argument is 1 only on tab 4, so a tab-2 row passes 0.
        OrderDetailAct.startAct(act, model?.id ?: "", 1, if (type == 4) 1 else 0)
    }
}
