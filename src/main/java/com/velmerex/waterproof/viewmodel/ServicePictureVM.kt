/*
 * Drives a service photo screen: it loads the entries for an order, saves or deletes one entry,
 * and loads and saves the pictures for a given id. Each method builds a Params body, posts it, and
 * on success writes the response into its own LiveData, unless a caller-supplied callback takes
 * its place. The entry calls take an orderId, while the picture calls take a separate id. The five
 * LiveData fields are independent, so an observer of one sees only the results of its matching
 * method.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.ServicePictureAddModel
import briverel.common.kotlin.toJson
import briverel.common.model.ServicePictureModel
import briverel.common.model.ServicePictureXModel

class ServicePictureVM : BaseViewModel() {
    val entryListLiveData: MutableLiveData<ServicePictureXModel> by lazy { MutableLiveData<ServicePictureXModel>() }
    val saveHouseLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val deleteHouseLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val servicePictureListLiveData: MutableLiveData<List<ServicePictureAddModel>> by lazy { MutableLiveData<List<ServicePictureAddModel>>() }
    val savePicsLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * 获取分录信息
     * @param orderId 订单id
     * @param servicingType 服务类型
     */
    fun getEntryList(
        orderId: String?,
        servicingType: Int
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("servicingType", servicingType)
        postJ("v1/app/service/pic/selectList", params, object :
            ReqSubscriber<ServicePictureXModel>() {
            override fun onSuccess(data: ServicePictureXModel?) {
                entryListLiveData.value = data
            }
        }).submit()
    }

    /**
     * 保存分录数据
     */
    fun saveHouse(
        orderId: String?,
        model: ServicePictureModel?,
        callback: (() -> Unit)? = null
    ) {
        val params = Params()
        // The model's fields and orderId end up in one flat parameter set.
        params.putModel(model)
        params.put("orderId", orderId)
        postJ("v1/app/service/pic/saveHouse", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // As in the other saves, a non-null callback returns Unit and skips the LiveData
                // update, so saveHouseLiveData fires only for callers that pass no callback.
                callback?.invoke() ?: kotlin.run {
                    saveHouseLiveData.value = data
                }
            }
        }.setYesToast()).submit()
    }

    /**
     * 删除分录数据
     */
    fun deleteHouse(id: String?) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/service/pic/delete", params, object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // Delete has no callback option; every success goes to deleteHouseLiveData.
                deleteHouseLiveData.value = data
            }
        }.setYesToast()).submit()
    }

    /**
     * 获取图片列表
     */
    fun getServicePictureList(id: String?, callback: (() -> Unit)? = null) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/service/pic/detail", params, object :
            ReqSubscriber<List<ServicePictureAddModel>>() {
            override fun onSuccess(data: List<ServicePictureAddModel>?) {
                // With a callback the fetched list is dropped: the callback takes no argument and
                // servicePictureListLiveData is not set, so that caller cannot get the list from
                // this call.
                callback?.invoke() ?: kotlin.run {
                    servicePictureListLiveData.value = data
                }
            }
        }).submit()
    }

    /**
     * 保存图片
     */
    fun savePics(id: String?, data: List<ServicePictureAddModel>?, type: Int = 1) {
        val params = Params()
        params.put("id", id)
        // The picture list is sent as one JSON string under roomPics instead of as nested
        // parameters; a null list is passed to toJson as is.
        params.put("roomPics", data.toJson())
        postJ("v1/app/service/pic/save", params, object : ReqSubscriber<String>() {
            override fun onSuccess(s: String?) {
                // The response text is ignored; type, which is 1 unless the caller passes another
                // value, is echoed so an observer can tell which save finished. For example,
                // savePics(id, pics, 2) posts 2.
                savePicsLiveData.value = type
            }
        }.setYesToast()).submit()
    }

}
