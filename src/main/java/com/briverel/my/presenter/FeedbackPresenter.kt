/*
 * Submits feedback, loads one feedback item and pages through the feedback history, handing each
 * result to the attached IFeedbackView. Only the history request forwards errors and completion to
 * the view, after the base handling. It is also the only one wrapped with setIspaging().
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.FeedbackEntity
import com.briverel.my.view.IFeedbackView

class FeedbackPresenter : BasePresenter<IFeedbackView>() {

    /**
     * All three strings are sent unchanged. feedBackImgIds is a single value, so several image ids
     * have to be combined into that one string before the call.
     */
    fun getFeedbackData(feedBackType: String, feedBackContent: String, feedBackImgIds: String) {
        val params = Params()
        params.put("feedBackType", feedBackType)
        params.put("feedBackContent", feedBackContent)
        params.put("feedBackImgIds", feedBackImgIds)
        postP("app/feedback/feedBack", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                getView()?.ontFeedbackData(model)
            }
        })
    }

    fun getFeedbackInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/feedback/getFeedBackInfo", params, object : ReqCallBack<FeedbackEntity>() {
            override fun OnSuccess(model: FeedbackEntity) {
                getView()?.ontFeedbackInfoData(model)
            }
        })
    }

    fun getFeedbackListData(page: Int) {
        val params = Params()
        // The page number goes out as current, with no size parameter.
        params.put("current", page)
        postP("app/feedback/getFeedBackHistory", params, object : ReqCallBack<List<FeedbackEntity>>() {
            override fun OnSuccess(model: List<FeedbackEntity>) {
                getView()?.ontFeedbackListData(model)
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
}
