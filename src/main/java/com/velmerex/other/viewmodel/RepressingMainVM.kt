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

/**
 * Repair-order counterpart of PressureVM. The order id goes under the key "id", and requests use
 * postJ with v1 endpoints.
 */
class RepressingMainVM : BaseViewModel() {

    val checkServiceTimeRepeatLiveData by lazy { MutableLiveData<String>() }
    /**
     * 验证正常时间返回信息
     * @param orderId
     */
    fun checkServiceTimeRepeat(orderId:String?, serviceTime:String?){
        // id		integer	首次工单ID	true
        // serviceTime		string	约定时间	true
        val params = Params()
        params.put("id", orderId)
        params.put("serviceTime", serviceTime)
        // isChange is always 1 for this check.
        params.put("isChange", 1)
        postJ("v1/app/order/checkServiceTimeRepeat", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                checkServiceTimeRepeatLiveData.value = data
            }
        }).submit()
    }

    val pressureTestDetailLiveData by lazy { MutableLiveData<PressureTestDetailModel>() }
    /**
     * 获取压测信息
     * @param orderId
     */
    fun getPressureTestDetail(orderId:String?) {
        // id		integer	返修ID	true
        val params = Params()
        params.put("id", orderId)
        postJ("v1/app/order/getServiceRepeat", params, object : ReqSubscriber<PressureTestDetailModel>() {
            override fun onSuccess(data: PressureTestDetailModel?) {
                pressureTestDetailLiveData.value = data
            }
        }).submit()
    }

    val saveServiceRepeatLiveData by lazy { MutableLiveData<String>() }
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
        endPress: String?,
        callback: (() -> Unit)? = null
    ) {
        // smartModel must not be null. The image JSON is built with !!, so a null model throws
        // before the request is sent.
        val params = Params()
        params.put("id", orderId)
        params.put("manualPassPressureTest", manualPassPressureTest)
        // 2 marks a manual test. saveSmartPressureTest posts to the same endpoint with 1.
        params.put("isIntelligentPressure", 2)
        params.put("enterPress", enterPress)
        params.put("startPress", startPress)
        params.put("endPress", endPress)
        // 图片信息
        params.put("manualPressureImage", JSONObject(smartModel?.let { JsonUtils.toJson(it) }!!))
        postJ("v1/app/order/saveServiceRepeat", params, object :
            ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // A supplied callback replaces the LiveData update, so saveServiceRepeatLiveData
                // fires only for callers that pass none.
                if(callback != null) {
                    callback()
                } else {
                    saveServiceRepeatLiveData.value = data
                }
            }
        }).submit()

        // 返修id	id	true	integer
        // 是否通过 0失败 1成功	manualPassPressureTest	true	integer
        // 手动点检图片信息(手动一体机)	manualPressureImage	false	obje
        // 进水压力值	enterPress	false	string
        // 巡检手动压测——出水压力值	startPress	false	string
        // 巡检手动压测——静压	endPress	false	string
        // 是否是智能压测：1是,2否	isIntelligentPressure	true	integer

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
        smartModel: SmartModel,
        callback: (() -> Unit)? = null,
    ) {
        val params = Params()
        params.put("id", orderId)
        params.put("passPressureTest", passPressureTest)
        params.put("isIntelligentPressure", 1)
        // 图片信息
        if (pressureTestData != null) {
            // The key here is "intelligentPressureData", not the "pressureTestData" used by
            // PressureVM. It is omitted when the data is null.
            params.put("intelligentPressureData", JSONObject(JsonUtils.toJson(pressureTestData)!!))
        }
        // smartModel is non-null by type, but its JSON is still asserted with !! and must parse as
        // a JSON object.
        params.put("intelligentPressureImage", JSONObject(JsonUtils.toJson(smartModel)!!))
        postJ("v1/app/order/saveServiceRepeat", params, object :
            ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                if(callback != null) {
                    callback()
                } else {
                    saveServiceRepeatLiveData.value = data
                }
            }
        }).submit()
    }
}
