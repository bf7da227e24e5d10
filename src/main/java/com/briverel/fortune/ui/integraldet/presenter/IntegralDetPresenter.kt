/*
 * Loads paged lists of credit entries and exchange records by POST and hands each result to the
 * attached IIntegralDet view. Both loaders send the page number as "current", mark the callback
 * with setIspaging, and forward success, error and completion to the view. The view may be absent
 * when a response arrives, so every forward is null-safe.
 */
package com.briverel.fortune.ui.integraldet.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.ExchangeRecordModel
import com.briverel.fortune.model.IntegralModel

class IntegralDetPresenter : BasePresenter<IIntegralDet>() {

    /**
     * 积分列表
     */
    fun getIntegralList(page: Int, id: String?) {
        val params = Params()
        params.put("current", page)
        // A null or empty id fetches the general credit list, while a non-empty id switches to the
        // detail endpoint; for example, id "" still selects getList.
        val url = if (id.isNullOrEmpty()) "app/credit/getList" else "app/credit/detail"
        // The id is sent only with the detail request, and the !! cannot throw because the same
        // non-empty check guards it.
        if (!id.isNullOrEmpty()) params.put("id", id!!)
        postP(url, params, object : ReqCallBack<List<IntegralModel>>() {

            override fun OnSuccess(datas: List<IntegralModel>) {
                view?.getIntegralList(datas)
            }

            override fun onError(e: Throwable) {
                // The base callback's onError runs before the view is told, so its handling is
                // kept.
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                // The base completion step likewise runs before the view's onCompleted.
                super.onCompleted()
                view?.onCompleted()
            }

        }.setIspaging())
    }

    /**
     * 兑换记录
     */
    fun getRecordList(page: Int) {
        val params = Params()
        params.put("current", page)
        postP("app/exchange/getList", params, object : ReqCallBack<List<ExchangeRecordModel>>() {

            override fun OnSuccess(datas: List<ExchangeRecordModel>) {
                view?.getRecordList(datas)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }

        }.setIspaging())
    }
}
