/*
 * Sends pressure-test requests for a work order and hands the server's replies to the screen,
 * mostly through lazily created LiveData fields. The detail lookup and both save paths publish
 * through LiveData, and the two save methods share one field. The manual and smart saves post to
 * the same endpoint and are told apart only by isIntelligentPressure. The picture binding reports
 * success through a caller-supplied callback instead.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.utils.JsonUtils
import com.velmerex.other.model.PressureTestDetailModel
import com.velmerex.other.model.SmartModel
import org.json.JSONObject
import briverel.common.model.PressureTestDataModel

class PressureVM : BaseViewModel() {

    /**
     * The value may be null, because onSuccess receives a nullable model and stores it unchanged.
     */
    val pressureTestDetailLiveData by lazy { MutableLiveData<PressureTestDetailModel>() }
    fun getPressureTestDetail(orderId:String?){
        val params = Params()
        params.put("orderId", orderId)
        // orderId		integer	返修编号	true
        postP("app/order/pressureTest", params, object : ReqSubscriber<PressureTestDetailModel>() {
            override fun onSuccess(data: PressureTestDetailModel?) {
                pressureTestDetailLiveData.value = data
            }
        }).submit()
    }

    /**
     * Both save methods write here, so an observer cannot tell a manual save from a smart one.
     */
    val saveLiveData by lazy { MutableLiveData<String>() }

    /**
     * 保存手动压测信息
     * @param orderId 工单id
     * @param manualPassPressureTest 是否通过 0失败 1成功
     * @param smartModel 保存手动点检的图片
     * @param enterPress 进水
     * @param startPress 出水
     * @param endPress 静压
     */
    fun saveNormalPressureTest(
        orderId: String?,
        manualPassPressureTest: Int?,
        smartModel: SmartModel?,
        enterPress: String?,
        startPress: String?,
        endPress: String?
    ){
        val params = Params()
        params.put("orderId", orderId)
        params.put("manualPassPressureTest", manualPassPressureTest)
        params.put("enterPress", enterPress)
        params.put("startPress", startPress)
        params.put("endPress", endPress)
        // The value 2 marks a manual test; saveSmartPressureTest sends 1 to the same endpoint.
        params.put("isIntelligentPressure", 2)

        // 图片信息
        params.put("manualPressureImage", JSONObject(smartModel?.let { JsonUtils.toJson(it) }!!))

        // orderId		integer	工单id	true			true
        // manualPassPressureTest		integer	手动点检是否通过：0失败,1成功	true			true
        // manualPressureImage		object	手动点检图片信息(手动一体机)
        // enterPress		string	巡检手动压测——进水压力值
        // startPress		string	巡检手动压测——出水压力值
        // endPress		string	巡检手动压测——静压
        // isIntelligentPressure		integer	是否是智能压测：1是,2否	true
        postP("app/order/savePressureTest", params, object :
            ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                saveLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    fun bindPicPressure(
        orderId: String?,
        smartModel: SmartModel?,
        callback:() ->Unit
    ){
        val params = Params()
        // putModel hands over the SmartModel object itself, while the save methods serialise it
        // and nest it under one key.
        params.putModel(smartModel)
        params.put("orderId", orderId)
        postP("app/order/bindPicPressure", params, object :
            ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // The callback runs only on success, and no LiveData field is updated here.
                callback()
            }
        }.setYesToast()).submit()
    }

    /**
     * 保存智能压测信息
     * @param orderId 工单id
     * @param passPressureTest 是否通过 0失败 1成功
     * @param pressureTestData 智能点检结果数据
     * @param smartModel 保存智能点检的图片
     */
    fun saveSmartPressureTest(
        orderId: String?,
        passPressureTest: Int?,
        pressureTestData: PressureTestDataModel?,
        smartModel: SmartModel
    ){
        val params = Params()
        params.put("orderId", orderId)
        params.put("passPressureTest", passPressureTest)
        params.put("isIntelligentPressure", 1)

        // 图片信息
        if(pressureTestData != null){
            // When there is no result data, the key is left out of the request rather than sent
            // empty. The toJson result is parsed back into a JSONObject so that the data goes out
            // as a nested object, and !! throws if toJson returns null.
            params.put("pressureTestData", JSONObject(JsonUtils.toJson(pressureTestData)!!))
        }
        params.put("intelligentPressureImage", JSONObject(JsonUtils.toJson(smartModel)!!))

        postP("app/order/savePressureTest", params, object :
            ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                saveLiveData.value = data
            }
        }.setYesToast()).submit()
    }
}
