/*
 * Drives the order screens: paged order lists, order detail, pressure test and picture details,
 * cancellation and process logs. Each method builds Params, posts them and hands the parsed result
 * to an IOrderView callback. The two list loaders also forward errors and completion to the view.
 * Process logs come from three sources: the reserve order log, the management order log and the
 * points review records. All three arrive through onProcessData, so that view method must handle
 * each of them.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.entity.OrderSgModel
import com.briverel.my.view.IOrderView
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel

class OrderPresenter : BasePresenter<IOrderView>() {

    /**
     * status and page are sent as status and current. This endpoint takes the search text under
     * search, while the plumber list sends it as keyword.
     */
    fun getOrderData(status: String, page: Int, search: String? = null) {
        val params = Params()
        params["status"] = status
        params["current"] = page
        params["search"] = search
        postP("app/reserve/getReserveList", params, object : ReqCallBack<List<OrderEntity>>() {
            override fun OnSuccess(model: List<OrderEntity>) {
                view?.onOrderData(model)
            }

            // Calls super before view?.onError(), so the base class's handling runs first.
            // onCompleted below keeps the same order, and the plumber list repeats both overrides.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        }.setIspaging())
    }

    /**
     * Example: status "0" leaves status out of params, and "2" sends status=2. null is not "0", so
     * the assignment runs with a null value.
     */
    fun getPlumberOrdersData(status: String?, page: Int, search: String? = null) {
        val params = Params()
        // "0" means all orders, so no status filter is sent
        if (status != "0") {
            params["status"] = status
        }

        params["current"] = page
        params["keyword"] = search
        postJ("v1/app/order/plumberOrders", params, object : ReqCallBack<List<OrderSgModel>>() {
            override fun OnSuccess(model: List<OrderSgModel>) {
                view?.onOrderSgData(model)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        }.setIspaging().setKey("list"))
    }

    fun getOrderInfoData(id: String) {
        val params = Params()
        params["id"] = id
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<OrderEntity>() {
            override fun OnSuccess(model: OrderEntity) {
                view?.onOrderInfoData(model)
            }
        })
    }

    fun getPressureTestDetail(id: String?) {
        val params = Params()
        // The id argument is sent as orderId here, while the other detail calls in this class send
        // it as id.
        params["orderId"] = id
        postP("app/order/pressureTest", params, object : ReqCallBack<PressureTestDetailModel>() {
            override fun OnSuccess(model: PressureTestDetailModel) {
                view?.getPressureTestDetail(model)
            }
        })
    }

    fun getOrderCancelData(id: String) {
        val params = Params()
        params["id"] = id
        postP("app/reserve/cancelReserveOrder", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onOrderCancelData(model)
            }
        })
    }

    fun getOrderProcessData(id: String?, type: Int) {
        // type 0 reads the reserve order log. Any other value, for example 1, reads the management
        // order log with the same id parameter.
        val url = if (type == 0) "app/reserve/orderLog" else "app/management/orderLog"
        val params = Params()
        params["id"] = id
        postP(url, params, object : ReqCallBack<List<OrderProcessEntity>>() {
            override fun OnSuccess(model: List<OrderProcessEntity>) {
                view?.onProcessData(model)
            }
        })
    }

    fun getPointsProcessData(scoreSubsidyId: String?) {
        val params = Params()
        params["scoreSubsidyId"] = scoreSubsidyId
        postJ("v1/app/scoreSubsidy/getReviewRecordList", params, object : ReqCallBack<List<OrderProcessEntity>>() {
            override fun OnSuccess(model: List<OrderProcessEntity>) {
                view?.onProcessData(model)
            }
        })
    }

    fun getOrderPictureList(id: String?) {
        val params = Params()
        params["id"] = id
        postJ("v1/app/servicepic/detail", params, object : ReqCallBack<ServicePictureDetailModel>() {
            override fun OnSuccess(model: ServicePictureDetailModel) {
                view?.getOrderPictureList(model)
            }
        })
    }
}
