/*
 * Wraps each order-workflow server call. Each method fills a Params map and posts it to a fixed
 * endpoint through postP or postJ, then passes the parsed success result to the attached
 * IOrderState view. The view is reached through getView()?, so a response that arrives while
 * getView() returns null is dropped. Several calls choose between an ordinary endpoint and a
 * repeat-order endpoint by the isRepeat flag.
 */
package com.briverel.orderform.ui.orderstate.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.model.OrderModel
import briverel.common.model.NumModel
import briverel.common.model.RepressingModel

class OrderStatePresenter: BasePresenter<IOrderState>() {


    /**
     * 我的工单列表
     * page 当前页码
     * status 工单状态
     * search 查询条件
     */
    fun getOrderList(page: Int, status: Int, tag: String, search: String?) {
        val params = Params()
        // The tag filter is sent only for status 4; for any other status the tag argument is
        // ignored even if it is non-empty.
        params.put("current", page)
        params.put("status", status)
        if(status==4){
            params.put("tag", tag)
        }
        // A null or empty search is left out entirely rather than sent as a blank value.
        if(search.isNullOrEmpty().not())
            params.put("search", search)

        postP("app/myorder/getOrderList", params, object : ReqCallBack<List<OrderModel>>() {
            // Only this request also forwards onError and onCompleted to the view, so the list
            // screen hears about failure and completion; the other calls notify the view on
            // success alone.
            override fun OnSuccess(list: List<OrderModel>) {
                getView()?.getOrderlist(list)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onCompleted()
            }
        }.setIspaging())
    }

    fun getOrderDetail(id: String, isComplete: Int?) {
        val params = Params()
        params.put("id", id)
        // isOld is always 1, while isComplete is passed as given, including null.
        params.put("isOld", 1)
        params.put("isComplete", isComplete)
        postP("app/myorder/getMyOrderDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel) {
                getView()?.getOrderDetail(value)
            }
        })
    }


    /**
     * isRepeat 是否是重复单
     */
    fun receiveWaterproofOrder(id: String?, isRepeat: Int?) {
        val params = Params()
        params.put("id", id)
        // Only isRepeat equal to 1 selects the repeat endpoint; null or any other value, such as
        // 0, falls back to receiveOrder.
        postJ(
            if(isRepeat==1){"v1/app/order/receiveOrderRepeat"}else { "v1/app/order/receiveOrder"},
             params, object : ReqCallBack<String>() {
                override fun OnSuccess(value: String) {
                    getView()?.receiveOrder()
                }
            })
    }

    /**
     * 设置服务时间
     */
    fun checkServiceTime(id: String?, serviceTime: String?, isChange: Int, isRepeat: Int?) {
        val params = Params()
        params.put("id", id)
        params.put("serviceTime", serviceTime)
        params.put("isChange",isChange)
        postJ(if(isRepeat==1){"v1/app/order/checkServiceTimeRepeat"}else { "v1/app/order/checkServiceTime"}, params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(value: String) {
                    ToastUtils.showToast("设置成功!")
                    // Posts event 14 with payload 0 before notifying the view, so other
                    // subscribers are told even if this view is gone.
                    RxBus.instance().post(14, 0)
                    getView()?.checkServiceTime()
                }
            })
    }

    fun isClearPressure(id: String?,callback:(Boolean)->Unit) {
        val params = Params()
        params.put("orderId", id)
        postJ("v1/app/order/isClearPressure",params,object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                // The result is true only when the body is exactly the string "true"; other text
                // such as "TRUE" or "1" gives false. The callback runs only from OnSuccess.
                val result = (value == "true")
                callback(result)
            }
        })
    }

    /**
     * isRepeat 是否是重复单
     */
    fun signIn(id: String?,isRepeat: Int?){
        val params = Params()
        params.put("id", id)
        postJ(if(isRepeat==1){"v1/app/order/signInRepeat"}else { "v1/app/order/signIn"}, params,
            object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                getView()?.signInSuccess()
            }
        })
    }

    fun getOrderNum() {
        postJ("v1/app/order/getOrderNum", Params(),
            object : ReqCallBack<NumModel>() {
                override fun OnSuccess(value: NumModel) {
                    getView()?.getNum(value)
                }
            })
    }

    fun assignRepeat(id: String?,serviceTime: String?){
        val params = Params()
        params.put("id", id)
        // repeatType is fixed at 2 for every assignment made through this method.
        params.put("repeatType", 2)
        params.put("serviceTime", serviceTime)
        postJ("v1/app/order/assignRepeat", params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(value: String) {
                    getView()?.assignRepeat()
                }
            })
    }

    fun getServiceRepeat(id: String?) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/order/getServiceRepeat", params, object : ReqCallBack<RepressingModel>() {
            override fun OnSuccess(t: RepressingModel) {
                getView()?.getServiceRepeatDetail(t)
            }

        })
    }
}
