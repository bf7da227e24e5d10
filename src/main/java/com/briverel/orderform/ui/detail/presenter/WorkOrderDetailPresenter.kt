/*
 * Drives the work order detail screen. It loads management detail, cancels a work order and
 * submits order or score-subsidy reviews. Loads and reviews report back through the
 * IWorkOrderDetail view. Cancel reports nothing to the view: it shows a toast, posts RxBus event
 * 11 with value 1 and finishes the context.
 */
package com.briverel.orderform.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class WorkOrderDetailPresenter : BasePresenter<IWorkOrderDetail>() {

    fun getInfo(id : String, isComplete : Int?) {

        val params = Params().apply {
            put("id", id)
            put("isOld",1)
            // isComplete is sent only when it equals 1; null or any other value leaves the key
            // out.
            if (isComplete == 1) put("isComplete",isComplete)
        }
        postP("app/management/getManagementDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel?) {
                getView()?.getInfo(value)
            }
        })

    }

    // 取消工单
    fun cancelOrderForm(id : String, orderCancelReson : String) {

        val params = Params().apply {
            put("id", id)
            put("reason", orderCancelReson)
            // Besides id and reason, the cancel request always carries tag 2 and goes through
            // postJ instead of postP.
            put("tag",2)
        }
        postJ("v1/app/order/cancel", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                ToastUtils.showToast("取消成功")
                RxBus.instance().post(11, 1)
                context.finish()
            }
        })

    }

    // 审核
    fun orderExamine(id : String, isAgree : Int, reason : String = "") {

        val params = Params().apply {
            put("id", id)
            put("pass", isAgree)
            // A remark is attached only when isAgree is 2; for any other value, reason is not sent
            // at all.
            if (isAgree == 2) put("remark", reason)

        }
        postJ("v1/app/order/orderVerify", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                getView()?.orderExamineSuc()
            }
        })

    }

    //分值补贴 审核
    fun scoreSubsidyExamine(id: String?,confirmResult:Int,note: String?,type:Int){
        val params = Params().apply {
            put("id", id)
            put("confirmResult", confirmResult)
            // note is sent only when confirmResult is 2; otherwise just id and confirmResult go
            // out.
            if(confirmResult == 2)put("note",note)
        }
        var url = ""
        // type 1 selects the confirm endpoint and any other type selects the verify endpoint. For
        // example, type 1 with confirmResult 2 posts id, 2 and note to
        // v1/app/scoreSubsidy/confirm.
        if(type == 1){
            url = "v1/app/scoreSubsidy/confirm"
        }else{
            url = "v1/app/scoreSubsidy/verify"
        }
        postJ(url, params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String?) {
                // This is the same view callback that orderExamine uses, so the view cannot tell
                // which review succeeded.
                getView()?.orderExamineSuc()
            }
        })
    }
}
