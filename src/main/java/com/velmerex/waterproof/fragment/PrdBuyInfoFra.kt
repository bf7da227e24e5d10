/*
 * A lazily loaded form fragment that edits the product purchase section of a shared
 * BaseInfoOtherModel, writing each field change straight into its productInfo. setData has to run
 * before initView and lazyLoad, because every listener writes through params and does nothing
 * while it is null. Outside offline edit mode, a typed or scanned service card number longer than
 * four characters asks the view model for card details. The observer then fills the CBA name and
 * distributor name only where they are still blank. The buySource and cooperateType selections
 * decide which follow-up fields are visible.
 */
package com.velmerex.waterproof.fragment

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.permission.OnPermissionCallback
import com.prisavel.base.permission.XXPermissions
import com.velmerex.waterproof.databinding.FraPrdBuyInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.PrdBuyInfoModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.Config
import org.json.JSONObject
import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.gson
import briverel.common.kotlin.visible
import briverel.common.model.ServiceCardModel

class PrdBuyInfoFra : LazyFragment<FraPrdBuyInfoBinding, BaseInfoAddVM>() {

    /**
     * Holds the caller's model by reference, so edits made here land in the caller's object.
     */
    private var params: BaseInfoOtherModel? = null
    private val orderId by lazy { getStringExtra("orderId")}

    override fun initView(savedInstanceState: Bundle?) {
        getBinding()?.run {
            // Gives the listeners a productInfo to write into. If params itself is null, nothing
            // is created and every write below is dropped.
            if (params?.productInfo == null) {
                params?.productInfo = PrdBuyInfoModel()
            }

            serviceCardNo.setTextChange(mContext as Activity) { str ->
                params?.productInfo?.serviceCardNo = str
                // The lookup is skipped in offline edit mode and for four characters or fewer.
                // Every change past four characters sends a new request.
                if (!Config.isOfflineEdit && str.length > 4) {
                    mViewModel?.getServiceCodeInfo(orderId, str)
                }
            }
            vIvScan.click{
                // The camera permission is requested on every tap, and a denial is silently
                // ignored because onDenied is empty.
                XXPermissions.with(mContext)
                    .permission("android.permission.CAMERA")
                    .request(object :OnPermissionCallback{
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                QrcodeScanAct.start(mContext) { code ->
                                    // The scanned code is a URL whose query parameters make up the service card
                                    var model : ServiceCardModel? = when {
                                        code.isNullOrEmpty() -> null
                                        else -> {
                                            val uri = if (code.contains("#")) Uri.parse(code.replace("/#", "").replace("#", ""))
                                            else Uri.parse(code)
                                            val namesQ = uri?.queryParameterNames
                                            when {
                                                namesQ.isNullOrEmpty() -> null
                                                else -> {
                                                    // Copies each non-empty query parameter into a JSON
                                                    // object that Gson then maps onto ServiceCardModel.
                                                    // Parameter names must therefore match the model's
                                                    // field names, and empty values are left out.
                                                    val json = JSONObject()
                                                    namesQ.forEach {
                                                        val item = uri.getQueryParameter(it)
                                                        if (!item.isNullOrEmpty())
                                                            json.put(it, item)
                                                    }
                                                    val str = json.toString()
                                                    when {
                                                        str.isNullOrEmpty() -> null
                                                        else -> gson.fromJson(str, ServiceCardModel::class.java)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A scan that yields no model passes null to both the field
                                    // and productInfo.serviceCardNo.
                                    serviceCardNo.setContent(model?.codeText)
                                    params?.productInfo?.serviceCardNo = model?.codeText

                                    // This length check is on the card number taken from the
                                    // scanned string, as for typed input.
                                    if (!Config.isOfflineEdit && (model?.codeText?.length ?: 0) > 4) {
                                        mViewModel?.getServiceCodeInfo(orderId, model?.codeText)
                                    }
                                }
                            }
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {}
                    })
            }

            cbaName.setTextChange(mContext as Activity) { str -> params?.productInfo?.cbaName = str
            }
            distributorName.setTextChange(mContext as Activity) { str ->
                params?.productInfo?.distributorName = str
            }
            // Only the selected item's codeInt is stored, and the position is ignored.
            brandReason.setItemClick("brandReason"){position, model ->
                params?.productInfo?.brandReason = model?.codeInt
            }
            buySource.setItemClick("buySource"){position, model ->
                params?.productInfo?.buySource = model?.codeInt
                // Visibility of the dependent fields must be recomputed whenever buySource
                // changes.
                showByBuySource()
            }
            cooperateType.setItemClick("cooperateType"){position, model ->
                params?.productInfo?.cooperateType = model?.codeInt
                showByXmjl()
            }
            decorateCompany.setTextChange(mContext as Activity) { str ->
                params?.productInfo?.decorateCompany = str
            }
            sourceManagerPhone.setTextChange(mContext as Activity) { str ->
                params?.productInfo?.sourceManagerPhone = str
            }
            sourceManager.setTextChange(mContext as Activity) { str ->
                params?.productInfo?.sourceManager = str
            }

            if (Config.isOfflineEdit)
                serviceCardNo.setNotNull(false)
        }
    }

    /**
     * Hides all four dependent fields first and then shows them by buySource. Value 5 shows
     * cooperateType and the manager name and phone, and lets showByXmjl decide decorateCompany.
     * Value 2 shows decorateCompany only, and any other value, including null, leaves everything
     * hidden. Hiding first keeps a switch from 5 to 2 from leaving the manager fields on screen.
     */
    private fun showByBuySource(){
        getBinding()?.run {
            cooperateType.gone()
            decorateCompany.gone()
            sourceManager.gone()
            sourceManagerPhone.gone()

            when(params?.productInfo?.buySource){
                5 -> {
                    cooperateType.visible()
                    showByXmjl()
                    sourceManager.visible()
                    sourceManagerPhone.visible()
                }
                2 -> {
                    decorateCompany.visible()
                }
            }
        }
    }

    /**
     * decorateCompany is visible only when cooperateType is 2. This check does not look at
     * buySource.
     */
    private fun showByXmjl(){
        getBinding()?.run {
            when(params?.productInfo?.cooperateType){
                2 -> decorateCompany.visible()
                else -> decorateCompany.gone()
            }
        }
    }

    /**
     * initView and lazyLoad read params, so this must be called before them.
     */
    fun setData(model: BaseInfoOtherModel? = null) {
        params = model
    }

    /**
     * Redisplays the model's card number. It does nothing when params, productInfo or the binding
     * is null.
     */
    fun setServiceCardNo(){
        params?.productInfo?.let { info ->
            getBinding()?.run {
                serviceCardNo.setContent(info.serviceCardNo)
            }
        }
    }

    override fun lazyLoad() {
        super.lazyLoad()
        params?.productInfo?.let { info ->
            getBinding()?.run{
                // Offline mode displays serviceCardNo, while online mode displays serviceCardNo1.
                // The text listener, however, always writes back to serviceCardNo.
                if (Config.isOfflineEdit)
                    serviceCardNo.setContent(info.serviceCardNo)
                else
                    serviceCardNo.setContent(info.serviceCardNo1)
                cbaName.setContent(info.cbaName)
                distributorName.setContent(info.distributorName)
                brandReason.setSelected(info.brandReason)
                buySource.setSelected(info.buySource)
                // Visibility is set from buySource before the dependent values are filled.
                // cooperateType and the manager fields are restored only when buySource is 5, but
                // decorateCompany is filled in every case, even when it is hidden.
                showByBuySource()
                if (info.buySource == 5){
                    cooperateType.setSelected(info.cooperateType)
                    sourceManager.setContent(info.sourceManager)
                    sourceManagerPhone.setContent(info.sourceManagerPhone)
                }
                decorateCompany.setContent(info.decorateCompany)
            }
        }
    }

    override fun initObserve() {
        // Only empty fields take the lookup result, so values the user typed are kept. Each filled
        // value is written to the model as well as shown.
        liveDataObserve(mViewModel?.serviceCodeLiveData) {
            getBinding()?.run {
                if (cbaName.isEmpty()){
                    cbaName.setContent(it?.cbaName)
                    params?.productInfo?.cbaName = it?.cbaName
                }
                if (distributorName.isEmpty()){
                    distributorName.setContent(it?.distributorName)
                    params?.productInfo?.distributorName = it?.distributorName
                }
            }
        }
    }
}
