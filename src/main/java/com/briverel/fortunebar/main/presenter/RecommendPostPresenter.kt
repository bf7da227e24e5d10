/*
 * Requests one page of posts from followed users and forwards the list, errors and completion to
 * an IRecommendPost view.
 */
package com.briverel.fortunebar.main.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortunebar.model.FortuneBarModel

/**
 * 描    述：推荐帖子
 */
class RecommendPostPresenter : BasePresenter<IRecommendPost>() {

    //关注帖子列表
    fun getUserFollowList(page: Int) {
        val params = Params()
        params.put("current", page)
        // The page number is sent as "current" and the callback is marked as paging. Each outcome
        // reaches the view only when view is non-null, because every call uses view?.
        postP(
            "app/post/userFollowList",
            params,
            object : ReqCallBack<List<FortuneBarModel>>() {
                override fun OnSuccess(t: List<FortuneBarModel>?) {
                    view?.getPostlist(t)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onError()
                }

                override fun onCompleted() {
                    super.onCompleted()
                    view?.onCompleted()
                }
            }.setIspaging()
        )
    }


}
