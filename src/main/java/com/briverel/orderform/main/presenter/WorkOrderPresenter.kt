/*
 * Two requests whose results go back to the attached view. If the view is null, each result is
 * dropped silently.
 */
package com.briverel.orderform.main.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import briverel.common.model.NumModel

class WorkOrderPresenter : BasePresenter<IWorkOrder>() {

    fun getPermission() {
        // Posts type 2 to the rules endpoint and passes the returned permission codes to the view.
        postP(
            "app/role/getRules",
            Params().apply { put("type", 2) },
            object : ReqCallBack<List<String>>() {
                override fun OnSuccess(value: List<String>) {
                    this@WorkOrderPresenter.view?.getPermission(value)
                }
            }.setIspaging().setKey("arrRule")
        )
    }


    fun getOrderNum(){
        // Posts with empty params and forwards the possibly null count model; UI loading is hidden
        // for this call.
        postJ(
            "v1/app/scoreSubsidy/queryVerifyNum",
            Params(),
            object : ReqCallBack<NumModel>() {
                override fun OnSuccess(value: NumModel?) {
                    this@WorkOrderPresenter.view?.getNum(value)
                }
            }.setHideUILoading()
        )
    }

}
