/*
 * Loads the credit list and the credit detail list, forwarding results to the attached
 * IIntegralView. Both requests are wrapped with setIspaging().
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.IntegralEntity
import com.briverel.my.entity.IntegralSubEntity
import com.briverel.my.view.IIntegralView

class IntegralPresenter : BasePresenter<IIntegralView>() {

    /**
     * Filters by realnameMobile and sends the page as current. Error and completion also reach the
     * view after the base handling.
     */
    fun getIntegralData(realnameMobile: String, page: Int) {
        val params = Params()
        params.put("realnameMobile", realnameMobile)
        params.put("current", page)
        postP("app/user/credit", params, object : ReqCallBack<List<IntegralEntity>>() {
            override fun OnSuccess(model: List<IntegralEntity>) {
                getView()?.onIntegralData(model)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onComplete()
            }
        }.setIspaging())
    }

    fun getIntegralInfoData(id: String?, page: Int) {
        val params = Params()
        params.put("id", id)
        params.put("current", page)
        // The page size is fixed at 20, so page 3 asks for current=3 and size=20. id may be null
        // and is put as is.
        params.put("size", 20)
        postP("app/credit/detail", params, object : ReqCallBack<List<IntegralSubEntity>>() {
            override fun OnSuccess(model: List<IntegralSubEntity>) {
                getView()?.onIntegralInfoData(model)
            }
        }.setIspaging())
    }
}
