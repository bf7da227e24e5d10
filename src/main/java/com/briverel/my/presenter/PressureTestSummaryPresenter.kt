/*
 * Loads statistics for a time range and an optional service type. They come either all at once
 * through request or one section at a time through the three get methods. request receives a
 * combined TotalDataModel and splits it across the same three view callbacks the single-section
 * methods use. The view therefore sees the same calls either way. Every method builds the same
 * parameters.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.InfoTotalModel
import com.briverel.my.entity.OrderStatisticsModel
import com.briverel.my.entity.PlumberStatisticsModel
import com.briverel.my.view.IPressureTestSummary

class PressureTestSummaryPresenter : BasePresenter<IPressureTestSummary>() {

    fun request(startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params["startTime"] = startTime
        params["endTime"] = endTime
        // A service type of 0 leaves orderServiceType out of params, while for example 2 is sent
        // as orderServiceType=2. The three methods below repeat this rule.
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        postP("app/recordStatistics/getRecordStatistics", params, object : ReqCallBack<TotalDataModel>() {
            override fun OnSuccess(model: TotalDataModel?) {
                // A null model skips all three callbacks. Otherwise each field, null or not, is
                // passed on in the order info total, order statistics, plumber statistics.
                model?.run {
                    view?.getInfoTotal(infoTotal)
                    view?.getOrderStatistics(orderStatistics)
                    view?.getPlumberStatistics(plumberStatistics)
                }
            }

        })
    }

    fun getInfoTotal(startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params["startTime"] = startTime
        params["endTime"] = endTime
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        postP("app/recordStatistics/getInfoTotal", params, object : ReqCallBack<InfoTotalModel>() {
            override fun OnSuccess(model: InfoTotalModel) {
                view?.getInfoTotal(model)
            }
        })
    }

    fun getOrderStatistics(startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params["startTime"] = startTime
        params["endTime"] = endTime
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        postP("app/recordStatistics/getOrderStatistics", params, object : ReqCallBack<List<OrderStatisticsModel>>() {
            override fun OnSuccess(list: List<OrderStatisticsModel>) {
                view?.getOrderStatistics(list)
            }
        })
    }

    fun getPlumberStatistics(startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params["startTime"] = startTime
        params["endTime"] = endTime
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        postP("app/recordStatistics/getPlumberStatistics", params, object : ReqCallBack<List<PlumberStatisticsModel>>() {
            override fun OnSuccess(list: List<PlumberStatisticsModel>) {
                view?.getPlumberStatistics(list)
            }
        })
    }

    /**
     * Holds the combined response of request. Every field is nullable with a null default, so the
     * object can be built with any section absent.
     */
    class TotalDataModel(
        val infoTotal: InfoTotalModel? = null,
        val orderStatistics: List<OrderStatisticsModel>? = null,
        val plumberStatistics: List<PlumberStatisticsModel>? = null,
    )
}
