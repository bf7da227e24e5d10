/*
 * Posts order-overview and card-detail requests keyed by an order id; each ReqCallBack's OnSuccess
 * passes back the parsed model, possibly null. The overview result goes to the attached
 * IPressureTest view, while card detail goes to a lambda the caller supplies, so that path never
 * reads the view.
 */
package com.briverel.orderform.ui.pressuretest.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.OrderOverviewModel
import briverel.common.model.CardDetailModel

class PressureTestPresenter : BasePresenter<IPressureTest>()
{
    fun getOrderOverview(orderId: String?)
    {
        val params = Params()
        params.put("orderId", orderId)
        postP("app/order/orderOverview", params,
                object : ReqCallBack<OrderOverviewModel>()
                {
                    override fun OnSuccess(data: OrderOverviewModel?)
                    {
                        // The safe call drops the result if no view is attached when the response
                        // arrives.
                        getView()?.getOrderOverview(data)
                    }
                })
    }

    fun getCardDetail(orderId: String?, callback: (CardDetailModel?) -> Unit)
    {
        val params = Params()
        // The order id is sent under the key "id" here, not "orderId".
        params.put("id", orderId)
        postJ("v1/app/dran/service/cardDetail", params,
                object : ReqCallBack<CardDetailModel>()
                {
                    override fun OnSuccess(data: CardDetailModel?)
                    {
                        callback(data)
                    }
                })
    }

}
