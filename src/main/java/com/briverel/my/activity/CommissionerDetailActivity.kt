/*
 * Shows one commissioner application and lets the user reject it with a reason or apply again.
 * initView sets the title and calls request, which asks the presenter for the detail. The
 * presenter's answer arrives in onCommissionerDetailData, which fills the views and requests the
 * organization list for the service area; that list lands in onOrgListData. The header's right
 * action opens a reason dialog that sends the examine request, and onCommissionerExamineData then
 * broadcasts the result and closes the screen. Most other view callbacks are left empty.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.CommissionerPresenter
import com.briverel.my.view.ICommissionerView

import kotlinx.android.synthetic.main.activity_commissioner_detail.*

import org.jetbrains.anko.internals.AnkoInternals

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.addrsel.AreaModel
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

/**
 * The presenter reports results through the ICommissionerView callbacks below, and this screen
 * acts only on the detail, organization-list and examine results.
 */
class CommissionerDetailActivity :
    BaseActivity<CommissionerPresenter>(),
    ICommissionerView, View.OnClickListener {
    override fun onClick(v: View?) {
    }

    override fun onUserInfoData(result: UserEntity?) {
    }

    override fun onUserOtherInfoData(result: UserEntity?) {
    }

    override fun onCommissionerListData(result: List<CommissionerEntity>?) {
    }

    override fun onCommissionerInfoData(result: CommissionerEntity?) {
    }

    override fun onCommissionerAddData(result: String?) {
    }

    override fun onCommissionerApplyData(result: String?) {
    }

    override fun onCommissionerExamineData(result: String?) {
        // The result is posted on RxBusHelper before the toast and finish, so subscribers receive
        // it even though this screen closes right after.
        RxBusHelper.sendCommissionerExamine(result)
        ToastUtils.showToast("审核成功!")
        finish()
    }

    override fun onCommissionerDetailData(result: CommissionerEntity?) {
        result?.let {
            // serviceArea is converted with toString, so a null value is sent as the text "null".
            mPresenter.getOrganizationListData(it.serviceArea.toString())
            vName.setRightTextContent(it.realname)
            vCardId.setRightTextContent(it.idNum)
            val idPicArr = it.idPicArr
            idPicArr?.let {
                // The viewer gets every attachment URL, including null ones, so tapping the front
                // or back image opens it at index 0 or 1 with the rest still swipeable.
                val picList = ArrayList<String?>()
                it.forEach { attach ->
                    picList.add(attach.url)
                }
                // An empty list leaves both image views untouched, keeping whatever visibility
                // they already had.
                if (idPicArr.isNotEmpty()) {
                    vCardFace.visibility = View.VISIBLE
                    GlideHelper.instance()
                        .load(vCardFace, idPicArr[0].url)
                    vCardFace.setOnClickListener { view ->
                        ImageActivity.startImageActivity(this, view, picList, 0)
                    }
                    // Only the first two attachments get their own views; with exactly one, the
                    // back view is hidden.
                    if (idPicArr.size > 1) {
                        vCardBack.visibility = View.VISIBLE
                        GlideHelper.instance()
                            .load(vCardBack, idPicArr[1].url)
                        vCardBack.setOnClickListener { view ->
                            ImageActivity.startImageActivity(this, view, picList, 1)
                        }
                    } else {
                        vCardBack.visibility = View.GONE
                    }
                }
            }
            vAddress.setRightTextContent(it.idAddrStr)
            vCustomerArea.setRightTextContent(
                StringUtils.getIdsString(it.serviceAreaStrArr)
            )
            vApplyTime.setRightTextContent(it.applyTime)
            vWorkStart.setRightTextContent(it.workingTime)
            vRemark.setText(it.remark)

            // Status "1" reveals the pending panel. Status "3" reveals the failure panel and
            // relabels the header cancel action, which onTvCancelClick then handles. Any other
            // status shows neither panel.
            if (it.applyStatus == "1") {// 审核中
                vApplyingContent.visibility = View.VISIBLE
            } else if (it.applyStatus == "3") {// 不合格
                vApplyFailContent.visibility = View.VISIBLE
                vFailReason.text = "原因:${it.applyFalseReason}"
                mHeaderLayout.setTvCancel("重新申请")
            }
        }
    }

    override fun onAreaListData(result: List<AreaModel>?) {
    }

    private val mDialogBottom by lazy { BottomDialog() }
    override fun onOrgListData(result: List<OrganizationEntity>?) {
        result?.let {
            // Entries are appended without clearing, so a second response adds its items after the
            // first ones.
            for (item in it) {
                mOrgData.add(item)
                mOrgArrays.add(item.name.toString())
            }
        }
    }

    private var mOrganization: String? = null
    /**
     * Read once from the launching intent; it is null when the extra is missing, and it is passed
     * as-is to the examine request.
     */
    private val mId: String? by lazy { intent.getStringExtra(ID) }
    /**
     * Falls back to 0 when the launching intent has no TYPE extra.
     */
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }
    private val mOrgData =
        mutableListOf<OrganizationEntity>()
    private val mOrgArrays = mutableListOf<String>()

    override fun getPresenter(): CommissionerPresenter {
        return CommissionerPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_commissioner_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("试压员申请")
        initData()
        // initData runs before the first request, so any setup placed there is in place before
        // results arrive.
        request()
    }

    override fun request() {
        mPresenter.getCommissionerDetailData()
    }

    /**
     * Opens CommissionerActivity with TYPE set to 2 and then closes this screen, so going back
     * does not return here.
     */
    override fun onTvCancelClick() {
        AnkoInternals.internalStartActivity(this, CommissionerActivity::class.java, arrayOf(
            TYPE to 2
        )
        )
        finish()
    }

    override fun onTvRightClick() {
        NiceDialog.init()
            .setLayoutId(R.layout.dialog_reason_examine)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(
                    holder: ViewHolder,
                    dialog: BaseNiceDialog
                ) {
                    val vReason = holder.getView<EditText>(R.id.vReason)
                    holder.setOnClickListener(R.id.vConfirm) {
                        val reason = vReason.text.toString().trim()
                        // For example, a reason of "  " trims to an empty string; no request is
                        // sent in that case only if StringUtils.isValue rejects it. The dialog
                        // closes either way.
                        if (StringUtils.isValue(reason)) {
                            // Passes mId, the literal "2", null and the trimmed reason;
                            // onCommissionerExamineData receives the presenter's reply.
                            mPresenter.getCommissionerExamineData(mId, "2", null, reason)
                        }
                        dialog.dismiss()
                    }
                    holder.setOnClickListener(R.id.vCancel) { dialog.dismiss() }
                }
            })
            .setDimAmount(0.3f)
            .setShowBottom(false)
            .show(supportFragmentManager)
    }

    private fun initData() {
    }

    /**
     * These intent extra keys are read by mId and mType; TYPE is also the key used when launching
     * CommissionerActivity.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }
}
