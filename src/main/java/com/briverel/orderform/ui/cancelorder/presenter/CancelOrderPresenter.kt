/*
 * Sends the order-finishing requests for one screen. Each method fills a Params map, posts it to a
 * fixed endpoint and, on success, calls back into the attached ICancelOrder view. Callbacks go
 * through view?., so a result that arrives after the view is detached is dropped. The two
 * end-order methods also post codes 13 and 14 on RxBus before telling the view, while
 * examineCategory only notifies the view; only OnSuccess is overridden.
 */
package com.briverel.orderform.ui.cancelorder.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus

import briverel.common.model.FieldModel

/**
 * 取消订单presenter
 */
class CancelOrderPresenter : BasePresenter<ICancelOrder>() {

    /**
     * 获取现场各项信息
     */
    fun getFieldInfo() {
        // No parameters are needed, so an empty Params is posted.
        val params = Params()
        postP(
            "app/reserve/getFieldsList",
            params,
            object : ReqCallBack<FieldModel>() {
                override fun OnSuccess(t: FieldModel) {
                    view?.getFieldInfo(t)
                }
            })
    }

    /**
     * 结束订单
     */
    fun endOrder(id: String?, orderFinishStatus: Int?, orderFinishRemark: String?, leakAttachIds: String? = null) {
        val params = Params()
        params.put("id", id)
        params.put("orderFinishStatus", orderFinishStatus)
        params.put("orderFinishRemark", orderFinishRemark)
        // The key is sent only when ids are present; null or empty input leaves leakAttachIds out
        // of the request entirely.
        if (null != leakAttachIds && leakAttachIds.isNotEmpty()) {
            params.put("leakAttachIds", leakAttachIds)
        }
        postP(
            "app/myorder/endOrder",
            params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(t: String?) {
                    // Posts codes 13 and 14, each with value 1, before endOrderSuc, so RxBus
                    // subscribers are told even if the view is already detached.
                    RxBus.instance().post(13, 1)
                    RxBus.instance().post(14, 1)
                    view?.endOrderSuc()
                }
            })
    }


    /**
     * 审核分类
     */
    fun examineCategory(id: String?, orderFinishStatus: Int?, orderFinishRemark: String?, leakAttachIds: String? = null) {
        val params = Params()
        params.put("id", id)
        params.put("orderFinishStatus", orderFinishStatus)
        params.put("orderFinishRemark", orderFinishRemark)
        if (null != leakAttachIds && leakAttachIds.isNotEmpty()) {
            params.put("leakAttachIds", leakAttachIds)
        }
        postP(
            "app/v20190805/myorder/examineCategory",
            params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(t: String?) {
                    view?.examineCategorySuc()
                }
            })
    }

    /**
     * 结束订单 v1
     */
    fun endOrder1(id: String?, orderFinishStatus: Int?, orderFinishRemark: String?, leakAttachIds: String? = null) {
        // Takes the same inputs as endOrder but sends them with postJ to a versioned endpoint
        // under different keys: finishStatus, remark and unqualifiedPics.
        val params = Params()
        params.put("id", id)
        params.put("finishStatus", orderFinishStatus)
        params.put("remark", orderFinishRemark)
        if (null != leakAttachIds && leakAttachIds.isNotEmpty()) {
            params.put("unqualifiedPics", leakAttachIds)
        }
        postJ(
            "v1/app/order/submitVerify",
            params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(t: String?) {
                    RxBus.instance().post(13, 1)
                    RxBus.instance().post(14, 1)
                    view?.endOrderSuc()
                }
            })
    }

}
