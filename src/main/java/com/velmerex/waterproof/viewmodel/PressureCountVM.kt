/*
 * Fetches the order count and order statistics for a date range, each in its own request. Each
 * successful result goes into its own lazily created LiveData, and neither call depends on the
 * other.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.OrderStatisticsModel
import briverel.common.model.NumModel

class PressureCountVM : BaseViewModel() {
    val numModelLiveData by lazy { MutableLiveData<NumModel?>() }

    //订单统计
    val orderStatisticsData by lazy { MutableLiveData<OrderStatisticsModel?>() }

    //获取订单数量
    fun getOrderNum() {
        // No parameters are sent; the result is published only on success.
        postJ(
            "v1/app/order/getOrderNum",
            Params(),
            object : ReqSubscriber<NumModel?>() {
                override fun onSuccess(data: NumModel?) {
                    numModelLiveData.value = data
                }
            }.setHideUILoading()
        ).submit()
    }

    /**
     * 订单统计
     */
    fun getOrderStatistics(
        startDate: String?, endDate: String
    ) {
        // startDate may be null while endDate may not; both go into the request unchanged, with no
        // date format check.
        val params = Params()
        params.put("startDate", startDate)
        params.put("endDate", endDate)
        postJ(
            "v1/app/order/getOrderStatistics",
            params,
            object : ReqSubscriber<OrderStatisticsModel?>() {
                override fun onSuccess(data: OrderStatisticsModel?) {
                    orderStatisticsData.value = data
                }
            }
        ).submit()
    }
}
