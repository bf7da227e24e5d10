/*
 * Loads the data an add-service screen needs by posting to server endpoints. Each result goes
 * either to the attached IAddService view or to a lambda the caller supplies. Most methods build
 * Params and post through postP with a ReqCallBack; view is read with ?. so a result that arrives
 * after the view is gone is dropped. The two ResponseBody helpers bypass postP so that request can
 * fetch the detail and the field list together.
 */
package com.briverel.order.ui.service.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.order.model.NeedOrgsModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.model.ServiceUserModel
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp

class AddServicePresenter : BasePresenter<IAddService>() {
    /**
     * Only areaName goes into the request; the possibly null result list is handed to the view's
     * getNeedOrgs.
     */
    fun getNeedOrgs(areaId: String, areaName: String) {
        val params = Params()
        params.put("areaName", areaName)
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<List<NeedOrgsModel>>() {
            override fun OnSuccess(list: List<NeedOrgsModel>?) {
                view?.getNeedOrgs(list)
            }
        })
    }

    //服务人员
    fun getServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {
        // Results go to the caller's lambda as a non-null list rather than to the view; the card
        // is sent under serviceCard, whereas the two lookups below use service_code.
        val params = Params()
        params.put("serviceCard", serviceCard)
        postP("app/servicecode/serviceUserList", params, object : ReqCallBack<List<ServiceUserModel>>() {
            override fun OnSuccess(data: List<ServiceUserModel>) {
                callback(data)
            }
        })
    }

    fun getOrderInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<InlineServiceModel>() {
            override fun OnSuccess(data: InlineServiceModel?) {
                view?.getOrderInfoData(data)
            }
        })
    }

    fun getFieldsList() {
        postP("app/reserve/getFieldsList", Params(), object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(data: FieldModel?) {
                view?.getField(data)
            }
        })
    }

    /**
     * Returns the unparsed response Observable for the field list with an empty body, leaving
     * parsing to whoever consumes it, as request does.
     */
    fun getFieldResponseBody(): Observable<ResponseBody> = HttpProvider.createPService().post("app/reserve/getFieldsList", Params().body)

    /**
     * with(Params()) makes put and body act on the same Params, so the id ends up in the posted
     * body.
     */
    fun getReserveDetailResponseBody(id: String): Observable<ResponseBody> = with(Params()) {
        put("id", id)
        HttpProvider.createPService().post("app/reserve/getReserveDetail", body)
    }

    /**
     * The detail and field-list observables go to zipPost with one callback per response in
     * matching order, so the detail reaches getOrderInfoData and the fields reach getField.
     */
    fun request(id: String) {
        zipPost(getReserveDetailResponseBody(id), getFieldResponseBody(), object : ReqCallBack<InlineServiceModel>() {
            override fun OnSuccess(model: InlineServiceModel?) {
                view?.getOrderInfoData(model)
            }
        }, object : ReqCallBack<FieldModel>() {
            override fun OnSuccess(model: FieldModel?) {
                view?.getField(model)
            }
        })

    }

    /**
     * A missing user model or mobile becomes an empty string, so getMobile never receives null.
     */
    fun getUserInfoData() {
        val params = Params()
        params.put("id", CommonApp.getUser()?.id)
        postP("app/user/detail", params, object : ReqCallBack<UserModel>() {
            override fun OnSuccess(model: UserModel?) {
                val mobile = model?.mobile ?: ""
                view?.getMobile(mobile)
            }
        })
    }

    //居民联系人
    fun getContactUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {
        // Same flow as getServiceUserList, against the user-contact endpoint.
        val params = Params()
        params.put("service_code", serviceCard)
        postP("app/userContact/getContactUser", params, object : ReqCallBack<List<ServiceUserModel>>() {
            override fun OnSuccess(data: List<ServiceUserModel>) {
                callback(data)
            }
        })
    }

    //住户
    fun getManagementServiceUserList(serviceCard: String?, callback: (List<ServiceUserModel>) -> Unit) {
        // Same as the contact lookup, against the management endpoint.
        val params = Params()
        params.put("service_code", serviceCard)
        postP("app/management/getServiceUser", params, object : ReqCallBack<List<ServiceUserModel>>() {
            override fun OnSuccess(data: List<ServiceUserModel>) {
                 callback(data)
            }
        })
    }
}
