/*
 * Presenter that fetches an order's detail, its pressure-test detail and its service report, and
 * hands each successful result to the attached ITestSituation view. Each method builds a Params
 * set and posts it. Only the success path is forwarded, and the getView() safe call drops the
 * result if no view is attached when the reply arrives.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.TestSituationModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel

class TestSituationPresenter : BasePresenter<ITestSituation>() {


    /**
     * Type 0 selects the my-order detail endpoint, and any other value (for example 1) selects the
     * management detail endpoint; isComplete is sent here but not by
     * UploadPipeImagePresenter.getInfo.
     */
    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        params.put("isOld", 1)
        params.put("isComplete", true)
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail", params, object :
                ReqCallBack<TestSituationModel>() {
            override fun OnSuccess(model: TestSituationModel) {
                getView()?.getInfo(model)
            }

        })
    }

    fun getPressureTestDetail(id: String?) {
        val params = Params()
        params.put("orderId", id)
        postP("app/order/pressureTest", params, object :
            ReqCallBack<PressureTestDetailModel>() {
            override fun OnSuccess(model: PressureTestDetailModel) {
                getView()?.getPressureTestDetail(model)
            }
        })
    }

    /**获取服务报告**/
    fun getServiceReportDetail(id: String?) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/servicepic/detail", params, object :
            ReqCallBack<ServicePictureDetailModel>() {
            override fun OnSuccess(model: ServicePictureDetailModel) {
                getView()?.getServiceReportDetail(model)
            }

        })
    }
}
