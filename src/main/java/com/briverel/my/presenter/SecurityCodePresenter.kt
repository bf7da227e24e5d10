/*
 * Checks a security code: getSecurityCodeData sends the fwcode string via postP and passes the
 * resulting SecurityCodeEntity to the view's onSecurityCodeData. Nothing happens if view is null.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.SecurityCodeEntity
import com.briverel.my.view.ISecurityCodeView

class SecurityCodePresenter : BasePresenter<ISecurityCodeView>() {

    fun getSecurityCodeData(fwcode: String?) {
        val params = Params()
        params["fwcode"] = fwcode
        postP("app/fake/check", params, object : ReqCallBack<SecurityCodeEntity>() {
            override fun OnSuccess(model: SecurityCodeEntity) {
                view?.onSecurityCodeData(model)
            }
        })
    }
}
