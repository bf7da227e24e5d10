/*
 * Posts the keyword to app/post/search and passes the parsed SearchAllModel to the view's getInfo
 * if a view is still attached. The callback overrides only OnSuccess.
 */
package com.briverel.fortunebar.ui.allsearch.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortunebar.model.SearchAllModel

class SearchAllPresenter : BasePresenter<ISearchAll>() {

    fun getInfo(keyword: String) {
        val params = Params()
        params.put("keyword", keyword)
        postP("app/post/search", params, object : ReqCallBack<SearchAllModel>() {
            override fun OnSuccess(model: SearchAllModel?) {
                getView()?.getInfo(model)
            }
        });
    }
}
