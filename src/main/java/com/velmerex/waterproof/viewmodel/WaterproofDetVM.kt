/*
 * Wraps a set of order-related server calls for a view layer: each public method fills a Params
 * map, posts it with postJ to a fixed endpoint and submits it. Results arrive in ReqSubscriber
 * callbacks and are written to one MutableLiveData per operation, which observers read. Methods
 * with an optional callback report through it instead of the LiveData, so each call uses exactly
 * one channel. submitAgain and scoreSubsidyExamine write the same LiveData, so its observers
 * cannot tell which of the two produced a value.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.WaterproofDetailModel
import com.briverel.base.utils.ToastUtils
import org.json.JSONObject
import briverel.common.model.BaseInfoModel
import briverel.common.model.ServiceCodeModel
import briverel.common.model.ThisServiceInfoModel

/**
 * @description:防水施测VM
 */
class WaterproofDetVM : BaseViewModel() {
    /**
     * The lazy delegate creates each LiveData on first access, so an observer that attaches before
     * any request gets the same instance that onSuccess later writes to.
     */
    val waterproofDetailLiveData by lazy { MutableLiveData<WaterproofDetailModel>() }

    val baseInfoLiveData by lazy { MutableLiveData<BaseInfoModel>() }
    val saveLiveData by lazy { MutableLiveData<String>() }

    val thisServiceDetailLiveData by lazy { MutableLiveData<ThisServiceInfoModel>() }

    val saveThisServiceInfoLiveData by lazy { MutableLiveData<String>() }

    val serviceCodeLiveData by lazy { MutableLiveData<ServiceCodeModel>() }

    val checkServiceTimeLiveData by lazy { MutableLiveData<String>() }

    val receiveOrderLiveData by lazy { MutableLiveData<String>() }

    val signInLiveData by lazy { MutableLiveData<String>() }

    val orderExamineLiveData by lazy { MutableLiveData<String>() }

    val cancelOrderLiveData by lazy { MutableLiveData<String>() }

    val submitAgainLiveData by lazy { MutableLiveData<String>() }

    fun getWaterproofDetail(orderId: String?) {
        val params = Params()
        // The order id goes out under the key "id" here but under "orderId" in getBaseInfo and
        // getThisServiceDetail, so the key name depends on the endpoint.
        params["id"] = orderId
        postJ("v1/app/order/getReservationDetail", params, object : ReqSubscriber<WaterproofDetailModel>() {
            override fun onSuccess(data: WaterproofDetailModel?) {
                waterproofDetailLiveData.value = data
            }
        }).submit()
    }

    fun getBaseInfo(orderId: String?) {
        val params = Params()
        params["orderId"] = orderId
        postJ("v1/app/order/queryBase", params, object : ReqSubscriber<BaseInfoModel>() {
            override fun onSuccess(data: BaseInfoModel?) {
                baseInfoLiveData.value = data
            }
        }).submit()
    }

    fun save(params: BaseInfoModel?, constructionOrTestType: Int, type: Int, callback: (() -> Unit)? = null) {
        val reqParams = Params()
        reqParams.putModel(params)
        // constructionOrTestType 1 selects conBaseSave, and any other value, for example 0 or 2,
        // selects ispBaseSave.
        val s = if (constructionOrTestType == 1) "v1/app/order/conBaseSave" else "v1/app/order/ispBaseSave"
        // Only type 2 adds editTag=1. For every other type the request carries no editTag key at
        // all.
        if (type == 2) {
            reqParams.put("editTag",1)
        }
        postJ(s, reqParams, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // With a callback, saveLiveData is left untouched, so its observers see nothing
                // from this call.
                if (callback != null) {
                    callback.invoke()
                } else {
                    saveLiveData.value = data
                }
            }
        }.setYesToast()).submit()
    }

    fun getThisServiceDetail(orderId: String?) {
        val params = Params()
        params["orderId"] = orderId
        postJ("v1/app/order/service/detail", params, object : ReqSubscriber<ThisServiceInfoModel>() {
            override fun onSuccess(data: ThisServiceInfoModel?) {
                thisServiceDetailLiveData.value = data
            }

            // This override only delegates to the base class, so on error
            // thisServiceDetailLiveData keeps whatever value it held before.
            override fun onError(e: Throwable?, str: String?) {
                super.onError(e, str)
            }
        }).submit()
    }

    fun saveThisServiceInfo(params: ThisServiceInfoModel?, callback: (() -> Unit)? = null) {
        val reqParams = Params()
        reqParams.putModel(params)
        postJ("v1/app/order/service/update", reqParams, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                if (callback != null) {
                    callback.invoke()
                } else {
                    saveThisServiceInfoLiveData.value = data
                }

            }
        }.setYesToast()).submit()
    }

    /**
     * The callback receives 1 on success and 2 when onFailed or onError fires.
     */
    fun getServiceCodeInfo(orderId: String?, serviceCode: String?, callback: ((Int) -> Unit)? = null) {
//1成功，2失败
        val params = Params()
        params["serviceCode"] = serviceCode
        params["orderId"] = orderId
        postJ("app/servicecode/getServiceCodeInfo", params, object : ReqSubscriber<ServiceCodeModel>() {
            override fun onSuccess(data: ServiceCodeModel?) {
                // A non-empty hint from the server is toasted even though the call succeeded. Null
                // data makes isNullOrEmpty true, so no toast is shown.
                if (data?.hint.isNullOrEmpty()) {
                } else {
                    ToastUtils.showToast(data?.hint)
                }
                if (callback != null) {
                    callback.invoke(1)
                } else {
                    serviceCodeLiveData.value = data
                }
            }

            // Without a callback, onFailed sets serviceCodeLiveData to null so observers can
            // detect the failure. onError below does not, so without a callback an error leaves
            // the LiveData unchanged.
            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                if (callback != null) {
                    callback.invoke(2)
                } else {
                    serviceCodeLiveData.value = null
                }

            }

            override fun onError(e: Throwable?, str: String?) {
                super.onError(e, str)
                if (callback != null) {
                    callback.invoke(2)
                }
            }
        }.setYesToast()).submit()

    }

    /*
    * 判断是否可以改约上门时间
    * */
    fun checkServiceTime(id: String?, serviceTime: String?, isChange: Int) {
        // The isChange flag is forwarded as given, so its meaning is left to the endpoint.
        val params = Params()
        params["id"] = id
        params["serviceTime"] = serviceTime
        params["isChange"] = isChange
        postJ("v1/app/order/checkServiceTime", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                checkServiceTimeLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     *接单
     * */
    fun receiveOrder(id: String?) {
        val params = Params()
        params["id"] = id
        postJ("v1/app/order/receiveOrder", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                receiveOrderLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     *签到
     * */
    fun signIn(id: String?) {
        val params = Params()
        params["id"] = id
        postJ("v1/app/order/signIn", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                signInLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /*审核订单*/
    fun orderExamine(id: String?, isAgree: Int, reason: String = "") {
        val params = Params()
        params["id"] = id
        params["pass"] = isAgree
        // remark is sent only when isAgree is 2. For any other value, reason is dropped even if it
        // is non-empty.
        if (isAgree == 2) {
            params["remark"] = reason
        }
        postJ("v1/app/order/orderVerify", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                orderExamineLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     * tag defaults to 2 when the caller omits it. Unlike the other order actions, no setYesToast
     * is applied here.
     */
    fun cancelOrder(id: String?, orderCancelReson: String,tag:Int=2) {
        val params = Params()
        params["id"] = id
        params["reason"] = orderCancelReson
        params["tag"] = tag
        postJ("v1/app/order/cancel", params, object : ReqSubscriber<String>() {
            override fun onSuccess(value: String?) {
                cancelOrderLiveData.value = value
            }
        }).submit()
    }

    /*提交活动信息*/
    fun submitAgain(res: String?) {
        val params = Params()
        // res must be the text of a JSON object, otherwise the JSONObject constructor throws and
        // no request is made. Its keys are copied into params as they are.
        val jsonObject = JSONObject(res)
        params.putJSONObject(jsonObject)
        postJ("v1/app/scoreSubsidy/submit", params, object : ReqSubscriber<String>() {
            override fun onSuccess(value: String?) {
                submitAgainLiveData.value = value
            }
        }).submit()
    }
    /*活动转派详情中操作*/
    fun scoreSubsidyExamine(scoreSubsidyId: String?, confirmResult: Int, note: String?,type:Int) {
        val params = Params()
        params["id"] = scoreSubsidyId
        params["confirmResult"] = confirmResult
        // note is sent only when confirmResult is 2. For any other result, the note argument is
        // ignored.
        if (confirmResult == 2) {
            params["note"] = note
        }
        // type 1 posts to confirm and any other value posts to verify. Both paths write to
        // submitAgainLiveData.
        postJ(if (type==1)"v1/app/scoreSubsidy/confirm" else "v1/app/scoreSubsidy/verify", params, object : ReqSubscriber<String>() {
            override fun onSuccess(value: String?) {
                submitAgainLiveData.value = value
            }
        }).submit()
    }
}
