/*
 * Sends the subsidy detail screen's three POST requests and reacts only when each succeeds.
 * Details and the apply check are handed back to the view. A decline shows a toast, posts a bus
 * event and closes the screen through context.
 */
package com.briverel.orderform.ui.subsidydet.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.model.OrderInfoModel

class SubsidyDetPresenter : BasePresenter<ISubsidyDet>() {

    fun getInfo(id: String) {
        val params = Params()
        params.put("id", id)
        params.put("isOld", 1)
        postP("app/myorder/getMyOrderDetail", params, object : ReqCallBack<OrderInfoModel>() {
            override fun OnSuccess(value: OrderInfoModel) {
                // view is read with ?. so a reply that arrives with no attached view is dropped.
                view?.getInfo(value)
            }
        })
    }

    fun cancelSubsidy(id: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", 1)
        postP("app/moneySubsidy/notSubsidy", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                ToastUtils.showToast("取消成功")
                // Bus event 8194 with an empty payload goes out before the screen is finished.
                RxBus.instance().post(8194, "")
                context.finish()
            }
        })
    }

    fun checkSubsidyApply(id: String) {
        val params = Params()
        params.put("id", id)
        params.put("type", 1)
        postP("app/moneySubsidy/checkSubsidyApply", params, object : ReqCallBack<String>() {
            override fun OnSuccess(value: String) {
                view?.checkSubsidyApply()
            }
        })
    }
}
