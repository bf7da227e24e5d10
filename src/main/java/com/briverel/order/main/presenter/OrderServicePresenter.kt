/*
 * Builds Params for each backend endpoint and hands results to the attached IOrderService view.
 * Success handlers reach the view through a null-safe call, so results that arrive with no view
 * attached are dropped. The service-user lookups skip the view and return lists to a
 * caller-supplied lambda instead.
 */
package com.briverel.order.main.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp

class OrderServicePresenter : BasePresenter<IOrderService>() {

    /**
     * Coordinates are added only when non-null, but area is always sent. For example,
     * longitude=null and area=null sends only area="".
     */
    fun getReserveMobile(longitude: String?, latitude: String?, area: String?) {
        val params = Params()
        longitude?.also { params["longitude"] = it }
        latitude?.also { params["latitude"] = it }
        params["area"] = area ?: ""
        // type=1 is added only when both strings equal these exact texts. A differently formatted
        // version of the same point leaves it out.
        if (latitude == "30.20947527094793" && longitude == "120.21362471562527") {
            params["type"] = 1
        }
        postP("app/reserve/reserveMobile", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.getReserveMobile(model)
            }
        })
    }

    fun getUserInfoData() {
        val params = Params()
        // CommonApp.getUser() may be null, in which case the id is null.
        params["id"] = CommonApp.getUser()?.id
        postP("app/user/detail", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel?) {
                // A missing user model or mobile reaches the view as an empty string, never null.
                view?.getMobile(model?.mobile ?: "")
            }
        })
    }

    fun getOrderInfoData(id: String) {
        val params = Params()
        params["id"] = id
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<InlineServiceModel>() {
            override fun OnSuccess(data: InlineServiceModel?) {
                view?.getOrderInfoData(data)
            }
        })
    }

    fun getFieldsList() {
        val params = Params()
        postP("app/reserve/getFieldsList", params, object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(data: FieldModel?) {
                view?.getField(data)
            }
        })
    }

    fun getServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        // This endpoint takes the card under the key serviceCard. The two later lookups send the
        // same argument as service_code.
        params["serviceCard"] = serviceCard
        postP("app/servicecode/serviceUserList", params, ServiceUserListCallback(callback))
    }

    /**
     * Returns the request as an observable instead of posting it through postP, so request can
     * pair it with the detail call.
     */
    fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }

    fun getReserveDetailResponseBody(id: String): Observable<ResponseBody> {
        val params = Params()
        params["id"] = id
        return HttpProvider.createPService().post("app/reserve/getReserveDetail", params.body)
    }

    /**
     * Fetches detail and fields together through zipPost. Each typed callback then routes its half
     * to getOrderInfoData or getField on the view.
     */
    fun request(id: String) {
        zipPost(getReserveDetailResponseBody(id),
            getFieldResponseBody(),
            object : ReqCallBack<InlineServiceModel>() {
                override fun OnSuccess(model: InlineServiceModel?) {
                    view?.getOrderInfoData(model)
                }
            }, object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(model: FieldModel?) {
                    view?.getField(model)
                }
            })
    }

    fun getContactUserList(serviceCard: String?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        params["service_code"] = serviceCard
        postP("app/userContact/getContactUser", params, ContactUserListCallback(callback))
    }

    fun getManagementServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>?) -> Unit) {
        val params = Params()
        params["service_code"] = serviceCard
        postP("app/management/getServiceUser", params, ManagementServiceUserListCallback(callback))
    }
}
