/*
 * Issues three requests through postP and hands each reply to the attached IIntegral view. The
 * view is reached with a null-safe call, so nothing happens if no view is attached when a reply
 * arrives. Only getProductList forwards errors to the view. Only getWealthInfo and getProductList
 * forward completion. exchange notifies the view only on success.
 */
package com.briverel.fortune.ui.integral.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.ExChangePrdModel
import com.briverel.fortune.model.WealthInfoModel

class IntegralPresenter : BasePresenter<IIntegral>() {

    /**
     * No onError override, so a failure reaches the view only through onCompleted.
     */
    fun getWealthInfo() {
        postP("app/user/getWealthInfo", Params(), object : ReqCallBack<WealthInfoModel>() {
            override fun OnSuccess(model: WealthInfoModel) {
                getView()?.getWealthInfo(model)
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onCompleted()
            }
        })
    }

    /**
     * page is sent as "current", so the caller owns page counting.
     */
    fun getProductList(page: Int, orgId: String) {
        val params = Params()
        params.put("current", page)
        params.put("orgId", orgId)
        postP("app/exchange/productList", params,
                object : ReqCallBack<List<ExChangePrdModel>>() {
                    override fun OnSuccess(list: List<ExChangePrdModel>) {
                        getView()?.getPrdList(list)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        getView()?.onError()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        getView()?.onCompleted()
                    }
                }.setIspaging())
    }

    /**
     * A null count is sent as an empty string rather than left out.
     */
    fun exchange(productId: String, count: String?) {
        val params = Params()
        params.put("productId", productId)
        params.put("count", count ?: "")
        postP("app/exchange/exchange", params,
                object : ReqCallBack<String>() {
                    // The reply body is ignored; any success triggers exchangeSuc.
                    override fun OnSuccess(str: String?) {
                        getView()?.exchangeSuc()
                    }
                })
    }
}
