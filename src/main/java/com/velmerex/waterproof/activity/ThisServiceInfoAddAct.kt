/*
 * Edits the service details recorded for one order: the form loads the record through the view
 * model, fills the fields, and each field writes its changes straight back into `params`. Saving
 * sends `params`, and on success it refreshes the local offline copy, closes the screen and posts
 * an RxBus event. When offline data is found for the order and type, that data is merged into the
 * loaded record before the fields are filled, and the user is prompted to upload it.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.databinding.ActThisServiceInfoAddBinding
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.ThisServiceInfoModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ThisServiceInfoOfflineUtils
import briverel.common.utils.ReflectUtils

class ThisServiceInfoAddAct : BaseActivity<ActThisServiceInfoAddBinding, WaterproofDetVM>() {

    companion object {
        /**
         * The two extras set here are the keys read back by the lazy `orderId` and
         * `constructionOrTestType` properties.
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            AnkoInternals.internalStartActivity(
                act,
                ThisServiceInfoAddAct::class.java,
                arrayOf("orderId" to orderId, "constructionOrTestType" to constructionOrTestType)
            )
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * Stays null until the detail LiveData delivers. Every listener writes through `?.`, so edits
     * made before loading are dropped, and pressing save early sends null.
     */
    private var params: ThisServiceInfoModel? = null

    //操作类型1-施工；2-检测
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }

    //离线实体类
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId, constructionOrTestType) }

    //离线详情实体类
    private val offlineDetModel by lazy { ThisServiceInfoOfflineUtils.getDetailByOfflineId(offlineModel?.id) }

    /**
     * The offline lazies depend on `orderId` and `constructionOrTestType`, so they resolve only on
     * first use, after the intent extras exist.
     */
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("本次服务信息")
        // Only the loading indicator is shown here; closing the screen and the offline write
        // happen in the save observer.
        vAppBarWidget?.setTvRightBtn("保存") {
            show()
            mViewModel?.saveThisServiceInfo(params)
        }
        binding?.run {
            // Picking a contact type refills the contact fields. Code 1 uses the order person; a
            // code equal to `orderPersonType` uses the customer; any other code clears both. For
            // example, with `orderPersonType` 2, choosing 2 fills the customer name and phone.
            contactType.setItemClick("personType") { _, it ->
                params?.run {
                    contactType = it?.code
                    contactTypeName = it?.name
                }
                // This check runs first, so when `orderPersonType` is also 1, choosing 1 still
                // uses the order person.
                if (it?.codeInt == 1) {//甲方人
                    setOrderPerson(params?.orderPerson, params?.orderPersonPhone)
                } else if (params?.orderPersonType == it?.codeInt) {//客户本人
                    setOrderPerson(params?.customerName, params?.customerPhone)
                } else {
                    setOrderPerson(null, null)
                }
            }
            contactPerson.setTextChange(activity) {
                params?.contactPerson = it
            }
            contactPersonPhone.setTextChange(activity) {
                params?.contactPersonPhone = it
            }
            isPresent.setItemClick("yesOrNo") { _, it ->
                params?.run {
                    isPresent = it?.code
                    isPresentName = it?.name
                }
                // Re-evaluates whether the customer-present choice applies under the new value.
                hideCustomerPresent()
            }
            isCustomerPresent.setItemClick("customerPresent") { _, it ->
                params?.run {
                    isCustomerPresent = it?.code
                    isCustomerPresentName = it?.name
                }
            }
            paintType.setItemClick("paintingType") { _, it ->
                params?.run {
                    paintType = it?.code
                    paintTypeName = it?.name
                }
                // Shows or clears the free-text "other" field to match the new paint type.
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
            //订单操作类型1=施工；2=检测——1
            if (constructionOrTestType == 1) {//施工显示
                // Only type 1 shows the remark and paint type. Any other value hides them, but
                // values already held in `params` are kept and still sent.
                remark.visible()
                vViewRemark.visible()
                paintType.visible()
            } else {//检测隐藏
                remark.gone()
                vViewRemark.gone()
                paintType.gone()
            }
        }
        // The load layout is set up before `request`, so the request runs with it already in
        // place.
        setUiLoadLayout()
        request()
    }

    /**
     * 设置订单关系人,根据对方来或客户电话拼装
     */
    private fun setOrderPerson(orderPersonText: String?, orderPersonPhoneText: String?) {
        // Writes both `params` and the views, so the saved data matches what is displayed.
        binding?.run {
            params?.run {
                contactPerson = orderPersonText
                contactPersonPhone = orderPersonPhoneText
            }
            contactPerson.setContent(orderPersonText)
            contactPersonPhone.setContent(orderPersonPhoneText)
        }
    }

    private fun hideCustomerPresent() {
        binding?.run {
            // Only the string "1" shows the follow-up. Any other value, null included, clears the
            // stored answer, so a stale choice is not saved.
            if (params?.isPresent == "1") {//存在
                isCustomerPresent.visible()
                isCustomerPresent.setSelectedStr(params?.isCustomerPresent)
            } else {//不存在
                params?.isCustomerPresent = null
                params?.isCustomerPresentName = null
                isCustomerPresent.setSelectedStr("")
                isCustomerPresent.gone()
            }
        }
    }

    private fun hideOther() {
        binding?.run {
            // Only code "99" keeps the "other" text. Any other paint type wipes it from `params`
            // and from the view.
            if (params?.paintType == "99") {//其他
                other.setContent(params?.other)
                other.visible()
            } else {//不存在
                params?.other = null
                other.setContent("")
                other.gone()
            }
        }
    }

    override fun request() {
        mViewModel?.getThisServiceDetail(orderId)
    }

    override fun initObserve() {
        // `saveOffline` runs before `finish`, while `params` still holds the saved values. Event
        // 51 carries 1.
        liveDataObserve(mViewModel?.saveThisServiceInfoLiveData) {
            saveOffline()
            ToastUtils.showToast("保存成功")
            finish()
            RxBus.post(51, 1)
        }
        // The merge runs after `params` is assigned but before any field is filled, so merged
        // values appear in the form.
        liveDataObserve(mViewModel?.thisServiceDetailLiveData) {
            params = it
            binding?.run {

                setOfflineDataToOnline()

                visitServiceTime.setContent(it?.visitServiceTime)
                signInTime.setContent(it?.signInTime)

                // With no stored contact type name, the type defaults to `orderPersonType`. A
                // value of 1 picks the order person; anything else, null included, picks the
                // customer.
                if (it?.contactTypeName.isNullOrEmpty()) {
                    it?.contactType = it?.orderPersonType?.toString()
                    it?.contactTypeName = it?.orderPersonTypeName
                    contactType.setSelected(it?.orderPersonType)
                    if (it?.orderPersonType == 1) {//甲方人
                        setOrderPerson(it?.orderPerson, it?.orderPersonPhone)
                    } else {//客户本人
                        setOrderPerson(it?.customerName, it?.customerPhone)
                    }
                } else {
                    // Stored values are shown as they are, without re-deriving the contact from
                    // the order person.
                    contactType.setSelectedStr(it?.contactType)
                    contactPerson.setContent(it?.contactPerson)
                    contactPersonPhone.setContent(it?.contactPersonPhone)
                }

                isPresent.setSelectedStr(it?.isPresent)
                hideCustomerPresent()

                paintType.setSelectedStr(it?.paintType)
                hideOther()

                waterProofNum.setContent(it?.waterProofNum)
                pluggNum.setContent(it?.pluggNum)
                remark.setContent(it?.remark)
            }
        }
    }

    /**
     * 设置离线数据补偿上去
     */
    private fun setOfflineDataToOnline() {
        // Nothing is merged or prompted unless `OfflineUtils` reports usable offline data.
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) {
            return
        }
        // Empty content gives a null model, which is still passed to the copy.
        val offlineParams: ThisServiceInfoModel? = if (offlineDetModel?.content.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson<ThisServiceInfoModel>(offlineDetModel?.content, ThisServiceInfoModel::class.java)
        }
        ReflectUtils.copy(params, offlineParams)
        // Confirming the upload saves through the callback variant. It refreshes the offline copy
        // and shows a toast but leaves the screen open.
        OfflineUtils.showPromptUpload(activity, offlineDetModel) {
            show()
            mViewModel?.saveThisServiceInfo(params) {
                saveOffline()
                ToastUtils.showToast("保存成功")
            }
        }
    }

    private fun saveOffline(isToast: Boolean = false) {
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) {
            return
        }
        // Links the detail row to its offline record and stores the current `params` as JSON.
        offlineDetModel?.offlineId = offlineModel?.id
        offlineDetModel?.content = params?.toJson()
        // The toast appears only when the insert returns a positive id and `isToast` is true. The
        // default is false.
        if (ThisServiceInfoOfflineUtils.insert(offlineDetModel, 1) > 0L && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }
}
