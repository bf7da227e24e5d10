/*
 * Wraps the fellow-contact endpoints for one view. Each method builds a Params map, posts it with
 * postP and forwards the parsed response to a single matching IMateView callback. The presenter
 * keeps no state of its own, so calls are independent and can run in any order. A response that
 * arrives while view is null is dropped by the safe call. Only the mobile search hands failures
 * back to the view.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity
import com.briverel.my.view.IMateView

class MatePresenter : BasePresenter<IMateView>() {

    /**
     * nameMobile defaults to null, so a call with no argument still makes the params assignment,
     * with a null value.
     */
    fun getMateData(nameMobile: String? = null) {
        val params = Params()
        params["nameMobile"] = nameMobile
        postP("app/userContact/fellow", params, object : ReqCallBack<SupMateEntity>() {
            override fun OnSuccess(model: SupMateEntity) {
                view?.onMateData(model)
            }
        })
    }

    fun getMateSearchData(mobile: String?) {
        val params = Params()
        params["mobile"] = mobile
        // Overrides OnFailed so the view gets the code and message, and chains setNoToast() on the
        // callback. The other calls in this class do not override OnFailed.
        postP("app/userContact/searchFellowByMobile", params, object : ReqCallBack<MateEntity>() {
            override fun OnSuccess(model: MateEntity) {
                view?.onMateSearchData(model)
            }

            override fun OnFailed(code: Int, msg: String?) {
                view?.onMateSearchFailData(code, msg)
            }
        }.setNoToast())
    }

    fun getMateRemarkData(userContactId: String, remark: String, managerUid: String) {
        val params = Params()
        params["userContactId"] = userContactId
        params["remark"] = remark
        params["managerUid"] = managerUid
        postP("app/userContact/remarkFellow", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onMateRemarkData(model)
            }
        })
    }

    fun getMateAddData(mobile: String) {
        val params = Params()
        params["mobile"] = mobile
        postP("app/userContact/addFellow", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onMateAddData(model)
            }
        })
    }

    fun getMateDeleteData(userContactId: String) {
        val params = Params()
        params["userContactId"] = userContactId
        postP("app/userContact/delFellow", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                view?.onMateDeleteData(model)
            }
        })
    }
}
