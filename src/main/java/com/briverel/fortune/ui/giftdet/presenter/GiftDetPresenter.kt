/*
 * Presenter that requests one page of gift records of a given type from app/money/getList and
 * relays the list, errors and completion to its attached view.
 */
package com.briverel.fortune.ui.giftdet.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortune.model.GiftDetModel

class GiftDetPresenter : BasePresenter<IGiftDet>() {

    fun getGiftlist(page: Int, type: Int) {
        val params = Params()
        params.put("current", page)
        params.put("type", type)
        postP("app/money/getList", params, object : ReqCallBack<List<GiftDetModel>>() {
            override fun OnSuccess(list: List<GiftDetModel>) {
                // Each callback goes through view?, so a result arriving with no view attached is
                // simply dropped.
                view?.getGiftlist(list)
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
