/*
 * Loads and saves the material list of one order. queryMaterials sends the orderId and posts the
 * returned MaterialInfoModel to queryMaterialsLiveData. save sends the whole model and reports the
 * result either to the given callback or to saveLiveData, never to both. Both requests go through
 * postJ with a ReqSubscriber and submit.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import briverel.common.model.MaterialInfoModel

class MaterialInfoAddVM : BaseViewModel() {

    //查询工单材料信息
    val queryMaterialsLiveData: MutableLiveData<MaterialInfoModel> by lazy { MutableLiveData() }

    //保存材料信息
    val saveLiveData: MutableLiveData<String> by lazy { MutableLiveData() }

    /**
     * 查询材料信息
     */
    fun queryMaterials(orderId: String?) {
        val requestParams = Params().apply {
            put("orderId", orderId)
        }
        val observer = object : ReqSubscriber<MaterialInfoModel>() {
            override fun onSuccess(data: MaterialInfoModel?) {
                // A null body is posted as null, so observers must handle a missing material
                // record.
                queryMaterialsLiveData.value = data
            }
        }.setYesToast()
        postJ("v1/app/order/queryMaterials", requestParams, observer).submit()
    }

    /**
     * 保存材料信息
     */
    fun save(params: MaterialInfoModel?, callback: (() -> Unit)? = null) {
        val requestParams = Params().apply {
            putModel(params)
        }
        val observer = object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {
                // The callback takes no arguments, so a caller that passes one cannot see the
                // server's string. Without a callback, a null body is posted as null.
                if (callback != null) {
                    callback.invoke()
                } else {
                    saveLiveData.value = data
                }
            }
        }.setYesToast()
        postJ("v1/app/order/addMaterial", requestParams, observer).submit()
    }
}
