/*
 * Loads one water-points statistics object through a POST with empty Params and publishes it
 * through a lazily created LiveData. Because only onSuccess is overridden, a failed request leaves
 * the LiveData unchanged.
 */
package com.briverel.points.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.points.model.WaterPointsPayerXModel

class WaterPointsVM : BaseViewModel() {
    val waterStatisticsLiveDate: MutableLiveData<WaterPointsPayerXModel> by lazy { MutableLiveData<WaterPointsPayerXModel>() }
    fun getWaterStatistics() {
        val params = Params()
        val request =
            postJ("v1/app/score/waterStatistics",
                params,
                object : ReqSubscriber<WaterPointsPayerXModel>() {
                    override fun onSuccess(data: WaterPointsPayerXModel?) {
                        // A null response is published as null.
                        waterStatisticsLiveDate.value = data
                    }
                })
        request.submit()
    }
}
