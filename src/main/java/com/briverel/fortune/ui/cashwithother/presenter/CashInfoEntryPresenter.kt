/*
 * Fetches the most recently used account for a given account type and passes the parsed
 * CashRecordModel, which may be null, to the attached ICashInfoEntry view.
 */
package com.briverel.fortune.ui.cashwithother.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.CashRecordModel

class CashInfoEntryPresenter : BasePresenter<ICashInfoEntry>() {
    fun getRecentlyAccount(accountType: Int) {
        val params = Params()
        // The server gets the caller's value plus 2, so accountType 0 is sent as 2 and 1 as 3.
        params.put("accountType", accountType+2)
        postP("app/money/getRecentlyAccount", params, object : ReqCallBack<CashRecordModel>() {
            override fun OnSuccess(model: CashRecordModel?) {
                view?.getRecentlyAccount(model)
            }
        })
    }

}
