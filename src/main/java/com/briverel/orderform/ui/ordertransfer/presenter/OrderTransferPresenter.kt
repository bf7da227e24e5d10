/*
 * Sends the order-transfer requests and hands each successful response to the attached
 * IOrderTransfer view. Each method builds a Params map from its arguments, posts it to a fixed
 * endpoint and, in OnSuccess, calls the matching view callback; only the success path is handled
 * here.
 */
package com.briverel.orderform.ui.ordertransfer.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.NeedOrgsModel
import com.briverel.orderform.model.OrderTransferParamModel

class OrderTransferPresenter : BasePresenter<IOrderTransfer>() {

    //转预约
    fun orderChange(
            id: String?,
            orgId: String?,
            customerProvinceText: String?,
            customerCityText: String?,
            customerAreaText: String?) {
        // No argument is checked for null or empty before it is added to the request.
        val params = Params()
        params.put("id", id)
        params["orgId"] = orgId
        params["customerProvinceText"] = customerProvinceText
        params["customerCityText"] = customerCityText
        params["customerAreaText"] = customerAreaText
        postP("app/management/orderChange", params, object : ReqCallBack<String?>() {

            override fun OnSuccess(str: String?) {
                // The safe call skips the callback when no view is attached, so a response
                // arriving after detachment is dropped.
                getView()?.orderChangeSuc()
            }
        })
    }

    //获取内部客服
    fun getNeedOrgs(areaId: String, areaName: String) {
        val params = Params()
        params["areaId"] = areaId
        params["areaName"] = areaName
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<MutableList<NeedOrgsModel?>?>() {

            override fun OnSuccess(list: MutableList<NeedOrgsModel?>?) {
                getView()?.getNeedOrgs(list)
            }
        })
    }

    //获取转预约前借检测单详情
    fun getReservationDetail(id: String?) {
        val params = Params()
        params["id"] = id
        // Unlike the other two requests this goes through postJ; the result is parsed as an
        // OrderTransferParamModel and reaches the view through getOrderDetail, which does nothing
        // unless overridden.
        postJ("v1/app/order/getReservationDetail", params, object : ReqCallBack<OrderTransferParamModel?>() {
            override fun OnSuccess(list: OrderTransferParamModel?) {
                getView()?.getOrderDetail(list)
            }
        })

    }
}
