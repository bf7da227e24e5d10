/*
 * Posts the entered notAgreeReason text and passes the returned list of hint strings, possibly
 * null, to ISubsidyReasonView through onSubsidyReasonData.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.view.ISubsidyReasonView

class SubsidyReasonPresenter : BasePresenter<ISubsidyReasonView>() {

    fun getSubsidyInfoData(notAgreeReason: String) {
        val params = Params()
        params.put("notAgreeReason", notAgreeReason)
        postP("app/moneySubsidyExamine/getNotAgreeReasonHint", params, object : ReqCallBack<List<String>>() {
            override fun OnSuccess(model: List<String>?) {
                view?.onSubsidyReasonData(model)
            }

        })
    }
}
