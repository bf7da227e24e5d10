/*
 * Saves and reads the preparation details of an order and submits whether the order passed
 * acceptance. Each call posts a Params body and publishes its success result through one LiveData
 * field. save either hands the new record's id to saveLiveData or, when given a callback, only
 * signals completion through that callback.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.ServicePrepareDetailModel
import com.velmerex.waterproof.model.ServicePrepareModel
import org.json.JSONObject

class ServicePrepareVM : BaseViewModel() {
    val saveLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val detailInfoLiveData: MutableLiveData<ServicePrepareDetailModel> by lazy { MutableLiveData<ServicePrepareDetailModel>() }
    val submitVerifyLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**
     * 保存基础信息
     */
    fun save(model: ServicePrepareModel, callback: (() -> Unit)? = null) {
        val params = Params()
        params.putModel(model)
        postJ("v1/app/orderServicePre/add", params, object : ReqSubscriber<JSONObject>() {
            override fun onSuccess(data: JSONObject?) {
                callback?.invoke() ?: kotlin.run {
                    // optString returns an empty string when the response has no id, while a null
                    // response gives null, so observers can see either value.
                    saveLiveData.value = data?.optString("id")
                }
            }
        }).submit()
    }

    /**
     * 查询基础信息
     */
    fun getDetailInfo(orderId: String?) {
        val params = Params()
        params.put("orderId", orderId)
        postJ("v1/app/orderServicePre/query", params, object : ReqSubscriber<ServicePrepareDetailModel>() {
            override fun onSuccess(data: ServicePrepareDetailModel?) {
                detailInfoLiveData.value = data
            }
        }).submit()
    }

    /**
     * 提交是否通过验收
     */
    fun submitVerify(orderId: String?,orderFinishStatus: String?,
                     orderFinishRemark: String?,leakAttachIds: String? = null) {
        val params = Params()
        // The order id is sent under the key id here, not orderId as in getDetailInfo.
        params.put("id", orderId)
        params.put("finishStatus", orderFinishStatus)
        params.put("remark", orderFinishRemark)
        // Photos are attached only for a non-empty string, so both null and "" leave
        // unqualifiedPics out of the request.
        if(leakAttachIds!=null&&leakAttachIds.isNotEmpty()){
            params.put("unqualifiedPics", leakAttachIds)
        }
        postJ("v1/app/order/submitVerify", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // The reply is forwarded unchanged for observers to act on.
                submitVerifyLiveData.value = data
            }
        }).submit()
    }
}
