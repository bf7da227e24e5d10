/*
 * Loads an order's detail, and optionally the field list, for the order-info screen and passes the
 * results to the attached IOrderInfo view. getInfo posts through the base class and reports only
 * the detail. request instead builds raw ResponseBody observables for both calls and hands them to
 * zipPost, with one typed callback each. Every callback reaches the view through a safe call, so a
 * detached view receives nothing.
 */
package com.briverel.orderform.ui.orderinfo.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.OrderInfoModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import briverel.common.model.FieldModel

class OrderInfoPresenter : BasePresenter<IOrderInfo>() {

    /**
     * A type of 0 selects the personal order endpoint and any other value selects the management
     * one, so type 2 posts to getManagementDetail.
     */
    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        params.put("isOld", 1)
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            params, object : ReqCallBack<OrderInfoModel>() {
                override fun OnSuccess(model: OrderInfoModel) {
                    view?.getInfo(model)
                }
            })
    }

    /**
     * Builds the same request as getInfo but returns the unsubscribed observable so request can
     * combine it, so keep its params and endpoint choice in step with getInfo.
     */
    fun getInfoResponseBody(type: Int, id: String): Observable<ResponseBody> {
        val params = Params()
        params.put("id", id)
        params.put("isOld", 1)
        return HttpProvider.createPService().post(
            if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail",
            params.body
        )
    }

    fun getFieldResponseBody(): Observable<ResponseBody> {
        val params = Params()
        return HttpProvider.createPService().post("app/reserve/getFieldsList", params.body)
    }

    // Loads the field list and the order detail together and delivers each to the view.
    fun request(type: Int, id: String) {
        // The callbacks follow the order of the observables: the field callback comes first and
        // the detail callback second.
        zipPost(
            getFieldResponseBody(),
            getInfoResponseBody(type, id),
            object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(model: FieldModel?) {
                    view?.getField(model)
                }
            },
            object : ReqCallBack<OrderInfoModel>() {
                override fun OnSuccess(model: OrderInfoModel) {
                    view?.getInfo(model)
                }
            }
        )
    }
}
