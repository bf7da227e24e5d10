/*
 * Loads the actual-usage rows and the category list for an order and saves edited rows, each
 * through one POST whose success result is written into one of three LiveData fields for the
 * screen to observe. The load calls and save are independent of each other; a screen typically
 * observes usageListLiveData and categoryLiveData to fill its form and then calls save with the
 * edited list.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.CategoryModel
import briverel.common.model.RecordActualUsageModel

class RecordActualUsageAddVM : BaseViewModel() {

    /**
     * Created on first access by lazy, so observers and the success callbacks always share one
     * instance per view model.
     */
    val usageListLiveData: MutableLiveData<List<RecordActualUsageModel>> by lazy { MutableLiveData<List<RecordActualUsageModel>>() }
    val categoryLiveData: MutableLiveData<List<CategoryModel>> by lazy { MutableLiveData<List<CategoryModel>>() }
    val saveLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    /**获取实际使用材料列表**/
    fun getUsageList(
        orderId: String?,
        servicingType: Int
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("servicingType", servicingType)
        postJ("v1/app/service/usage/selectList", params, object :
            ReqSubscriber<List<RecordActualUsageModel>>() {
            override fun onSuccess(data: List<RecordActualUsageModel>?) {
                // A null body is posted as is, so observers must handle a null list.
                usageListLiveData.value = data
            }
        }).submit()
    }

    /**获取品类列表**/
    fun getCategoryList(orderId: String?) {
        val params = Params()
        params.put("orderId", orderId)
        // The product type is fixed here; callers of getCategoryList cannot choose it.
        params.put("productType", 3)
        postJ("v1/app/product/category/selectList", params, object :
            ReqSubscriber<List<CategoryModel>>() {
            override fun onSuccess(data: List<CategoryModel>?) {
                categoryLiveData.value = data
            }
        }).submit()
    }

    /**保存数据**/
    fun save(
        orderId: String?,
        list: List<RecordActualUsageModel>?,
        callback: (() -> Unit)? = null
    ) {
        val params = Params()
        params.put("orderId", orderId)
        // The whole list goes under one key via putList rather than one field per row.
        params.putList("usageSaveList", list)
        postJ("v1/app/service/usage/save",
            params,
            object : ReqSubscriber<String>() {
                override fun onSuccess(data: String?) {
                    // invoke returns Unit, which is never null, so the elvis branch runs only when
                    // no callback was passed; a caller that supplies a callback never sees
                    // saveLiveData change.
                    callback?.invoke() ?: kotlin.run {
                        saveLiveData.value = data
                    }
                }
            }.setYesToast()).submit()
    }
}
