/*
 * Posts two order requests and passes their results to observers through LiveData.
 * getServicePerson fetches service-person data for an order id, and assignOrder submits
 * construction and service persons for that order. Each call builds Params and sends them with
 * postJ and submit. Its success callback writes the response, even a null one, into the matching
 * lazily created LiveData.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData

import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.WaterproofAssignOrderModel

class WaterproofAssignOrderVM:BaseViewModel() {

    val getServicePersonLiveData by lazy { MutableLiveData<WaterproofAssignOrderModel>() }
    val assignOrderLiveData by lazy { MutableLiveData<String>() }

    fun getServicePerson(orderId:String?,isChangeAssign:Int){
        val params = Params()
        params.put("id",orderId)
        params.put("isChangeAssign",isChangeAssign)
        // Nothing is returned, so callers observe getServicePersonLiveData to get the result.
        postJ("v1/app/order/getServicePerson",params,object : ReqSubscriber<WaterproofAssignOrderModel>(){
            override fun onSuccess(data: WaterproofAssignOrderModel?) {
                getServicePersonLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    fun assignOrder(orderId:String?,constructPerson:String?,servicePerson:String?,isChangeAssign:Int){
        val params = Params()
        params.put("id",orderId)
        params.put("constructPerson",constructPerson)
        params.put("servicePerson",servicePerson)
        params.put("isChangeAssign",isChangeAssign)
        postJ("v1/app/order/assign",params,object : ReqSubscriber<String>(){
            override fun onSuccess(data: String?) {
                // LiveData only allows value to be set directly on the main thread.
                assignOrderLiveData.value = data
            }
        }.setYesToast()).submit()
    }
}
