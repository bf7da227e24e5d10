/*
 * Posts order-detail requests through BasePresenter.postP and sends each success back to the
 * attached IOrderDetail view. Setting the service time does not use the view: it shows a toast,
 * broadcasts an RxBus event and finishes the context. OnFailed is not overridden in any of these
 * callbacks, so failures go to ReqCallBack's own handling.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class OrderDetailPresenter : BasePresenter<IOrderDetail>() {

    fun getInfo(id : String) {

        val params = Params().apply {
            put("id", id)
            // The detail request always sends isOld as 1 together with the id.
            put("isOld",1)
        }
        postP("app/myorder/getMyOrderDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel?) {
                getView()?.getInfo(value)
            }
        })

    }

    // 接单
    fun receiveOrder(id : String) {

        val params = Params().apply {
            put("id", id)
        }
        postP("app/myorder/receiveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                getView()?.receiveOrder()
            }
        })

    }

    fun orderServiceTime(id : String,visitServiceTime : String){
        val params = Params().apply {
            put("id", id)
            put("visitServiceTime",visitServiceTime)
        }
        postP("app/myorder/orderServiceTime",params,object :ReqCallBack<String>(){
            override fun OnSuccess(value: String?) {
                ToastUtils.showToast("设置成功!")
                // Event code 14 with value 1 lets RxBus subscribers react to the new service time.
                // It is posted before finish, so it goes out while this screen is still active.
                RxBus.instance().post(14, 1)
                context.finish()
            }
        })
    }

}
