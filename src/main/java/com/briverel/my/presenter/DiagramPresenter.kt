/*
 * Posts the diagram list, VR detail, pressure test and order detail requests, and forwards each
 * parsed model to the attached IDiagramView. The list and VR calls also forward onError and
 * onCompleted to the view after the base handling. The other two calls report success only.
 * Nothing is stored between calls.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.entity.OrderEntity
import com.briverel.my.view.IDiagramView
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel

class DiagramPresenter : BasePresenter<IDiagramView>() {

    /**
     * Loads a page of diagrams matching search, with the page sent as current. Unlike the paged
     * lists in the other presenters, this callback is not wrapped with setIspaging().
     */
    fun getDiagramData(search: String, page: Int) {
        val params = Params()
        params.put("search", search)
        params.put("current", page)
        postP("app/reserve/getDownloadPic", params, object : ReqCallBack<List<DiagramEntity>>() {
            override fun OnSuccess(model: List<DiagramEntity>) {
                getView()?.ontDiagramData(model)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onComplete()
            }
        })
    }

    /**
     * VR制图
     */
    fun getVrDetail(orderId: String?) {
        // orderId is put as given, null included. Both error and completion reach the view.
        val params = Params()
        params.put("orderId", orderId)
        postP("app/v20190805/myorder/vrDetail", params, object : ReqCallBack<VRMakeXModel>() {
            override fun OnSuccess(model: VRMakeXModel) {
                getView()?.getVrDetail(model)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onComplete()
            }
        })
    }


    /**
     * 压力测试
     */
    fun getPressureTestDetail(id: String?) {
        val params = Params()
        // The id argument is sent under the key orderId, not id.
        params.put("orderId", id)
        postP("app/order/pressureTest", params, object : ReqCallBack<PressureTestDetailModel>() {
            override fun OnSuccess(model: PressureTestDetailModel) {
                getView()?.getPressureTestDetail(model)
            }
        })
    }

    fun getOrderInfoData(id: String?) {
        val params = Params()
        // Here the argument is sent under the key id.
        params.put("id", id)
        postP("app/reserve/getReserveDetail", params, object : ReqCallBack<OrderEntity>() {
            override fun OnSuccess(model: OrderEntity) {
                getView()?.getOrderInfoData(model)
            }
        })
    }
}
