/*
 * Edits the service-info record tied to one offline item, kept in local storage as a JSON string.
 * On start it loads the record for the "offlineId" extra, or a new empty one, parses its content
 * into params, and fills the form. Each widget callback then writes straight into params. Picking
 * a presence or paint-type option shows or hides the dependent row and clears its value when
 * hidden. params is serialized and inserted when the toolbar save button is tapped, and again,
 * without a toast, on every back navigation.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.databinding.ActThisServiceInfoAddBinding
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.ThisServiceInfoModel
import briverel.common.sqlite.model.ThisServiceInfoOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ThisServiceInfoOfflineUtils

/**
 * 本次服务相关信息
 */
class ThisServiceInfoOfflineAct : BaseActivity<ActThisServiceInfoAddBinding, WaterproofDetVM>() {
    private val offlineId by lazy { getLongExtra("offlineId") }
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }
    /**
     * If no offline record is found, the type falls back to 1, which keeps the remark and
     * paint-type rows visible.
     */
    private val constructionOrTestType by lazy { offlineModel?.getWaterProofType() ?: 1 }
    /**
     * The same instance is reused for every save; only its offline id and content are overwritten
     * before each insert.
     */
    private val thisServiceInfoOfflineModel by lazy { ThisServiceInfoOfflineUtils.getDetailByOfflineId(offlineId) ?: ThisServiceInfoOfflineModel() }
    /**
     * Stays null until setData runs at the end of initView, and the callbacks use ?. so any event
     * before that changes nothing.
     */
    private var params: ThisServiceInfoModel? = null

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("本次服务信息")
        vAppBarWidget?.setTvRightBtn("保存") {
            save(true)
        }

        binding?.apply {
            // Code 1 copies the order person. Any other code copies the customer only when it
            // equals orderPersonType and blanks the fields otherwise. For example, with
            // orderPersonType 2, picking 2 fills the customer name and phone, while picking 3
            // clears both.
            contactType.setItemClick("personType") { order, model ->
                params?.contactType = model?.code
                params?.contactTypeName = model?.name
                if (model?.codeInt == 1) {
                    setOrderPerson(params?.orderPerson, params?.orderPersonPhone)
                } else {
                    if (params?.orderPersonType == model?.codeInt) {
                        setOrderPerson(params?.customerName, params?.customerPhone)
                    } else {
                        setOrderPerson(null, null)
                    }
                }
            }
            contactPerson.setTextChange(activity) {
                params?.contactPerson = it
            }
            contactPersonPhone.setTextChange(activity) {
                params?.contactPersonPhone = it
            }
            isPresent.setItemClick("yesOrNo") { order, model ->
                params?.isPresent = model?.code
                params?.isPresentName = model?.name
                hideCustomerPresent()
            }
            isCustomerPresent.setItemClick("customerPresent") { order, model ->
                params?.isCustomerPresent = model?.code
                params?.isCustomerPresentName = model?.name
            }
            paintType.setItemClick("paintingType") { order, model ->
                params?.paintType = model?.code
                params?.paintTypeName = model?.name
                hideOther()
            }
            other.setTextChange(activity) {
                params?.other = it
            }
            waterProofNum.setTextChange(activity) {
                params?.waterProofNum = it
            }
            pluggNum.setTextChange(activity) {
                params?.pluggNum = it
            }
            remark.setTextChange(activity) {
                params?.remark = it
            }
            if (constructionOrTestType == 1) {
                remark.visible()
                vViewRemark.visible()
                paintType.visible()
            } else {
                remark.gone()
                vViewRemark.gone()
                paintType.gone()
            }
        }
        setData()
    }

    /**
     * Writes both params and the widgets, so the saved model matches what the screen shows.
     */
    private fun setOrderPerson(orderPersonText: String?, orderPersonPhoneText: String?) {
        binding?.apply {
            params?.contactPerson = orderPersonText
            params?.contactPersonPhone = orderPersonPhoneText
            contactPerson.setContent(orderPersonText)
            contactPersonPhone.setContent(orderPersonPhoneText)
        }
    }

    private fun hideCustomerPresent() {
        binding?.apply {
            // The saved answer is re-applied because the row may have been hidden and blanked
            // earlier.
            if (params?.isPresent == "1") {
                isCustomerPresent.visible()
                isCustomerPresent.setSelectedStr(params?.isCustomerPresent)
            } else {
                // When isPresent is not "1", the customer-present answer and name are dropped and
                // the row is hidden.
                params?.isCustomerPresent = null
                params?.isCustomerPresentName = null
                isCustomerPresent.setSelectedStr("")
                isCustomerPresent.gone()
            }
        }
    }

    private fun hideOther() {
        binding?.apply {
            // "99" is the paint type code for "other"
            if (params?.paintType == "99") {
                other.setContent(params?.other)
                other.visible()
            } else {
                params?.other = null
                other.setContent("")
                other.gone()
            }
        }
    }

    private fun setData() {
        val jsonStr = thisServiceInfoOfflineModel.getContent()
        // Null or empty content gives a new empty model, so every field below starts unset.
        params = if (jsonStr.isNullOrEmpty()) null else gson.fromJson(jsonStr, ThisServiceInfoModel::class.java)
        if (null == params) params = ThisServiceInfoModel()
        binding?.apply {
            params?.let {
                // Both time rows always show "-" here; nothing in params feeds them.
                visitServiceTime.setContent("-")
                signInTime.setContent("-")
                // An empty contact type name means no contact was chosen yet, so it defaults from
                // the order. orderPersonType 1 uses the order person's name and phone; any other
                // value uses the customer's.
                if (it.contactTypeName.isNullOrEmpty()) {
                    it.contactType = it.orderPersonType?.toString()
                    it.contactTypeName = it.orderPersonTypeName
                    contactType.setSelected(it.orderPersonType)
                    if (it.orderPersonType == 1) {
                        setOrderPerson(it.orderPerson, it.orderPersonPhone)
                    } else {
                        setOrderPerson(it.customerName, it.customerPhone)
                    }
                } else {
                    contactType.setSelectedStr(it.contactType)
                    contactPerson.setContent(it.contactPerson)
                    contactPersonPhone.setContent(it.contactPersonPhone)
                }
                isPresent.setSelectedStr(it.isPresent)
                // Must run after isPresent is selected, because it reads params.isPresent to
                // decide visibility.
                hideCustomerPresent()
                paintType.setSelectedStr(it.paintType)
                // Same ordering rule for the "other" text row, which depends on the paint type
                // just restored.
                hideOther()
                waterProofNum.setContent(it.waterProofNum)
                pluggNum.setContent(it.pluggNum)
                remark.setContent(it.remark)
            }
        }
    }

    /**
     * Toasts only when called from the toolbar button; the back-press save passes nothing and
     * stays silent.
     */
    private fun save(isToast: Boolean = false) {
        thisServiceInfoOfflineModel.setOfflineId(offlineId)
        thisServiceInfoOfflineModel.setContent(params?.toJson())
        // A returned id above 0 counts as success; a failed insert gives no feedback, even when
        // isToast is true.
        val id = ThisServiceInfoOfflineUtils.insert(thisServiceInfoOfflineModel, 0)
        if (id > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }

    /**
     * Routes the toolbar back icon through onBackPressed so it also saves.
     */
    override fun onIvLeftClick() = onBackPressed()

    override fun onBackPressed() {
        // Saving before super.onBackPressed stores unsaved edits on every back exit.
        save()
        super.onBackPressed()
    }
}
