/*
 * Drives the order base-info form. Each method builds a Params map, sends it with the base view
 * model's postP or postJ helper and a ReqSubscriber, and then calls submit. Results reach the UI
 * through one of the lazily created LiveData fields. Where a method takes a callback and the
 * caller passes one, the result goes only to that callback, so that LiveData is not updated. The
 * two product lookups report only through their callbacks.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.MaterialPrdModel
import com.velmerex.waterproof.model.OrgUserModel
import com.velmerex.waterproof.model.SpecialPrdModel
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import briverel.common.model.FieldModel
import briverel.common.model.ServiceCodeModel

class BaseInfoAddVM : BaseViewModel() {

    //详情信息
    val detailInfoLiveData: MutableLiveData<BaseInfoOtherModel> by lazy { MutableLiveData() }

    //检维修信息字段
    val fieldLiveData: MutableLiveData<FieldModel> by lazy { MutableLiveData() }

    //获取联系人
    val orgUserContactLiveData: MutableLiveData<List<OrgUserModel>> by lazy { MutableLiveData() }

    //保存信息(0:暂存，1：保存并提交，2：修改检修单)
    val saveLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    //服务码查询信息
    val serviceCodeLiveData: MutableLiveData<ServiceCodeModel> by lazy { MutableLiveData() }

    /**
     * 查询详情信息
     * @param type 0: 我的工单详情，其他: 管理详情
     */
    fun getDetailInfo(orderId: String?, type: Int) {
        // isOld is sent as 1 on every detail request, whatever the type.
        val requestParam = Params().apply {
            put("id", orderId)
            put("isOld", 1)
        }
        // Any type other than 0, for example 1 or 2, selects the management endpoint.
        val url =
            if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail"
        postP(url, requestParam, object : ReqSubscriber<BaseInfoOtherModel>() {
            override fun onSuccess(data: BaseInfoOtherModel?) {
                // A null body is posted as null, so observers must handle a missing detail.
                detailInfoLiveData.value = data
            }
        }).submit()
    }

    /**
     * 检维修信息字段
     */
    fun getField() {
        val requestParam = Params()
        val subReq = object : ReqSubscriber<FieldModel>() {
            override fun onSuccess(data: FieldModel?) {
                fieldLiveData.value = data
            }
        }.setYesToast()
        postP("app/reserve/getFieldsList", requestParam, subReq).submit()
    }

    /**
     * 获取联系人信息
     * @param orgId 机构id
     */
    fun getOrgUserContact(orgId: String?, keyword: String? = null, callback: ((List<OrgUserModel>) -> Unit)? = null) {
        val requestParam = Params().apply {
            put("orgId", orgId)
            // The keyword is left out when it is null or empty, so such a search sends only orgId.
            if (!keyword.isNullOrEmpty()) {
                put("keyword", keyword)
            }
        }
        val subReq = object : ReqSubscriber<List<OrgUserModel>>() {
            override fun onSuccess(data: List<OrgUserModel>?) {
                // With a callback, a null body becomes an empty list and orgUserContactLiveData
                // stays untouched. Without one, a null body is posted to the LiveData as null.
                if (callback != null) {
                    callback.invoke(data ?: emptyList())
                } else {
                    orgUserContactLiveData.value = data
                }
            }
        }.setYesToast()
        postP("app/userContact/orgUserContact", requestParam, subReq).submit()
    }

    /**
     * @param type 0:暂存，1：保存并提交，2：修改检维修单
     */
    fun save(params: BaseInfoOtherModel?, type: Int, editTag: String? = null) {
        val requestParam = Params()
        // This clears productsUse on the caller's own model object before it is sent, so the field
        // stays null in that object afterwards.
        params?.plumberInfo?.let {
            it.productsUse = null
        }
        requestParam.putModel(params)
        // isInput is always 1. editTag is sent as the constant 1 whenever a non-empty tag is
        // given; the tag's own text is never sent.
        requestParam.put("isInput", 1)
        if (!editTag.isNullOrEmpty()) {
            requestParam.put("editTag", 1)
        }

        val subReq = object : ReqSubscriber<String>() {
            override fun onSuccess(data: String?) {

                // Trace: type 0 shows the toast and posts 0. Type 1 shows the toast, sends the
                // RxBus event and posts 1. Type 2 skips both and only posts 2.
                if (type != 2) {
                    ToastUtils.showToast("保存成功")
                }
                if (type == 1) {
                    //工单保存成功
                    RxBus.instance().post(16, 1)
                }
                // The save mode is posted rather than the server's string response, so observers
                // branch on the mode.
                saveLiveData.value = type
            }
        }
        // The subscriber overrides only onSuccess, so this code never sets saveLiveData when a
        // save fails.
        postP("app/v20190805/myorder/orderDetailEntry", requestParam, subReq).submit()
    }

    /**
     * 查询服务码
     * @param callback 1：查询成功 2：接口异常
     */
    fun getServiceCodeInfo(orderId: String?, serviceCode: String?, callback: ((Int) -> Unit)? = null) {
        val requestParam = Params().apply {
            put("serviceCode", serviceCode)
            put("orderId", orderId)
        }
        val subReq = object : ReqSubscriber<ServiceCodeModel>() {
            override fun onSuccess(data: ServiceCodeModel?) {
                val hint = data?.hint
                // A non-empty hint from the server is shown as a toast even on success, before the
                // result is delivered.
                if (!hint.isNullOrEmpty()) {
                    ToastUtils.showToast(hint)
                }

                if (callback != null) {
                    callback.invoke(1)
                } else {
                    serviceCodeLiveData.value = data
                }
            }

            // On a failed response the callback gets 2. Without a callback, the LiveData is set to
            // null, replacing any earlier service-code result.
            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                if (callback != null) {
                    callback.invoke(2)
                } else {
                    serviceCodeLiveData.value = null
                }
            }

            // On an error, only a callback hears about it. serviceCodeLiveData keeps its previous
            // value, unlike in onFailed.
            override fun onError(e: Throwable?, message: String?) {
                super.onError(e, message)
                callback?.invoke(2)
            }
        }.setYesToast()
        postJ("app/servicecode/getServiceCodeInfo", requestParam, subReq).submit()
    }

    /**
     * 获取产品
     */
    fun getProductList(orgId: String?, type: Int, callback: (productList: List<SpecialPrdModel>) -> Unit) {
        val requestParam = Params().apply {
            put("orgId", orgId)
            // The type argument is sent unchanged as productTypeId.
            put("productTypeId", type)
        }
        val subReq = object : ReqSubscriber<List<SpecialPrdModel>>() {
            override fun onSuccess(data: List<SpecialPrdModel>?) {
                // A null list becomes an empty list, so the callback always gets a non-null list.
                // There is no failure override here, so this code never calls the callback on
                // failure.
                callback(data ?: emptyList())
            }
        }
        postJ("v1/app/product/getProduct", requestParam, subReq).submit()
    }

    /**
     * 材料提报订单查询产品类别
     *
     * @param orderId orderId
     * @param productType productType
     * @param callback callback
     */
    fun getMaterialPrdList(orderId: String?, productType: Int?, callback: (List<MaterialPrdModel>) -> Unit) {
        val requestParams = Params().apply {
            put("orderId", orderId)
            put("productType", productType)
        }
        val observer = object : ReqSubscriber<List<MaterialPrdModel>>() {
            override fun onSuccess(data: List<MaterialPrdModel>?) {
                // As with getProductList, a null body becomes an empty list, and the callback is
                // called only on success.
                callback(data ?: emptyList())
            }
        }
        postJ("v1/app/product/category/selectList", requestParams, observer).submit()
    }
}
