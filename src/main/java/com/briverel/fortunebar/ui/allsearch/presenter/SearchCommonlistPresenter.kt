/*
 * Runs the three paged searches behind SearchCommonlistAct, each posting the page number as
 * "current" plus the keyword to its own endpoint. Each callback is marked with setIspaging(). On
 * success it passes the list to the matching view method. On error it runs the base handling
 * first, then calls the view's onError, which marks the list load as failed. getView() is
 * null-checked each time, so a reply that arrives with no view attached is dropped.
 */
package com.briverel.fortunebar.ui.allsearch.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.UserRecordsModel

class SearchCommonlistPresenter : BasePresenter<ISearchCommonlist>() {

    fun getUserInfo(current: Int, keyword: String) {
        val params = Params()
        params.put("current", current)
        params.put("keyword", keyword)
        postP("app/user/getList", params, object : ReqCallBack<List<UserRecordsModel>>() {
            override fun OnSuccess(model: List<UserRecordsModel>?) {
                getView()?.getUserlist(model);
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.onError();
            }
        }.setIspaging())
    }

    fun getPostlist(current: Int, keyword: String) {
        val params = Params()
        params.put("current", current)
        // Post search is the only request here that also sends a fixed type of 0.
        params.put("type", 0)
        params.put("keyword", keyword)
        postP("app/post/getList", params, object : ReqCallBack<List<FortuneBarModel>>() {
            override fun OnSuccess(model: List<FortuneBarModel>?) {
                getView()?.getPostlist(model);
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.onError();
            }
        }.setIspaging())
    }

    fun getNewslist(current: Int, keyword: String) {
        val params = Params()
        params.put("current", current)
        params.put("keyword", keyword)
        postP("app/post/getNews", params, object : ReqCallBack<List<FortuneBarModel>>() {
            override fun OnSuccess(model: List<FortuneBarModel>?) {
                getView()?.getNewslist(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.onError();
            }
        }.setIspaging())
    }
}
