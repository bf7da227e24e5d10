/*
 * Edits an offline draft of basic site information and keeps it in local storage. The "offlineId"
 * extra selects both the parent offline record and the stored base-info row. The row's JSON
 * content is parsed into a BaseInfoModel held in params. Each input's change or selection callback
 * writes into params, and save serializes params back into the same row. initView registers the
 * callbacks before setData fills params and the widgets. Saving runs from the toolbar button, with
 * a toast, and without a toast on every back press.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.databinding.ActBaseInfoAddBinding
import com.velmerex.waterproof.viewmodel.WaterproofDetVM
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getGson
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.BaseInfoModel
import briverel.common.sqlite.model.BaseInfoOfflineModel
import briverel.common.sqlite.utils.BaseInfoOfflineUtils
import briverel.common.sqlite.utils.OfflineUtils

class BaseInfoAddOfflineAct : BaseActivity<ActBaseInfoAddBinding,WaterproofDetVM>() {

    /**
     * Read once from the intent. It keys both the parent offline record and the base-info row.
     */
    private val offlineId by lazy { getLongExtra("offlineId")}

    /**
     * The parent record can be null; then the type below falls back to 1.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }

    //1施工前  2蓄水试验
    private val constructionOrTestType by lazy { offlineModel?.waterProofType?:1 }

    /**
     * Lazy, so every save mutates and inserts this same instance: the existing row if one is
     * found, otherwise a new model.
     */
    private val baseInfoOfflineModel by lazy {
        BaseInfoOfflineUtils.getDetailByOfflineId(offlineId)?: BaseInfoOfflineModel()
    }

    /**
     * Stays null until setData runs, so the safe calls in the callbacks drop any edit made before
     * then.
     */
    private var params:BaseInfoModel?=null

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.apply {
            //设置标题
            setIvTitle("基础信息")
            //设置右侧按钮
            setTvRightBtn("保存"){
                save(true)
            }
        }
        binding?.apply {

            // Address and house are shown as a fixed "-" and cannot be edited here.
            vWidgetServiceAddress.apply {
                setNoClick()
                setContent("-")
            }

            serviceHouse.apply {
                setInput(false)
                setContent("-")
            }

            customerName.setTextChange(getActivity()){
                params?.customerName = it
            }

            customerPhone.setTextChange(getActivity()){
                params?.customerPhone = it
            }

            projectManagerName.setTextChange(getActivity()){
                params?.projectManagerName = it
            }

            projectManagerPhone.setTextChange(getActivity()){
                params?.projectManagerPhone = it
            }

            decorateCompany.setTextChange(getActivity()){
                params?.decorateCompany = it
            }

            // The string is a dictionary key. The code and the display name are both stored, so
            // the selection can be restored later; a null model clears both.
            pipingBrand.setItemClick("pipeBrand"){ _, model ->
                params?.pipingBrand = model?.code
                params?.pipingBrandName = model?.name
            }
            constructArea.setTextChange(getActivity()){
                params?.constructArea = it
            }

            installFlag.setItemClick("yesOrNo"){ _, model ->
                params?.installFlag = model?.code
                params?.installFlagName = model?.name
            }

            waterFlag.setItemClick("yesOrNo"){ _, model ->
                params?.waterFlag = model?.code
                params?.waterFlagName = model?.name
            }

            waterType.setItemClick("drainageType"){ _, model ->
                params?.waterType = model?.code
                params?.waterTypeName = model?.name
            }

            constructType.setItemClick("construction"){ _, model ->
                params?.constructType = model?.code
                params?.constructTypeName = model?.name
            }


            // Type 1 hides the card number. Any other value shows it and registers listeners for
            // the card number, CBA name and distributor name.
            if(constructionOrTestType == 1){//施工前
                vWidgetServiceCardNo.gone()
            }else{//蓄水前
                serviceCardNo.apply {
                    setNotNull(false)
                    vWidgetServiceCardNo.visible()
                    setTextChange(getActivity()){
                        params?.serviceCardNo = it
                    }
                }
                cbaName.setTextChange(getActivity()){
                    params?.cbaName = it
                }
                distributorName.setTextChange(getActivity()){
                    params?.distributorName = it
                }
            }
        }
        setData()
    }

    /**
     * The offline id is written on each save so that a newly created model is linked to its
     * record. A result above 0 counts as success; a failure shows nothing.
     */
    private fun save(isToast:Boolean = false){
        baseInfoOfflineModel.apply {
            // Qualified with the activity label, because inside apply the model's own offlineId
            // property would shadow it.
            this.offlineId = this@BaseInfoAddOfflineAct.offlineId
            this.content = params?.toJson()
        }
        val result = BaseInfoOfflineUtils.insert(baseInfoOfflineModel)
        result.apply {
            if(this>0L){
                if (isToast) ToastUtils.showToast("保存成功")
            }
        }
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    /**
     * Saves before calling super, so the draft is stored before the screen closes.
     */
    override fun onBackPressed() {
        save()
        super.onBackPressed()
    }

    private fun setData() {
        // Missing or empty content gives a fresh BaseInfoModel, so params is never null after this
        // step.
        params = baseInfoOfflineModel.content.let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                getGson().fromJson(it, BaseInfoModel::class.java)
            }
        }?:BaseInfoModel()
        binding?.apply {
            params?.let {
                customerName.setContent(it.customerName)//客户姓名
                customerPhone.setContent(it.customerPhone)//客户电话
                projectManagerName.setContent(it.projectManagerName)//项目经理姓名
                projectManagerPhone.setContent(it.projectManagerPhone)//项目经理电话
                decorateCompany.setContent(it.decorateCompany)//装修公司名字
                // Selectors are restored from the stored code, not the name.
                pipingBrand.setSelectedStr(it.pipingBrand)//管道品牌ID
                constructArea.setContent(it.constructArea)//防水施工面积
                installFlag.setSelectedStr(it.installFlag)//是否安装洗菜盆
                waterFlag.setSelectedStr(it.waterFlag)//是否蓄水
                waterType.setSelectedStr(it.waterType)//蓄水方式
                constructType.setSelectedStr(it.constructType)//防水地面施工方式
                sgArea.setContent("-")
                // Only type 2 fills the three extra fields, matching the parent record's
                // waterProofType.
                if(constructionOrTestType == 2){
                    serviceCardNo.setContent(it.serviceCardNo)//cba编号
                    cbaName.setContent(it.cbaName)//cba姓名
                    distributorName.setContent(it.distributorName)//经销商姓名
                }
            }
        }
    }

    /**
     * Nothing is observed; this screen reads from and writes to local storage directly.
     */
    override fun initObserve() {

    }
}
