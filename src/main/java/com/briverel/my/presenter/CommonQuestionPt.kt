/*
 * Sends the help-question requests, the account-closing request and the score-balance request.
 * Each result goes to the attached ICommonQuestionView or to a caller's callback. Every method
 * builds a fresh Params, posts it through a BasePresenter helper and reacts inside an anonymous
 * ReqCallBack. Nothing is kept between calls, so the calls need no particular order.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.QuestionModel
import com.briverel.my.view.ICommonQuestionView
import org.json.JSONObject

/**
 *    @Description: 常见问题
 */
class CommonQuestionPt : BasePresenter<ICommonQuestionView>() {

    fun getQuestionList(page: Int, type: Int, keyWords:String?= null) {
        val params = Params()
        params.put("page", page)
        // A null or empty keyword is left out entirely, so both keyWords = null and keyWords = ""
        // send only page, status and type.
        if (keyWords?.isNotEmpty() == true){
            params.put("keyWords", keyWords)
        }
        params.put("status", 1)
        params.put("type", type)
        postP("app/question/getList", params, object:ReqCallBack<List<QuestionModel>>() {
            override fun OnSuccess(model: List<QuestionModel>) {
                getView()?.getQList(model)
            }

            // super runs first, then the view's onError. If getView() returns null, the view call
            // is skipped.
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
    fun accountLoginOut(){
        postJ("v1/app/user/closeAccount",Params(),object:ReqCallBack<String>(){
            override fun OnSuccess(model: String) {
                getView()?.accountSuc()
            }
        })
    }

    /**
     * 获取积分余额
     */
    fun getWaterStatistics(  callback: (Double) -> Unit){
        postJ("v1/app/score/waterStatistics",Params(),object:ReqCallBack<JSONObject>(){
            override fun OnSuccess(data: JSONObject?) {
                // A null body, a missing nowScore or a non-numeric value gives 0.0. For example,
                // "12.5" yields 12.5 and "abc" yields 0.0. The callback is invoked only from here.
                callback.invoke(data?.optString("nowScore")?.toDoubleOrNull()?:0.0)
            }
        })
    }

    fun getQuestionDet(id: String?) {
        val params = Params()
        params.put("id", id)
        postP("app/question/detail", params, object : ReqCallBack<QuestionModel>() {
            override fun OnSuccess(model: QuestionModel) {
                getView()?.getDet(model)
            }
        })
    }
}
