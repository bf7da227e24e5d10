/*
 * Fetches the service people an order can go to and submits the chosen one, picking the plain or
 * repeat endpoint from repeatType and passing results to the attached IAssignOrder view.
 */
package com.briverel.orderform.ui.assignorder.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.AssignOrderModel
import com.briverel.orderform.model.AssignOrderXModel

class AssignOrderPresenter : BasePresenter<IAssignOrder>() {
    /**
     * @param  repeatType       0-普通订单，其他走 Repeat 接口
     */
    fun getServiceByOrgArea(orderId: String?, isChangeAssign: Int, repeatType: Int) {
        val params = Params()
        params.put("id", orderId)
        params.put("isChangeAssign", isChangeAssign)
        // Any repeatType other than 0, such as 2, goes to the repeat endpoint.
        postJ(if (repeatType==0) "v1/app/order/getServicePerson" else "v1/app/order/getServicePersonRepeat", params, object : ReqCallBack<AssignOrderXModel>() {
            override fun OnSuccess(data: AssignOrderXModel?) {
                view?.getServiceByOrgArea(data)
            }

            override fun onError(e: Throwable?) {
                // The base error handling runs before the view is told.
                super.onError(e)
                view?.onError()
            }
        })
    }

    /**
     * 分单
     */
    fun orderAssign(orderId: String?, isChangeAssign: Int, model: AssignOrderModel, repeatType: Int) {
        val params = Params()
        params.put("id", orderId)
        params.put("servicePerson", model.id)
        params.put("isChangeAssign", isChangeAssign)
        params.put("serviceType", model.serviceType)
        // The field is sent only when repeatType is exactly 1, so a value of 2 reaches the repeat
        // endpoint without it.
        if (repeatType==1) params.put("repeatType", repeatType)
        postJ(if (repeatType==0) "v1/app/order/assign" else "v1/app/order/assignRepeat", params, object : ReqCallBack<String>() {
            override fun OnSuccess(data: String?) {
                // The view receives the isChangeAssign flag it passed in, not the response body.
                view?.assignSuc(isChangeAssign)
            }
        })
    }
}
