/*
 * Serves the statistics screens. One call fetches the default time range for a given date. Two
 * calls pick one of three endpoints by a numeric type and send the time range with an optional
 * service type. Summary results go to onStatisticsSubData and detail results to onStatisticsData.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.StatisticsDateEntity
import com.briverel.my.entity.StatisticsInfoEntity
import com.briverel.my.entity.StatisticsSupEntity
import com.briverel.my.view.IStatisticsView

class StatisticsPresenter : BasePresenter<IStatisticsView>() {

    fun getStatisticsDateData(date: String) {
        val params = Params()
        params["date"] = date
        postP("app/recordStatistics/getDefaultTime", params, object : ReqCallBack<StatisticsDateEntity>() {
            override fun OnSuccess(model: StatisticsDateEntity) {
                view?.onStatisticsDateData(model)
            }
        })
    }

    fun getStatisticsSupData(type: Int, startTime: String, endTime: String, orderServiceType: Int) {
        val params = Params()
        params["startTime"] = startTime
        params["endTime"] = endTime
        // orderServiceType 0 is left out of params, and any other value is sent as given.
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        // type 1, 2 and 3 select the Org, Subsidy and Plumber summary endpoints. For example, type
        // 2 posts to getHeadSubsidyStatistics.
        val url = when (type) {
            1 -> "app/recordStatistics/getHeadOrgStatistics"
            2 -> "app/recordStatistics/getHeadSubsidyStatistics"
            3 -> "app/recordStatistics/getHeadPlumberStatistics"
            else -> ""
        }

        postP(url, params, object : ReqCallBack<StatisticsSupEntity>() {
            override fun OnSuccess(model: StatisticsSupEntity) {
                view?.onStatisticsSubData(model)
            }
        })
    }

    /**
     * Mirrors the summary call with the same 1/2/3 mapping onto detail endpoints. It also sends
     * headOrgId, which may be null.
     */
    fun getStatisticsInfoData(type: Int?, headOrgId: String?, startTime: String?, endTime: String?, orderServiceType: Int) {
        val params = Params()
        params["headOrgId"] = headOrgId
        params["startTime"] = startTime
        params["endTime"] = endTime
        if (orderServiceType != 0) {
            params["orderServiceType"] = orderServiceType
        }
        val url = when (type) {
            1 -> "app/recordStatistics/getHeadOrgDetail"
            2 -> "app/recordStatistics/getHeadSubsidyDetail"
            3 -> "app/recordStatistics/getHeadOrgPlumberDetail"
            else -> ""
        }

        postP(url, params, object : ReqCallBack<StatisticsInfoEntity>() {
            override fun OnSuccess(model: StatisticsInfoEntity) {
                view?.onStatisticsData(model)
            }
        })
    }
}
