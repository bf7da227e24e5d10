/*
 * Sends order requests to the server and puts each response into its own LiveData for observers to
 * read. getOrderDetail loads a reservation detail. examineCategory, endOrderOther and submitVerify
 * each build a Params map, leave out optional fields, and then submit. The three submit calls mark
 * their subscriber with setYesToast. Only endOrderOther also posts RxBus events after success. The
 * code does not require the methods to be called in any order.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.WaterproofDetailModel
import com.briverel.base.rxbus.RxBus
import briverel.common.ui.model.PayerPointsModel

class OrderEndVM : BaseViewModel() {
    val detailLiveData : MutableLiveData<WaterproofDetailModel> by lazy { MutableLiveData<WaterproofDetailModel>() }
    fun getOrderDetail(orderId : String?){
        val params = Params()
        params["id"] = orderId
        postJ("v1/app/order/getReservationDetail", params,
            object : ReqSubscriber<WaterproofDetailModel>() {
                override fun onSuccess(data: WaterproofDetailModel?) {
                    // Observers can receive null here, because onSuccess accepts a nullable model
                    // and passes it on unchanged.
                    detailLiveData.value = data
                }
            }
        ).submit()
    }
    val examineCategoryLiveData : MutableLiveData<String> by lazy { MutableLiveData<String>() }
    fun examineCategory(id: String?, orderFinishStatus: Int?, orderFinishRemark: String, leakAttachIds: String?=null) {
        val url = "app/v20190805/myorder/examineCategory"
        val params = Params()
        params.put("id", id)
        params.put("orderFinishStatus", orderFinishStatus)
        params.put("orderFinishRemark", orderFinishRemark)
        // The first branch is empty, so a null or "" value leaves out the leakAttachIds key
        // entirely. In the second branch the value is smart-cast to non-null, which is why
        // isNotEmpty compiles.
        when {
            leakAttachIds.isNullOrEmpty() -> {
            }
            leakAttachIds.isNotEmpty() -> {
                params.put("leakAttachIds", leakAttachIds)
            }
        }

        // This request goes through postP, while every other request here uses postJ.
        postP(url, params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    examineCategoryLiveData.value = data
                }
            }.setYesToast()
        ).submit()
    }
    val endOrderOtherLiveData : MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * When isRepeat is 1, the request goes to submitVerifyRepeat with only id, finishStatus and
     * remark. Any other value, for example 0, goes to submitVerify and also sends backAgain and
     * serviceTime. It sends unqualifiedPics only when leakAttachIds is non-empty, and payerInfoId
     * and subsidyItemList only when they are non-null.
     */
    fun endOrderOther(id: String?, orderFinishStatus: Int?, orderFinishRemark: String, leakAttachIds: String?=null,
                      backAgain : Boolean,serviceTime:String,isRepeat:Int, payerInfoId : String?,subsidyItemList : List<PayerPointsModel>?) {
        val params = Params()
        params.put("id", id)
        params.put("finishStatus", orderFinishStatus)
        params.put("remark", orderFinishRemark)
        // A repeat submission only sends id, status and remark
        if (isRepeat!=1 ) {
            params.put("backAgain", backAgain)
            params.put("serviceTime", serviceTime)
            if (!leakAttachIds.isNullOrEmpty()){
                params.put("unqualifiedPics", leakAttachIds)
            }
        }
        if (isRepeat!=1 ) {
            if (payerInfoId!=null){
                params.put("payerInfoId", payerInfoId)
            }
            if (subsidyItemList!=null){
                params.putList("subsidyItemList", subsidyItemList)
            }
        }
        val url = if (isRepeat==1) "v1/app/order/submitVerifyRepeat" else "v1/app/order/submitVerify"
        postJ(url, params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(model: String?) {
                    endOrderOtherLiveData.value = model
                    // The LiveData is set first. Then events 13 and 14 are each posted with the
                    // value 1, so RxBus subscribers elsewhere are notified after a completed
                    // submission.
                    RxBus.instance().post(13,1)
                    RxBus.instance().post(14,1)
                }
            }.setYesToast()
        ).submit()
    }
    val savePicsLiveData : MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * This always posts to the non-repeat submitVerify endpoint, and here finishStatus is a
     * String. Each optional field is left out only when it is null, so an empty unqualifiedPics
     * string is still sent, unlike in endOrderOther. Success sets savePicsLiveData and posts no
     * RxBus event.
     */
    fun submitVerify(id: String?, finishStatus: String?, remark: String,
                     againConstruct: Int?=null,
                     againCheck: Int?=null,
                     unqualifiedPics:String?=null,
                     payerInfoId : String?,subsidyItemList : List<PayerPointsModel>?) {
        val params = Params()
        params.put("id", id)
        params.put("finishStatus", finishStatus)
        params.put("remark", remark)
        if (againConstruct!=null) { params.put("againConstruct", againConstruct) }
        if (againCheck!=null) { params.put("againCheck", againCheck) }
        if (unqualifiedPics!=null) { params.put("unqualifiedPics", unqualifiedPics) }
        if (payerInfoId!=null){
            params.put("payerInfoId", payerInfoId)
        }
        if (subsidyItemList!=null){
            params.putList("subsidyItemList", subsidyItemList)
        }
        postJ("v1/app/order/submitVerify", params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    savePicsLiveData.value = data
                }
            }.setYesToast()
        ).submit()
    }
}
