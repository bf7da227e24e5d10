/*
 * Builds request parameters for listing, cancelling and reviewing work orders, posts them, and
 * passes the outcomes to the attached IWorkOrderState view. Listing and orderExaminePhp use postP,
 * while cancelOrderForm and orderExamine use postJ. Every callback reaches the view through a
 * nullable reference, so nothing is called when no view is set. Only the list request passes
 * errors and completion on to the view.
 */
package com.briverel.orderform.ui.workstate.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.WorkOrderModel

class WorkOrderStatePresenter:BasePresenter<IWorkOrderState>() {

    fun getManagementList(page:Int,status:Int,tag:String?,search:String?) {
        val params = Params()
        params.put("current",page)
         params.put("status",status)
        // The tag is sent only for status 6 with a non-null tag; for example, status 3 with tag
        // "x" sends only current and status.
        if (status == 6 && tag != null) {
            params.put("tag", tag)
        }
        // Null and empty search strings both leave the search key out.
        if(search.isNullOrEmpty().not()){
            params.put("search" , search)
        }
        // Errors and completion run the base handling first and then notify the view; setIspaging
        // is applied to the callback before it is posted.
        postP("app/management/getManagementList", params, object : ReqCallBack<List<WorkOrderModel>>() {
            override fun OnSuccess(list: List<WorkOrderModel>) {
                view?.getManagementList(list)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }

        }.setIspaging())
    }

    /**
     * Tag 2 is sent unless the caller passes another value; on success a toast is shown before the
     * view is told.
     */
    fun cancelOrderForm(id:String,orderCancelReson:String,tag:Int=2){
        val params = Params()
        params.put("id" , id)
        params.put("reason" , orderCancelReson)
        params.put("tag" , tag)
        postJ("v1/app/order/cancel", params ,object: ReqCallBack<String>(){
            override fun OnSuccess(value: String?) {
                ToastUtils.showToast("取消成功")
                view?.cancelOrderSuc()
            }
        })
    }
    /**
     * 審核
     * @id 申請單ID
     * @isAgree 是否通過 2拒绝
     * @reason 拒絕理由
     */
    fun orderExamine(id: String, isAgree: Int, reason: String = "") {
        val params = Params()
        params.put("id", id)
        params.put("pass", isAgree)
        // The refusal reason is sent as remark only when isAgree is 2; any other value sends just
        // id and pass.
        if (isAgree == 2) {
            params.put("remark", reason)
        }
        postJ("v1/app/order/orderVerify", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                view?.orderExamineSuc()
            }
        })
    }
    /**
     * 审核
     * @id 申请单ID
     * @isAgree 是否通过 2拒绝
     * @reason 拒绝理由
     */
    fun orderExaminePhp(id: String, isAgree: Int, reason: String = "") {
        val params = Params()
        params.put("id", id)
        params.put("isAgree", isAgree)
        // This follows the same rule as orderExamine, but under the keys isAgree and reason, and
        // it posts to a different endpoint.
        if (isAgree == 2) {
            params.put("reason", reason)
        }
        postP("app/management/orderExamine", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                view?.orderExamineSuc()
            }
        })
    }

}
