/*
 * Requests subsidy statistics for a time range and hands the results to an ISubsidiesOverView.
 * request fetches both parts in one call and unpacks the combined TotalDataModel into the same two
 * view callbacks that getSubsidyStatistics and getSubsidyGrantStatistics fill separately. Every
 * method builds its Params the same way, so each of the three paths sees the same filters.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.SubsidyGrantStatisticsModel
import com.briverel.my.entity.SubsidyStatisticsModel
import com.briverel.my.view.ISubsidiesOverView

class SubsidiesOverViewPresenter : BasePresenter<ISubsidiesOverView>() {
    fun request(startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        // A type of 0 leaves the key out of the body rather than sending 0. Any other value, for
        // example 2, is sent as orderServiceType=2.
        if (orderServiceType != 0)
            params.put("orderServiceType", orderServiceType)
        postP("app/recordStatistics/getSubsidySurvey", params, object :ReqCallBack<TotalDataModel>(){
            override fun OnSuccess(model: TotalDataModel?) {
                // If the reply model is null, neither view callback fires. A model with null
                // fields still calls both callbacks, passing null.
                model?.apply {
                    view?.getSubsidyStatistics(subsidyStatistics)
                    view?.getSubsidyGrantStatistics(subsidyGrantStatistics)
                }
            }
        })
    }

    fun getSubsidyStatistics(startTime: String?, endTime: String?, orderServiceType : Int) {
        val params = Params()
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        if (orderServiceType != 0)
            params.put("orderServiceType", orderServiceType)
        postP("app/recordStatistics/getSubsidyStatistics", params, object : ReqCallBack<SubsidyStatisticsModel>() {
            override fun OnSuccess(model: SubsidyStatisticsModel?) {
                view?.getSubsidyStatistics(model)
            }
        })
    }

    /**
     * isRemove has a default but comes before the required orderServiceType. A caller that wants
     * the default must pass orderServiceType by name.
     */
    fun getSubsidyGrantStatistics(startTime: String?, endTime: String?, isRemove: Int = 0, orderServiceType : Int) {
        val params = Params()
        params.put("startTime", startTime)
        params.put("isRemove", isRemove)
        params.put("endTime", endTime)
        if (orderServiceType != 0)
            params.put("orderServiceType", orderServiceType)
        postP("app/recordStatistics/getSubsidyGrantStatistics", params, object : ReqCallBack<List<SubsidyGrantStatisticsModel>>() {
            override fun OnSuccess(model: List<SubsidyGrantStatisticsModel>?) {
                view?.getSubsidyGrantStatistics(model)
            }
        })
    }

    /**
     * Holds the combined reply of request. Either part may be null, and it is passed on to the
     * view unchanged.
     */
    class TotalDataModel(
        val subsidyStatistics: SubsidyStatisticsModel? = null,
        val subsidyGrantStatistics: List<SubsidyGrantStatisticsModel>? = null
    )
}
