/*
 * Fetches points data for the points entry screens and publishes each result through its own
 * LiveData. Each public method builds a Params map and passes it with a ReqSubscriber to postJ,
 * then calls submit() on the returned request. Each subscriber's onSuccess writes the response
 * straight into the matching LiveData. No error callback is overridden here, so a failed call
 * writes nothing, and observers keep whatever value they last saw.
 */
package com.briverel.points.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.points.model.PointsConfirmModel
import com.briverel.points.model.PointsCountModel
import briverel.common.ui.model.PointsEntryModel

class PointsEntryVM : BaseViewModel() {
    /**
     * Each LiveData is created lazily on first access, and may be set to null because onSuccess
     * receives a nullable response.
     */
    val payerListLiveData: MutableLiveData<List<PointsEntryModel>> by lazy { MutableLiveData<List<PointsEntryModel>>() }
    val payerStatisticsListLiveData: MutableLiveData<PointsCountModel> by lazy { MutableLiveData<PointsCountModel>() }
    val pointsConfirmListLiveDate: MutableLiveData<List<PointsConfirmModel>> by lazy { MutableLiveData<List<PointsConfirmModel>>() }

    fun getPayerList() {
        val params = Params()
        val request = postJ(
            "v1/app/score/getPayerOverview",
            params,
            object : ReqSubscriber<List<PointsEntryModel>>() {
                override fun onSuccess(data: List<PointsEntryModel>?) {
                    // setValue is LiveData's main-thread setter, so this relies on onSuccess being
                    // delivered on the main thread.
                    payerListLiveData.value = data
                }
            })
        request.submit()
    }

    fun getPayerStatistics(payerInfoId: String?) {
        val params = Params()
        params.put("payerInfoId", payerInfoId)
        val request = postJ(
            "v1/app/score/payerStatistics",
            params,
            object : ReqSubscriber<PointsCountModel>() {
                override fun onSuccess(data: PointsCountModel?) {
                    payerStatisticsListLiveData.value = data
                }
            })
        request.submit()
    }

    fun getPointsConfirmList(page: Int, type: Int, keyword: String?, payerInfoId: String?) {
        val params = Params()
        // A null or empty keyword is left out of the request entirely, so no blank search field is
        // ever sent.
        if (!keyword.isNullOrEmpty()) {
            params.put("keyword", keyword)
        }
        // The page number is sent under the "current" key.
        params.put("current", page)
        params.put("payerInfoId", payerInfoId)
        params.put("type", type)
        val request = postJ(
            "v1/app/scoreSubsidy/queryConfirmPage",
            params,
            object : ReqSubscriber<List<PointsConfirmModel>>() {
                override fun onSuccess(data: List<PointsConfirmModel>?) {
                    pointsConfirmListLiveDate.value = data
                }
            }.setPage().setKey_2("records"))
        request.submit()
    }
}
