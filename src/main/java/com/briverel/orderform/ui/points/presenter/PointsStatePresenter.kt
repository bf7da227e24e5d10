/*
 * Builds score subsidy requests and reports their results to the attached IPointsState view: a
 * detail lookup, a paged list and a resubmission. Each method fills a Params body and posts it to
 * a fixed endpoint. On success, the method forwards the parsed result to the view through ?., so
 * nothing is delivered when no view is attached.
 */
package com.briverel.orderform.ui.points.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.OrderModel
import briverel.common.ui.model.PayerPointsModel
import briverel.common.ui.model.PointsDetailModel

class PointsStatePresenter: BasePresenter<IPointsState>() {

    fun getScoreDetail(scoreSubsidyId: String?){
        val params = Params()
        params.put("scoreSubsidyId",scoreSubsidyId)
        postJ("v1/app/scoreSubsidy/getScoreDetail",params,object:ReqCallBack<PointsDetailModel>(){
            override fun OnSuccess(list: PointsDetailModel) {
                view?.getScoreDetail(list)
            }
        })
    }

    fun getStateList(page: Int?,status: Int,keyword: String?){
        val params = Params()
        params.put("current",page)
        // The page number is sent as "current". For example, status 2 with an empty keyword posts
        // to queryVerifyPage with only "current" in the body.
        if(!keyword.isNullOrEmpty()) params.put("keyword",keyword)
        postJ(if(status == 1) "v1/app/scoreSubsidy/queryRejectPage" else "v1/app/scoreSubsidy/queryVerifyPage",params,object: ReqCallBack<MutableList<OrderModel>>(){
            override fun OnSuccess(list: MutableList<OrderModel>) {
                view?.getStateList(list)
            }

            override fun onCompleted() {
                // Forwarded so the fragment can stop its pull-refresh animation.
                super.onCompleted()
                view?.onCompleted()
            }
        }.setIspaging())
    }

    fun submitAgain(id: String?, payerInfoId: String?, plumberName: String?, plumberPhone: String?, subsidyItemList: List<PayerPointsModel>?){
        // Sends the record id, payer, plumber fields and subsidy item list. Only success notifies
        // the view, and the returned string is ignored.
        val params = Params()
        params.put("id",id)
        params.put("payerInfoId",payerInfoId)
        params.put("plumberName",plumberName)
        params.put("plumberPhone",plumberPhone)
        params.putList("subsidyItemList",subsidyItemList)
        postJ("v1/app/scoreSubsidy/submit",params,object:ReqCallBack<String>(){
            override fun OnSuccess(value: String?) {
                view?.submitAgainSuc()
            }
        })
    }
}
