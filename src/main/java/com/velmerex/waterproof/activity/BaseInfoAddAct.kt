/*
 * Lets a user view and edit a work order's basic information and save it to the server, with a
 * local offline copy that can be merged in. On creation the activity asks WaterproofDetVM for the
 * order's info. When baseInfoLiveData delivers it, that model becomes the shared params object,
 * offline content is merged in, and every widget is filled from it. Input listeners then write
 * each edit back into params, and the save button sends params through the view model. After a
 * successful save, params is also written as JSON into the offline record, but only when
 * OfflineUtils reports that record as the user's offline data.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.databinding.ActBaseInfoAddBinding
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.gone
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.BaseInfoModel
import briverel.common.model.DictModel
import briverel.common.sqlite.utils.BaseInfoOfflineUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.utils.ReflectUtils

class BaseInfoAddAct : BaseActivity<ActBaseInfoAddBinding, WaterproofDetVM>() {
    /**
     * Stays null until baseInfoLiveData delivers, so edits made before then are dropped by the
     * safe calls below; every listener mutates this one instance, which save() sends as it is.
     */
    private var params: BaseInfoModel? = null
    private val orderId: String? by lazy { getStringExtra("orderId") }
    /**
     * Value 1 hides the service card section and any other value shows it, while the echo of card,
     * CBA and distributor fields only happens for 2.
     */
    internal val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }
    /**
     * Defaults to 1, in which case a successful save finishes the activity; 2 makes the card
     * number field read-only.
     */
    private val type by lazy { getIntExtra("type", 1) }

    //离线数据
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId, constructionOrTestType) }
    /**
     * Resolved through the lazy offlineModel above, so both lookups run on first use, after the
     * intent extras are read.
     */
    private val baseInfoOfflineModel by lazy { BaseInfoOfflineUtils.getDetailByOfflineId(offlineModel?.id) }



    companion object {
        /**
         * 跳转
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int, type: Int = 1) {
            // The extra keys must match those read by the lazy properties above; type defaults to
            // 1.
            act.startActivity<BaseInfoAddAct>(
                    "orderId" to orderId,
                    "constructionOrTestType" to constructionOrTestType,
                    "type" to type
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("基础信息")
        // show() is called before the request, and the result arrives through saveLiveData in
        // initObserve.
        vAppBarWidget?.setTvRightBtn("保存") {
            show()
            mViewModel?.save(params, constructionOrTestType, type)
        }
        binding?.apply {
            vWidgetServiceAddress.setItemClickAddress(this@BaseInfoAddAct) {
                params?.serviceProvince = it.provinceId
                params?.serviceProvinceText = it.province
                params?.serviceCity = it.cityId
                params?.serviceCityText = it.city
                params?.serviceArea = it.areaId
                params?.serviceAreaText = it.area
            }
            customerName.setTextChange(this@BaseInfoAddAct) {
                params?.customerName = it
            }
            customerPhone.setTextChange(this@BaseInfoAddAct) {
                params?.customerPhone = it
            }
            serviceHouse.setTextChange(this@BaseInfoAddAct) {
                params?.serviceDetailAddr = it
                // Mirrors the detail address into the global Config as well as params, which the
                // echo below also does.
                Config.serviceAddress = it
            }


            //（4）项目经理，项目经理手机号，装企名称
            projectManagerName.setTextChange(this@BaseInfoAddAct) {
                params?.projectManagerName = it
            }
            projectManagerPhone.setTextChange(this@BaseInfoAddAct) {
                params?.projectManagerPhone = it
            }
            decorateCompany.setTextChange(this@BaseInfoAddAct) {
                params?.decorateCompany = it
            }

            //（5）管件品牌，施工面积，是否安装，排水类型，施工类型
            pipingBrand.setItemClick("pipeBrand") { _, model: DictModel? ->
                params?.pipingBrand = model?.code
                params?.pipingBrandName = model?.name
            }
            constructArea.setTextChange(this@BaseInfoAddAct) {
                params?.constructArea = it
            }
            installFlag.setItemClick("yesOrNo") { _, model: DictModel? ->
                params?.installFlag = model?.code
                params?.installFlagName = model?.name
            }
            waterFlag.setItemClick("yesOrNo") { _, model: DictModel? ->
                params?.waterFlag = model?.code
                params?.waterFlagName = model?.name
            }
            waterType.setItemClick("drainageType") { _, model: DictModel? ->
                params?.waterType = model?.code
                params?.waterTypeName = model?.name
            }
            constructType.setItemClick("construction") { _, model: DictModel? ->
                params?.constructType = model?.code
                params?.constructTypeName = model?.name
            }
            //施工
            if (constructionOrTestType == 1) {
                vWidgetServiceCardNo.gone()
            } else {
                vWidgetServiceCardNo.visible()
                // In mode 2 the card number cannot be typed, but the echo can still fill it.
                if (type == 2) {
                    serviceCardNo.setInput(false)
                }
                serviceCardNo.setTextChange(this@BaseInfoAddAct) {
                    params?.serviceCardNo = it
                    // A lookup starts only past four characters: "12345" queries the server, while
                    // "1234" clears both dependent fields so that a later lookup can fill them
                    // again.
                    if (it.length > 4) {
                        mViewModel?.getServiceCodeInfo(orderId, it)
                    } else {
                        cbaName.setContent("")
                        distributorName.setContent("")
                    }
                }
                cbaName.setTextChange(this@BaseInfoAddAct) {
                    params?.cbaName = it
                }
                distributorName.setTextChange(this@BaseInfoAddAct) {
                    params?.distributorName = it
                }
            }
        }
        // Loading starts only after every listener is registered, and the response is handled by
        // the baseInfoLiveData observer.
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getBaseInfo(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.serviceCodeLiveData) {
            binding?.apply {
                // Only empty fields are filled, so names the user typed are not replaced by the
                // lookup result.
                if (cbaName.isEmpty()) {
                    params?.cbaName = it?.cbaName
                    cbaName.setContent(it?.cbaName)
                }
                if (distributorName.isEmpty()) {
                    params?.distributorName = it?.distributorName
                    distributorName.setContent(it?.distributorName)
                }
            }
        }
        liveDataObserve(mViewModel?.saveLiveData) {
            // saveOffline runs with its default of no toast, since a toast is shown right after.
            saveOffline()
            ToastUtils.showToast("保存成功")
            if (type == 1) {
                finish()
            }
            // Posted for both type values, after finish() when type is 1.
            RxBus.post(51, 1)
        }
        liveDataObserve(mViewModel?.baseInfoLiveData) {
            // Replaces params with the server model before merging, so any earlier edits held in
            // the old params are discarded.
            params = it
            // The widgets are filled only inside this callback, after any offline merge, which may
            // wait for a card number lookup.
            setOfflineDataToOnline { //设置成功后执行的回调
                //1数据回显
                binding?.apply {
                    customerName.setContent(it?.customerName)
                    customerPhone.setContent(it?.customerPhone)
                    vWidgetServiceAddress.setContent(it?.getAddress())
                    serviceHouse.setContent(it?.serviceDetailAddr)
                    Config.serviceAddress = it?.serviceDetailAddr

                    //（4）项目经理，项目经理手机号，装企名称
                    projectManagerName.setContent(it?.projectManagerName)
                    projectManagerPhone.setContent(it?.projectManagerPhone)
                    decorateCompany.setContent(it?.decorateCompany)

                    //（5）管件品牌，施工面积，是否安装，排水类型，施工类型
                    pipingBrand.setSelectedStr(it?.pipingBrand)
                    constructArea.setContent(it?.constructArea)
                    installFlag.setSelectedStr(it?.installFlag)
                    waterFlag.setSelectedStr(it?.waterFlag)
                    waterType.setSelectedStr(it?.waterType)
                    constructType.setSelectedStr(it?.constructType)
                    //装修面积
                    sgArea.setContent(it?.getSgArea())
                    // Only mode 2 echoes the card section, matching the case where it is shown.
                    if (constructionOrTestType == 2) {
                        serviceCardNo.setContent(it?.serviceCardNo)
                        //（6）防水卡号，CBA姓名，经销商
                        cbaName.setContent(it?.cbaName)
                        distributorName.setContent(it?.distributorName)
                    }
                }
            }
        }
    }


    /**
     * 离线数据用户和服务器数据同步
     */
    private fun setOfflineDataToOnline(callback: () -> Unit) {
        // Without user offline data, the server model is shown unchanged and no upload prompt
        // appears.
        if (!OfflineUtils.isUserOfflineData(baseInfoOfflineModel)) {
            callback.invoke()
            return
        }
        val offlineContent = baseInfoOfflineModel?.content
        // An empty or missing content string yields a null model, which is still passed to
        // ReflectUtils.copy as it is; this local shadows the offlineModel property.
        val offlineModel = if (offlineContent.isNullOrEmpty()) {
            null
        } else {
            gson.fromJson(offlineContent, BaseInfoModel::class.java)
        }
        if (constructionOrTestType == 2) {
            if (offlineModel?.serviceCardNo.isNullOrEmpty()) {//离线没有服务卡号
                ReflectUtils.copy(params, offlineModel)
                callback.invoke()
            } else {
                // Kept because the copy can replace the card number in params; it is restored when
                // the lookup result is 2.
                val preServiceCardNo = params?.serviceCardNo
                // Asynchronous: the copy and the callback run only when the lookup answers, so the
                // screen is not filled until then.
                mViewModel?.getServiceCodeInfo(orderId, offlineModel?.serviceCardNo) {
                    ReflectUtils.copy(params, offlineModel)
                    if (it == 2) { //保留服务器上的服务卡号
                        ToastUtils.showToast("离线的服务卡号不存在，不会覆盖")
                        params?.serviceCardNo = preServiceCardNo
                    }
                    callback.invoke()
                }
            }
        } else {
            ReflectUtils.copy(params, offlineModel)
            callback.invoke()
        }
        // Requested right after the branches above, without waiting for the asynchronous lookup in
        // the card number case.
        OfflineUtils.showPromptUpload(this, baseInfoOfflineModel) {
            show()
            // Always saves with type 1 here, whatever the activity's type, and uses its own
            // success callback to write the offline copy and show a toast.
            mViewModel?.save(params, constructionOrTestType, 1) {
                saveOffline()
                ToastUtils.showToast("保存成功")
            }
        }
    }

    /**
     * 保存离线数据
     */
    private fun saveOffline(isToast: Boolean = false) {
        // The same guard as in the merge, so the local database is only written for the user's
        // offline data.
        if (!OfflineUtils.isUserOfflineData(baseInfoOfflineModel)) {
            return
        }
        //保存到本地数据库
        baseInfoOfflineModel?.offlineId = offlineModel?.id
        // Stores the whole current params, server fields included, as JSON, linked to the offline
        // order record's id.
        baseInfoOfflineModel?.content = params?.toJson()
        // The toast appears only when the insert reports a positive result and isToast is true.
        if (BaseInfoOfflineUtils.insert(baseInfoOfflineModel, 1) > 0) {
            if (isToast) {
                ToastUtils.showToast("保存成功")
            }
        }
    }


}
