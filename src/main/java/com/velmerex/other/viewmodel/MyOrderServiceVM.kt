/*
 * Wraps the reserve, user, service-code, contact and management endpoints behind one view model,
 * pairing each request path with a Params map and a ReqSubscriber. The field list and order detail
 * publish into lazily created LiveData and return the unsubmitted ZipModel, so the caller decides
 * when the request is sent. Every other method submits at once and answers through a callback.
 * Each callback is invoked only from onSuccess, so a failed request never reaches it.
 */
package com.velmerex.other.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp

class MyOrderServiceVM : BaseViewModel() {
    /**
     * Holds the last field list from getFieldsList. It stays unset until the returned ZipModel is
     * submitted and succeeds.
     */
    val fieldListLiveData by lazy { MutableLiveData<FieldModel>() }

    val orderDetailLiveData by lazy { MutableLiveData<InlineServiceModel>() }

    /**
     * Unlike the callback methods below, this does not call submit. fieldListLiveData only changes
     * after the caller submits the returned ZipModel.
     */
    fun getFieldsList(): ZipModel<FieldModel> {
        return postP<FieldModel>("app/reserve/getFieldsList", Params(), object : ReqSubscriber<FieldModel>() {
            override fun onSuccess(data: FieldModel?) {
                fieldListLiveData.value = data
            }
        })
    }

    fun getOrderDetail(id: String?): ZipModel<InlineServiceModel> {
        val params = Params()
        // A null id is still put under the "id" key rather than being left out.
        params["id"] = id
        return postP<InlineServiceModel>("app/reserve/getReserveDetail", params, object : ReqSubscriber<InlineServiceModel>() {
            override fun onSuccess(data: InlineServiceModel?) {
                orderDetailLiveData.value = data
            }
        })
    }

    /**
     * 检测当前登录用户手机号
     */
    fun checkMobile(callback: (mobile: String?) -> Unit) {
        val param = Params()
        // Reads the logged-in user's id. With no user the id is null and the detail request is
        // still sent.
        param["id"] = CommonApp.getUser()?.id
        postP<UserModel>("app/user/detail", param, object : ReqSubscriber<UserModel>() {
            override fun onSuccess(model: UserModel?) {
                // Only the mobile field of the returned user is passed on. It is null when the
                // model or its mobile is missing.
                callback.invoke(model?.mobile)
            }
        }).submit()
    }

    fun getReserveMobile(area: String? = null, callback: (mobile: String?) -> Unit) {
        val param = Params()
        // A null area is sent as an empty string, so the area key is always present.
        param["area"] = area ?: ""
        // Only an exact match on this area string selects type 1. For example, area "330108" sends
        // type 1, while area null sends area "" with type 2, as does any other value.
        if (area == "330108") {
            param["type"] = 1
        } else {
            param["type"] = 2
        }
        postP<String>("app/reserve/reserveMobile", param, object : ReqSubscriber<String>() {
            override fun onSuccess(mobile: String?) {
                callback.invoke(mobile)
            }
        }).submit()
    }

    /**
     * 地理位置判断客服电话
     */
    fun getReserveMobile(longitude: String?, latitude: String?, area: String?, callback: (mobile: String?) -> Unit) {
        val param = Params()
        // Coordinates are added only when present, so with both null the request carries only
        // type. Type is fixed at 1 here, whatever the location.
        if (longitude != null) {
            param["longitude"] = longitude
        }
        if (latitude != null) {
            param["latitude"] = latitude
        }
        param["type"] = 1
        postP<String>("app/reserve/reserveMobile", param, object : ReqSubscriber<String>() {
            override fun onSuccess(mobile: String?) {
                callback.invoke(mobile)
            }
        }).submit()
    }

    /**
     * 获取服务用户列表
     */
    fun getServiceUserList(serviceCard: String?, serviceType: Int?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        // serviceType is passed through unchanged, including null.
        params["serviceCard"] = serviceCard
        params["serviceType"] = serviceType
        postP<List<ServiceUserModel>>("app/servicecode/serviceUserList", params, object : ReqSubscriber<List<ServiceUserModel>>() {
            override fun onSuccess(data: List<ServiceUserModel>?) {
                callback.invoke(data)
            }
        }.setYesToast()).submit()
    }


    /**
     * 获取联络员列表
     */
    fun getContactUserList(serviceCard: String?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        // The serviceCard argument goes out under the key service_code, not serviceCard as in
        // getServiceUserList.
        params["service_code"] = serviceCard
        postP<List<ServiceUserModel>>("app/userContact/getContactUser", params, object : ReqSubscriber<List<ServiceUserModel>>() {
            override fun onSuccess(data: List<ServiceUserModel>?) {
                callback.invoke(data)
            }
        }.setYesToast()).submit()
    }

    /**
     * 获取管理服务用户列表
     */
    fun getManagementServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        params["service_code"] = serviceCard
        postP<List<ServiceUserModel>>("app/management/getServiceUser", params, object : ReqSubscriber<List<ServiceUserModel>>() {
            override fun onSuccess(data: List<ServiceUserModel>?) {
                callback.invoke(data)
            }
        }.setYesToast()).submit()
    }
}
