/*
 * Binds a work-order list whose layout and bindings depend on which state title the adapter was
 * built with, matched against entries of a string-array resource. The layout choice and bindData
 * send each row to one of four binders. On the index-5 tab, rows with no orderNum get their own
 * view type, 100. Button clicks first check a permission key through CommonApp. They then
 * navigate, or call the cancel or verify callbacks that the host registers with setOnCancel and
 * setOnVerify. Item clicks open a detail screen, except on the index-0 tab and for index-5 rows
 * without an orderNum.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.WorkOrderModel
import com.briverel.orderform.ui.assignorder.AssignOrderAct
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.InlineServiceModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.widget.common.TextViewDrawableWidget
import briverel.common.widget.textview.SuperTextView

/**
 * The title is compared by string equality with titles entries, so a title matching none of them
 * gets the adapter_work_order_state layout and bindDataC. act is the context for phone calls and
 * every navigation.
 */
class WorkOrderStateAdapter(val act: AbsActivity, val title: String) : BaseAdapter<WorkOrderModel>() {
    /**
     * Loaded on first access; the array must hold at least six entries, because indexes up to 5
     * are read.
     */
    private val titles: Array<String> by lazy { BaseUtils.getStringArray(R.array.WorkOrderState) }
    /**
     * Stays null until setOnVerify is called, so a verify click before then does nothing.
     */
    private var onVerify: ((String) -> Unit)? = null
    private var oncancel: ((String) -> Unit)? = null

    /**
     * Only rows on the index-5 tab with a null or empty orderNum return 100. For example, orderNum
     * "" gives 100 and the adapter_end_phone layout. The !! throws if that data entry is null.
     */
    override fun getItemViewType(position: Int): Int {
        if (title == titles[5]) {
            if ((datas[position]!!).orderNum.isNullOrEmpty()) {
                return 100
            }
            return super.getItemViewType(position)
        }
        return super.getItemViewType(position)
    }

    /**
     * Title checks come before the view-type check, which matches the branch order in bindData.
     * Each binder then looks up only IDs that exist in the layout inflated for it.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return when {
            title == titles[0] -> R.layout.adapter_phone_order
            title == titles[1] -> R.layout.adapter_be_appointed
            viewType == 100 -> R.layout.adapter_end_phone
            else -> R.layout.adapter_work_order_state
        }
    }

    /**
     * Keep this branch order in step with inflaterItemLayout. Otherwise a binder may ask the
     * holder for views its layout lacks.
     */
    override fun bindData(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        if (title == titles[0]) {
            bindDataA(holder, position, model)
        } else if (title == titles[1]) {
            bindDataB(holder, position, model)
        } else if (getItemViewType(position) == 100) {
            bindDataD(holder, position, model)
        } else {
            bindDataC(holder, position, model)
        }
    }

    /**
     * Binds index-5 rows that have no order number, showing the orderer's phone, remark and cancel
     * reason. An empty value shows the "未填写" placeholder.
     */
    fun bindDataD(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvOrderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.mTvOrderPersonPhone)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        val mTvReason = holder.getView<TextView>(R.id.mTvReason)
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)

        mTvOrderPersonPhone.setText(model.orderPersonPhone)
        mTvOrderPersonPhone.setOnClickListener {
            PhoneUtils.call(act, model.orderPersonPhone)
        }

        mTvRemark.text = if (model.remark.isNullOrEmpty()) "未填写" else model.remark

        mTvReason.text = if (model.orderCancelReson.isNullOrEmpty()) "未填写" else model.orderCancelReson

        // The tag is made visible first because holders are reused, and an earlier row may have
        // hidden it. A statusIcon of 7, 6 or 5 picks an image; any other value hides the tag.
        BaseUtils.setVisible(mIvTag, 1)
        when (model.statusIcon) {
            7 -> mIvTag.setImageResource(R.drawable.ywc)
            6 -> mIvTag.setImageResource(R.drawable.yzz)
            5 -> mIvTag.setImageResource(R.drawable.lszz)
            else -> BaseUtils.setVisible(mIvTag, -1)
        }
    }

    /**
     * Binds index-0 rows. Edit opens the add-service route in mode 1 with an InlineServiceModel
     * carrying this row's id, phone and remark, but only when the reserve-detail permission is
     * held.
     */
    fun bindDataA(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvOrderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.mTvOrderPersonPhone)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)
        val mTvEdit = holder.getView<TextView>(R.id.mTvEdit)
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)

        mTvEdit.setOnClickListener {
            if (CommonApp.hasPermissionData("service.reserve.detail")) {
                val serviceModel = InlineServiceModel().apply {
                    id = model.id
                    orderPersonPhone = model.orderPersonPhone
                    remark = model.remark
                }
                RouterHelper.buildAddService(act, 1, serviceModel)
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }

        mTvOrderPersonPhone.setText(model.orderPersonPhone)
        mTvOrderPersonPhone.setOnClickListener {
            PhoneUtils.call(act, model.orderPersonPhone)
        }

        mTvRemark.text = if (model.remark.isNullOrEmpty()) "未填写" else model.remark

        when (model.orderType) {
            1 -> mIvTag.setImageResource(R.drawable.dhyy)
            2 -> mIvTag.setImageResource(R.drawable.hfyy)
        }

        mTvCancel.setOnClickListener {
            if (CommonApp.hasPermissionData("service.reserve.cancel")) {
                // A null id is passed as an empty string, so the callback always receives a
                // non-null String.
                oncancel?.invoke(model.id ?: "")
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }

    }

    /**
     * Replaces any earlier callback. The cancel buttons in bindDataA, bindDataB and bindDataC all
     * share it.
     */
    fun setOnCancel(oncancel: (String) -> Unit) {
        this.oncancel = oncancel
    }

    /**
     * Only the verify button bound in bindDataC calls this callback.
     */
    fun setOnVerify(onVerify: (String) -> Unit) {
        this.onVerify = onVerify
    }

    /**
     * Binds index-1 rows, showing the orderer, address and listTime, with cancel and assign
     * actions.
     */
    fun bindDataB(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {
        val mTvName = holder.getView<TextView>(R.id.mTvName)
        val mTvOrderPersonPhone = holder.getView<TextViewDrawableWidget>(R.id.mTvOrderPersonPhone)
        val mTvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)
        val mTvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)
        val mTvReceipt = holder.getView<TextView>(R.id.mTvReceipt)
        val mStvLs = holder.getView<SuperTextView>(R.id.mStvLs)
        val mStvZ = holder.getView<SuperTextView>(R.id.mStvZ)
        val mTvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)

        mIvTag.setImageResource(R.drawable.order_dzp)
        mTvOrderServiceTypeName.text = model.orderServiceTypeName ?: ""
        mTvName.text = model.orderPerson ?: ""
        mTvOrderPersonPhone.setText(model.orderPersonPhone ?: "")
        mTvOrderPersonPhone.setOnClickListener {
            PhoneUtils.call(act, model.orderPersonPhone)
        }
        mTvCustomerAddr.text = model.serviceAddr ?: ""
        mTvOrderServiceTime.text = model.listTime ?: ""

        // Both branches set visibility explicitly, so a reused holder does not keep the previous
        // row's badge. The same holds for isLeak below.
        if (model.isChange == 1) {
            BaseUtils.setVisible(mStvZ, 1)
        } else {
            BaseUtils.setVisible(mStvZ, -1)
        }

        if (model.isLeak == 1) {
            BaseUtils.setVisible(mStvLs, 1)
        } else {
            BaseUtils.setVisible(mStvLs, -1)
        }

        mTvCancel.setOnClickListener {
            if (CommonApp.hasPermissionData("service.management.cancel")) {
                oncancel?.invoke(model.id ?: "")
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }

        mTvReceipt.setOnClickListener {
            if (CommonApp.hasPermissionData("service.management.assign")) {
                // Service type 3 goes to the waterproof assign route with mode 1. Every other type
                // opens AssignOrderAct with mode 0 and the row's isRepeat.
                if (model.orderServiceType == 3) {
                    RouterHelper.buildWaterproofAssignOrder(act, model.id, 1)
                } else {
                    AssignOrderAct.startAct(act, 0, model.id, model.isRepeat)
                }
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }

    }

    /**
     * Binds every remaining row: tabs 2 to 5 and any unmatched title. It first sets defaults from
     * the service person and hides the offline flag and the second tag. Each tab block then
     * overrides labels, icons and buttons.
     */
    fun bindDataC(holder: BaseViewHolder, position: Int, model: WorkOrderModel) {

        val vTvBackAgain = holder.getView<ShapeTextView>(R.id.vTvBackAgain)
        // A null pid counts as 0, which hides the badge.
        if ((model.pid ?: 0) > 0) {
            vTvBackAgain.visible()
        } else {
            vTvBackAgain.gone()
        }

        //二次上门
        val repeatFlag = holder.getView<ShapeTextView>(R.id.repeatFlag)
        if (model.isRepeat == 1) {
            repeatFlag.visible()
        } else {
            repeatFlag.gone()
        }

        val mTvName = holder.getView<TextView>(R.id.mTvName)
        val mTvCustomerPhone = holder.getView<TextViewDrawableWidget>(R.id.mTvCustomerPhone)
        val mTvOrderServiceTime = holder.getView<TextView>(R.id.mTvOrderServiceTime)
        val mTvCustomerAddr = holder.getView<TextView>(R.id.mTvCustomerAddr)
        val mTvCustomerAddrTilte = holder.getView<TextView>(R.id.mTvCustomerAddrTilte)
        val mTvCancel = holder.getView<TextView>(R.id.mTvCancel)
        val mTvReReceipt = holder.getView<TextView>(R.id.mTvReReceipt)
        val mTvVerify = holder.getView<TextView>(R.id.mTvVerify)
        val mTvScanDetail = holder.getView<TextView>(R.id.mTvScanDetail)
        val mTimeTitle = holder.getView<TextView>(R.id.mTimeTitle)
        val mTvNameTag = holder.getView<TextView>(R.id.mTvNameTag)
        val mStvLs = holder.getView<SuperTextView>(R.id.mStvLs)
        val mIvTag = holder.getView<ImageView>(R.id.mIvTag)
        val vIvTagOther = holder.getView<ImageView>(R.id.vIvTagOther)
        val mTvOrderServiceTypeName = holder.getView<TextView>(R.id.mTvOrderServiceTypeName)
        val offlineFlag = holder.getView<ShapeTextView>(R.id.offlineFlag)
        offlineFlag.gone()
        BaseUtils.setVisible(vIvTagOther, -1)

        // This is the default label. The index-5 tab may switch it to the orderer when no receipt
        // time exists.
        mTvNameTag.text = "试压员: "

        mTvCancel.setOnClickListener {
            if (CommonApp.hasPermissionData("service.management.cancel")) {
                oncancel?.invoke(model.id ?: "")
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }

        // Reassigning uses mode 2 for waterproof and mode 1 for AssignOrderAct, unlike the 1 and 0
        // that bindDataB uses for the first assignment.
        mTvReReceipt.setOnClickListener {
            if (CommonApp.hasPermissionData("service.management.newAssign")) {
                if (model.orderServiceType == 3) {
                    RouterHelper.buildWaterproofAssignOrder(act, model.id, 2)
                } else {
                    AssignOrderAct.startAct(act, 1, model.id, model.isRepeat)
                }
            } else {
                ToastUtils.showToast("暂无权限")
            }

        }

        mTvVerify.setOnClickListener {
            if (CommonApp.hasPermissionData("service.management.examine")) {
                onVerify?.invoke(model.id ?: "")
            } else {
                ToastUtils.showToast("暂无权限")
            }
        }


        mTvOrderServiceTypeName.text = model.orderServiceTypeName ?: ""

        if (model.isLeak == 1) {
            BaseUtils.setVisible(mStvLs, 1)
        } else {
            BaseUtils.setVisible(mStvLs, -1)
        }

        mTvName.text = model.servicePersonName ?: ""
        mTvCustomerPhone.setText(model.servicePersonPhone ?: "")
        mTvCustomerPhone.setOnClickListener {
            PhoneUtils.call(act, model.servicePersonPhone)
        }

        // addrStatus 1 shows the service address. Any other value, including null, shows the
        // customer's booked address.
        if (model.addrStatus == 1) {
            mTvCustomerAddr.text = model.serviceAddr ?: ""
            mTvCustomerAddrTilte.text = "服务地址:"
        } else {
            mTvCustomerAddr.text = model.customerAddr ?: ""
            mTvCustomerAddrTilte.text = "预约地址:"
        }

        mTvOrderServiceTime.text = model.listTime ?: ""

        BaseUtils.setVisible(mIvTag, 1)
        // Tabs 2 and 3 share this block; only tab 3 shows the offline flag.
        if (title == titles[2] || title == titles[3]) {
            if (title == titles[3]) {
                if (model.offlineFlag == 1) {
                    offlineFlag.visible()
                } else {
                    offlineFlag.gone()
                }
            }

            if (title == titles[2]) {
                mIvTag.setImageResource(R.drawable.order_djd)
            } else {
                mIvTag.setImageResource(R.drawable.order_fwz)
            }
            // Until a visit time exists, listTime is labelled as the booking time; after that it
            // is labelled as the visit time.
            if (model.visitServiceTime.isNullOrEmpty()) {
                mTimeTitle.text = "预约时间: "
            } else {
                mTimeTitle.text = "上门时间: "
            }

            // Repeat visits (isRepeat 1) hide the cancel button; every other value shows it.
            if (model.isRepeat != 1) {
                //二次上门不能取消
                BaseUtils.setVisible(mTvCancel, 1)
            } else {
                BaseUtils.setVisible(mTvCancel, -1)
            }

            BaseUtils.setVisible(mTvReReceipt, 1)
        } else if (title == titles[4]) {

            // On the index-4 tab, listTime is labelled as the submit time and the verify button is
            // shown.
            if (model.offlineFlag == 1) {
                offlineFlag.visible()
            } else {
                offlineFlag.gone()
            }

            mIvTag.setImageResource(R.drawable.order_dsh)
            mTimeTitle.text = "提交时间: "
            BaseUtils.setVisible(mTvVerify, 1)
        } else if (title == titles[5]) {
            if (model.offlineFlag == 1) {
                offlineFlag.visible()
            } else {
                offlineFlag.gone()
            }

            // With no receipt time, the name and phone switch from the service person to the
            // orderer. The click listener is replaced so the call goes to the number now shown.
            if (model.receiptTime.isNullOrEmpty()) {
                mTvNameTag.text = "预约人: "
                mTvName.text = model.orderPerson
                mTvCustomerPhone.setText(model.orderPersonPhone)
                mTvCustomerPhone.setOnClickListener {
                    PhoneUtils.call(act, model.orderPersonPhone)
                }
            }


            mTimeTitle.text = "完成时间: "
            BaseUtils.setVisible(mTvScanDetail, 1)
            // The completed tab swaps mIvTag for vIvTagOther. statusIcon 7, 6 and 5 pick its
            // image, and any other value falls back to the same image as 5.
            BaseUtils.setVisible(mIvTag, -1)
            BaseUtils.setVisible(vIvTagOther, 1)
            when (model.statusIcon) {
                7 -> vIvTagOther.setImageResource(R.drawable.ic_order_hg)
                6 -> vIvTagOther.setImageResource(R.drawable.ic_order_yzj)
                5 -> vIvTagOther.setImageResource(R.drawable.ic_order_bhg)
                else -> {
                    vIvTagOther.setImageResource(R.drawable.ic_order_bhg)
                    BaseUtils.setVisible(mIvTag, -1)
                }

            }
        }


    }

    /**
     * Clicks on the index-0 tab are ignored, as are index-5 rows without an orderNum, which are
     * the view-type-100 rows. All other clicks need the detail permission. The last detail
     * argument is 1 only on the index-5 tab.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: WorkOrderModel) {
        if (title == titles[0]) {
            return
        } else if (title == titles[5]) {
            if (model.orderNum.isNullOrEmpty()) {
                return
            }
        }

        if (!CommonApp.hasPermissionData("service.management.detail")) {
            ToastUtils.showToast("暂无权限")
            return
        }

        // Service type 3 opens the waterproof detail route; every other type opens
        // WorkOrderDetailAct.
        if (model.orderServiceType == 3) {
            RouterHelper.buildWaterproofDet(act, model.id, 1)
        } else {
            WorkOrderDetailAct.startAct(act, model.id, 1, if (title == titles[5]) 1 else 0)
        }
    }

}
