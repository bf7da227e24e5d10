/*
 * Shows the details of one subsidy application, chosen by an id and a status code passed as intent
 * extras. initView first sets the header, icon and submit button from the status code, then asks
 * the presenter for the details. The presenter answers through onSubsidyInfoData, which stores the
 * entity in mSubsidyEntity and fills every field. Withdraw, resubmit and cancel actions only work
 * once that entity has arrived, and they go through a confirmation dialog that calls the presenter
 * again. Successful results are broadcast over RxBus and close the screen, and the screen also
 * closes whenever RxBus event 8193 is posted.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import kotlinx.android.synthetic.main.activity_subsidy_info.*

import org.jetbrains.anko.startActivity

import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

/**
 * Implements the presenter's view callbacks, but only the info, cancel and apply results change
 * the screen; the rest are left empty.
 */
class SubsidyInfoActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    companion object {
        /**
         * Keys for the intent extras read below; callers pass ID and TYPE, and may pass
         * CAN_CANCEL_APPLY.
         */
        const val CAN_CANCEL_APPLY = "canCancelApply"
        const val ID = "id"
        const val TYPE = "type"
    }

    /**
     * These are read lazily from the launching intent. mType falls back to 0 when the extra is
     * absent, which matches no branch in initData or onClick, so the layout keeps its defaults and
     * the submit button does nothing.
     */
    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    private val mCanCancelApply: String? by lazy { intent.getStringExtra(CAN_CANCEL_APPLY) }
    /**
     * Stays null until onSubsidyInfoData receives a non-null entity; each action that needs the
     * application's id checks it first, so taps made before the load finishes are ignored.
     */
    private var mSubsidyEntity: SubsidyEntity? = null

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_subsidy_info

    /**
     * initData has to run first so the layout matches the state; request then loads the details
     * that fill it, and the RxBus registration comes last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("申请详情")
        initData()
        request()
        initRxBus()
    }

    /**
     * Only configures the layout from mType; field texts come later from onSubsidyInfoData, which
     * for state 1 also supplies the status text.
     */
    private fun initData() {
        when (mType) {
        // 审核中
            1 -> {
                vStateIcon.setImageResource(R.drawable.ic_examineing)
                // Only the exact value "0" hides the withdraw button; any other value, or a
                // missing extra, keeps it visible.
                if("0" == mCanCancelApply){
                    vSubmit.visibility = View.GONE
                }else{
                    vSubmit.text = "撤回补贴申请"
                }
            }
        // 被驳回
            2 -> {
                mHeaderLayout.setTvCancel("撤回补贴申请")
                vStateIcon.setImageResource(R.drawable.ic_sub_refuse)
                vState.text = "被驳回"
                vSubmit.text = "重新申请"
                vItemContent.visibility = View.VISIBLE
                vTimeRepay.visibility = View.GONE
            }
        // 已通过
            3 -> {
                vStateIcon.setImageResource(R.drawable.ic_sub_examined)
                vState.text = "已通过"
                vSubmit.visibility = View.GONE
                vTimeRepay.visibility = View.VISIBLE
            }
        // 已取消
            4 -> {
                vStateIcon.setImageResource(R.drawable.ic_sub_examined)
                vState.text = "已取消补贴审核"
                vSubmit.text = "撤回无补贴"
                vTimeRepay.visibility = View.VISIBLE
            }
        }
        // The listener is attached in every state, even when the button is hidden; onClick simply
        // has no branch for state 3.
        vSubmit.setOnClickListener(this@SubsidyInfoActivity)
    }

    private fun initRxBus() {
        // Ties the subscription to this activity and finishes the screen whenever code 8193 is
        // posted, which is the same code onSubsidyApplyData posts.
        RxBus.instance().registerRxBus(this, 8193){
            finish()
        }
    }

    override fun request() {
        mPresenter.getSubsidyInfoData(mId, "0")
    }

    /**
     * The header cancel action sends cancel type "2", the same type the submit button sends in
     * state 1.
     */
    override fun onTvCancelClick() {
        mSubsidyEntity?.let {
            // 撤回补贴申请
            showCancelDialog(it, "2", 1)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
        // 重新申请，1:取消补贴，2:撤销，10：撤回无补贴
            vSubmit -> {
                // In state 1 this opens the withdraw dialog with type "2", in state 2 it opens
                // SubsidyAddActivity with the entity id and TYPE 2 to reapply, and in state 4 it
                // opens the dialog with type "10".
                when (mType) {
                    1 -> {
                        mSubsidyEntity?.let {
                            showCancelDialog(it, "2")
                        }
                    }
                    2 -> {
                        mSubsidyEntity?.let {
                            startActivity<SubsidyAddActivity>("id" to it.id, TYPE to 2)
                        }
                    }
                    // 撤回无补贴
                    4 -> {
                        mSubsidyEntity?.let {
                            showCancelDialog(it, "10")
                        }
                    }
                }
            }
        }
    }


    /**
     * The type string picks the message, and on confirm it also picks the request: "10" calls
     * getSubsidyCancelCallbackData, while any other value is passed to getSubsidyCancelData.
     */
    private fun showCancelDialog(entity: SubsidyEntity, type: String, supType: Int? = 0) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_cancel)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vContent = holder.getView<TextView>(R.id.vContent)
                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        val vCancel = holder.getView<TextView>(R.id.vCancel)
                        if (type == "1") {
                            vContent.text = "确定取消该订单的试压补贴,放弃申请吗?"
                            vConfirm.text = "确定"
                        } else if(type == "10") {
                            vContent.text = "发起“撤回无补贴”后，该订单可重新发起补贴申请"
                            vConfirm.text = "确定"
                        }else{
                            vContent.text = "撤回补贴申请后该订单将返回 补贴申请列表，确定要撤回吗？"
                            vConfirm.text = "确定"
                        }
                        // The dialog is dismissed right after the request starts; the outcome
                        // arrives later through the presenter's view callbacks.
                        vConfirm.setOnClickListener{
                            if (type == "10") {
                                mPresenter.getSubsidyCancelCallbackData(entity.id)
                            } else {
                                mPresenter.getSubsidyCancelData(entity.id, type)
                            }
                            dialog.dismiss()
                        }
                        vCancel.setOnClickListener { dialog.dismiss() }
                    }
                }).setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }

    /**
     * setOutCancel(false) keeps this dialog open on taps outside it, so the confirm button is the
     * way out, and it also finishes the activity.
     */
    private fun showApplyDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_subsidy_success)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        val vTitle = holder.getView<TextView>(R.id.vTitle)
                        val vConfirm = holder.getView<TextView>(R.id.vConfirm)
                        vConfirm.setOnClickListener{
                            dialog.dismiss()
                            finish()
                        }
                    }
                }).setDimAmount(0.3f)
                .setShowBottom(false)
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {
    }

    /**
     * Joins each category's qualityName with no separator, and a null name adds nothing; for
     * example "A", null, "B" gives "AB". A null list gives an empty string. The result is then
     * combined with pipingConsumption by CustomerUtils.getProductStr.
     */
    private fun getProductCategory(subsidy: SubsidyEntity): String? {
        var cate = ""
        subsidy.productCategory?.forEach {
            cate += it.qualityName ?: ""
        }
        return CustomerUtils.getProductStr(cate, subsidy.pipingConsumption)
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
    }

    /**
     * A null entity is ignored, leaving both the view and mSubsidyEntity unchanged.
     */
    override fun onSubsidyInfoData(entity: SubsidyEntity?) {
        entity?.let {_entity ->
            mSubsidyEntity = _entity
            // Only the in-review state shows the server's status text; the other states keep the
            // fixed text set in initData.
            if (mType == 1){
                vState.text = _entity.reviewStatusInfo
            }
            vDepartReject.setRightTextContent(_entity.reviewDepartment)
            vReasonReject.text = _entity.reviewInfo
            vTimeReject.setRightTextContent(_entity.reviewTime)
            vName.setRightTextContent(_entity.subsidyName)
            vPhone.setRightTextContent(_entity.subsidyPhone)
            vMoney.setRightTextContent("${_entity.subsidyMoney}元")
            vTimeApply.setRightTextContent(_entity.applyTime)
            vTimeRepay.setRightTextContent(_entity.reviewTime)
            _entity.pressureAttachImgs?.let { vAttachmentView.setAttachmentData(it) }
            _entity.video?.let { vAttachmentVideo.setAttachmentData(it) }
            vMarketing.setRightTextContent(_entity.orgName)
            vNameJxs.setRightTextContent(_entity.cbaName)
            vNameFxs.setRightTextContent(_entity.distributorName)
            vNumberCard.setRightTextContent(_entity.serviceCard)
            vCateProduct.text = getProductCategory(_entity)
            vRemark.text = _entity.note
            vCommName.setRightTextContent(_entity.servicePersonName)
            vCommPhone.setRightTextContent(_entity.servicePersonPhone)
            vNameOwner.setRightTextContent(_entity.customerName)
            vPhoneOwner.setRightTextContent(_entity.customerPhone)
            vStateFinish.setRightTextContent(_entity.orderFinishInfo)
            vOrderAddress.setRightTextContent(_entity.customerAddr)
            vServiceAddress.setRightTextContent(_entity.serviceAddr)
            vTimeFinish.setRightTextContent(_entity.examineTime)
            vPressure.setRightTextContent(_entity.serviceTypeName)
            // Shows "未填写" when no consumption value came back.
            vConsumption.setRightTextContent(_entity.consumption ?: "未填写")
            mSubsidyEntity?.let { subsidyEntity ->
                subsidyEntity.productsUse?.map { "${it.name}(${it.num}${it.unit?: "个"})" }?.let {
                    mProductsUse.setContent(CommonUtils.listToString(it))
                }
            }
        }
    }

    override fun onSubsidyUpdateData(result: String?) {
    }

    override fun onSubsidyCancelData(result: String?) {
        // Broadcasts code 8194 with the result so any subscribers can react, then confirms and
        // closes the screen.
        RxBus.instance().post(8194, result)
        ToastUtils.showToast("取消成功")
        finish()
    }

    override fun onSubsidyApplyData(result: String?) {
        // Posts code 8193, the code initRxBus subscribers respond to by finishing, then shows the
        // success dialog.
        RxBus.instance().post(8193, result)
        showApplyDialog()
    }

    override fun onSubsidyExamineData(result: String?) {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }
}
