package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import org.json.JSONObject
import briverel.common.kotlin.toJson
import briverel.common.model.PressureTestDataModel

class SmartPressureVM : BaseViewModel() {

    val confirmPressureTestLiveData by lazy { MutableLiveData<String>() }
    fun confirmPressureTest(orderId:String?, passPressureTest:Int,  model: PressureTestDataModel){
        val params = Params()
        params.put("orderId", orderId)
        params.put("passPressureTest", passPressureTest)
        // model.toJson() must return a JSON object string. A null result throws on !!, and any
        // other text makes JSONObject throw.
        params.put("pressureTestData", JSONObject(model.toJson()!!))
//        orderId		integer	工单id	true
//        passPressureTest		integer	智能点检是否通过：0失败，1成功	true
//        pressureTestData		object	智能一体机点检结果数据	true
        // loopRate		string	漏水率	true
        // machineId		string	设备id	true
        // q		string	流量 升/分钟	true
        // v		string	电压/伏特	true
        postP("app/order/confirmPressureTest", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                confirmPressureTestLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     * Repair-order variant. The id goes under "id" and the data under "intelligentPressureData",
     * and success lands in the same confirmPressureTestLiveData as confirmPressureTest.
     */
    fun confirmPressureTestRepressing(orderId:String?, passPressureTest:Int,  model: PressureTestDataModel){
        val params = Params()
        params.put("id", orderId)
        params.put("passPressureTest", passPressureTest)
        params.put("intelligentPressureData", JSONObject(model.toJson()!!))
        // id		integer	返修ID	true
        // passPressureTest		integer	智能点检是否通过：0失败，1成功	true
        // intelligentPressureData		object	智能一体机点检结果数据	true
        // loopRate		string	漏水率	true
        // machineId		string	设备id	true
        // q		string	流量 升/分钟	true
        // v		string	电压/伏特	true
        postJ("v1/app/order/saveIntelligentPressuRepeat", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                confirmPressureTestLiveData.value = data
            }
        }.setYesToast()).submit()
    }
}
