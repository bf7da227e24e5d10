/*
 * Loads paged score records and runs a two-step points exchange. getPayerScoreList publishes each
 * page to pointsLiveDate. sendSms posts a mobile, payerInfoId and scoreNumber and reports the
 * outcome only through its callback. exchange sends those same three values plus a code and a
 * remark, and stores the reply in exchangeLiveData.
 */
package com.briverel.points.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.points.model.PointsDetailModel

class PointsExchangeVM : BaseViewModel() {
    val pointsLiveDate: MutableLiveData<List<PointsDetailModel>> by lazy { MutableLiveData<List<PointsDetailModel>>() }
    val exchangeLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    fun getPayerScoreList(page: Int, type: Int, roleType: Int, payerInfoId: String?) {
        val params = Params()
        params.put("current", page)
        params.put("payerInfoId", payerInfoId)
        params.put("type", type)
        // Only roleType 1 selects the water score list. Any other value, for example 0 or 2,
        // selects the payer score list, while the page parameters stay the same.
        val url = if (roleType == 1) {
            "v1/app/scoreOperate/getWaterScoreList"
        } else {
            "v1/app/scoreOperate/getPayerScoreList"
        }
        val request = postJ(
            url,
            params,
            object : ReqSubscriber<List<PointsDetailModel>>() {
                override fun onSuccess(data: List<PointsDetailModel>?) {
                    pointsLiveDate.value = data
                }
            }.setPage().setKey_2("records"))
        request.submit()
    }

    /**
     * The caller learns the result only through callback: true from onSuccess, and false from
     * either onError or onFailed, since nothing is written to LiveData.
     */
    fun sendSms(mobile: String?, payerInfoId: String?, scoreNumber: String?, callback: (success: Boolean) -> Unit) {
        val params = Params()
        params.put("mobile", mobile)
        params.put("payerInfoId", payerInfoId)
        params.put("scoreNumber", scoreNumber)
        val request = postJ(
            "v1/app/score/sendExchangeCode",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    callback(true)
                }

                override fun onError(e: Throwable?, msg: String?) {
                    // super runs before the callback so that the base handling of the failure
                    // still happens.
                    super.onError(e, msg)
                    callback(false)
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    callback(false)
                }
            }.setYesToast())
        request.submit()
    }

    fun exchange(mobile: String?, scoreNumber: String?, code: String?, remark: String?, payerInfoId: String?) {
        val params = Params()
        params.put("mobile", mobile)
        params.put("code", code)
        params.put("scoreNumber", scoreNumber)
        params.put("remark", remark)
        params.put("payerInfoId", payerInfoId)
        val request = postJ(
            "v1/app/score/waterExchange",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    // The reply string, which may be null, is published as-is, and failures leave
                    // exchangeLiveData unchanged.
                    exchangeLiveData.value = data
                }
            }.setYesToast())
        request.submit()
    }
}
