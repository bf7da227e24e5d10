/*
 * Edits the construction-party (plumber) and project-manager sections of a shared
 * BaseInfoOtherModel, writing every input straight into that model. setData must supply the model
 * first; it creates any missing sub-models so the listeners set up in initView have somewhere to
 * write. lazyLoad later copies stored values into the widgets, picks the heating or normal
 * dictionaries and titles, and wires the manager-type picker to prefill name and phone. A contact
 * picked in MemberSelectedAct returns through RxBus code 56 and fills the plumber name and phone.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.activity.MemberSelectedAct
import com.velmerex.waterproof.databinding.FraProjectUserInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.PrincipalModel
import com.velmerex.waterproof.model.ProjectUserInfoModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.Config
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemMultiAdapter
import briverel.common.utils.DictUtils

/**
 *    感觉施工方如何_FRA
 */
class ProjectUserInfoFra : LazyFragment<FraProjectUserInfoBinding, BaseInfoAddVM>() {

    /**
     * Shared record owned by the caller; null until setData, and every write goes through ?. so
     * edits made before setData are dropped.
     */
    var params: BaseInfoOtherModel? = null

    private val orderId by lazy {
        getStringExtra("orderId")
    }

    private val mOptionItemMultiAdapter by lazy {
        OptionItemMultiAdapter(mContext as Activity,3,1) {
            // Selected items become a comma-joined string of their codes, e.g. codes A and B give
            // "A,B"; an empty selection stores "".
            val content = if (it.isEmpty()) ""
            else TextUtils.join(",", it.map { item -> item.code })
            params?.plumberInfo?.plumberTags = content
        }
    }
    /**
     * Chooses which dictionary list setTag shows; starts true, so the good tags appear first.
     */
    private var isGood: Boolean = true
    private val goodTagList by lazy {
        DictUtils.findDictListByCode("GoodTag")
    }
    private val badTagList by lazy {
        DictUtils.findDictListByCode("BadTag")
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            //是否在场
            isPlumberPresent.setItemClick("presentStatus") { _, model ->
                params?.plumberInfo?.isPlumberPresent = model?.codeInt
            }
            //监听输入
            plumber.setTextChange(mContext as Activity){
                params?.plumberInfo?.plumber = it
            }
            plumberPhone.setTextChange(mContext as Activity){
                params?.plumberInfo?.plumberPhone = it
            }
            plumberAddr.setTextChange(mContext as Activity){
                params?.plumberInfo?.plumberAddr = it
            }
            //负责人输入
            projectManager.setTextChange(mContext as Activity){
                params?.principalInfo?.projectManager = it
            }
            projectManagerPhone.setTextChange(mContext as Activity){
                params?.principalInfo?.projectManagerPhone = it
            }

            // Each tap flips between good and bad tags and reloads the adapter from the other
            // list.
            vTvChange.click {
                isGood = !isGood
                setTag()
            }
            vRvTag.addAdapter(mOptionItemMultiAdapter)
            vRvTag.setAdapter()

            // The contact-picker icon is hidden in offline edit mode.
            if (Config.isOfflineEdit) {
                vIvUser.gone()
            }
            //通讯录
            vIvUser.click {
                // The service type falls back to 1 when params or its orderServiceType is null.
                MemberSelectedAct.start(mContext as Activity, params?.orderServiceType?:1,params?.orgId)
            }
        }
    }

    private fun setTag() {
        val tagList = if (isGood) goodTagList else badTagList
        mOptionItemMultiAdapter.apply {
            clear()
            notifyItems(tagList)
        }
    }

    override fun initObserve() {

    }

    /**
     * Replaces the reference instead of copying, so later edits land in the caller's object;
     * passing null leaves params null and both guards below do nothing.
     */
    fun setData(data: BaseInfoOtherModel? = null) {
        params = data
        // Both sub-models exist before the input listeners of initView (and the picked contact,
        // RxBus 56) write through params?.plumberInfo and params?.principalInfo.
        if (params?.plumberInfo == null) {
            params?.plumberInfo = ProjectUserInfoModel()
        }
        if (params?.principalInfo == null) {
            params?.principalInfo = PrincipalModel()
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Skipped when params is null, since setData fills plumberInfo whenever params exists.
        params?.plumberInfo?.let { plumberInfo ->
            binding?.apply {
                // Only orderServiceType 2 takes the heating path: heating manager dictionary,
                // retitled plumber fields and hidden tag views.
                val isHeat = params?.orderServiceType==2
                val dictTag = if (isHeat) "managerTypeHeating" else "managerType"
                //项目负责人身份
                principalType.setItemClick(dictTag) { _, model->
                    params?.principalInfo?.principalType = model?.codeInt
                    // First match wins: code 1 uses the customer's name and phone, then the
                    // top-level order person, then the customer's order person; if none match,
                    // both manager fields are cleared.
                    when {
                        //置为客户信息
                        model?.codeInt==1->setProjectManager(params?.customerInfo?.customerName, params?.customerInfo?.customerPhone)
                        //如果等于下单人身份|| 客户列表的下单的的身份匹配上
                        params?.orderPersonType==model?.codeInt->
                            setProjectManager(params?.orderPerson, params?.orderPersonPhone)
                        params?.customerInfo?.orderPersonType==model?.codeInt->
                            setProjectManager(params?.customerInfo?.orderPerson, params?.customerInfo?.orderPersonPhone)

                        else -> setProjectManager(null, null)
                    }
                }
                //是否在场
                isPlumberPresent.setSelected(plumberInfo.isPlumberPresent)
                //施工方
                plumber.setContent(plumberInfo.plumber)
                plumberPhone.setContent(plumberInfo.plumberPhone)
                plumberAddr.setContent(plumberInfo.plumberAddr)

                if (isHeat) {
                    isPlumberPresent.setTitle("施工方是否在场")
                    plumber.setTitle("施工方姓名")
                    plumberPhone.setTitle("施工方电话")
                    plumberAddr.setTitle("施工方地址")

                    vWidgetTag.gone()
                    vRvTag.gone()
                } else {
                    setTag()
                    // Hands both lists and the stored comma-joined plumberTags to the adapter
                    // after setTag has loaded the current list.
                    mOptionItemMultiAdapter.notifyFlag(goodTagList, badTagList, plumberInfo.plumberTags)
                }
            }
        }

        // Runs separately from the plumber block, so the manager fields still fill when
        // plumberInfo is missing.
        params?.principalInfo?.let { principalInfo ->
            binding?.apply {
                //项目负责人身份
                principalType.setSelected(principalInfo.principalType)
                projectManager.setContent(principalInfo.projectManager)
                projectManagerPhone.setContent(principalInfo.projectManagerPhone)
            }
        }
    }

    /**
     * 下单人信息作为项目负责人
     */
    private fun setProjectManager(orderPersonText: String?, orderPersonPhoneText: String?) {
        // Writes the model fields directly as well as the widgets, so a null argument clears both
        // the saved value and the display.
        binding?.apply {
            params?.principalInfo?.projectManager = orderPersonText
            params?.principalInfo?.projectManagerPhone = orderPersonPhoneText
            projectManager.setContent(orderPersonText)
            projectManagerPhone.setContent(orderPersonPhoneText)
        }
    }

    /**
     * 通讯录返回
     */
    @RxBusType(56)
    fun onRxMainThread(code: Int, info: Any?, bundle: Bundle?) {
        // Only a DictModel payload is used; its name fills the plumber name and its code fills the
        // phone.
        if (code == 56) {
            if (info is DictModel) {
                binding?.apply {
                    plumber.setContent(info.name)
                    plumberPhone.setContent(info.code)

                    // Mirrored into the model so the saved record matches what the widgets now
                    // show.
                    params?.plumberInfo?.plumber = info.name
                    params?.plumberInfo?.plumberPhone = info.code
                }
            }
        }
    }
}
