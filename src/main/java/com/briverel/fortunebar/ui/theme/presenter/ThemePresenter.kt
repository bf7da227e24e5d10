/*
 * Fetches paged lists for the theme screen and passes them to the attached ITheme view. getInfo
 * chooses between two endpoints by typeid, and getHeaderline calls a fixed one. Each success
 * forwards the parsed list to the view if one is still attached. Each error runs the base callback
 * handling and then calls the view's onError.
 */
package com.briverel.fortunebar.ui.theme.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.HeaderlinelistModel

class ThemePresenter : BasePresenter<ITheme>() {

    /**
     * 主题list，typeid 为 "0" 时取最新
     */
    fun getInfo(page: Int, typeid: String?, keyword: String? = null) {
        val params = Params()
        params.put("current", page)
        var url = "app/post/getNews"
        // Any typeid other than "0", including null, switches to the filtered list endpoint and
        // adds type, plus keyword when it is non-null; "0" sends only the page.
        if (typeid != "0") {
            url = "app/post/getList"
            keyword?.let {
                params.put("keyword", it)
            }
            params.put("type", typeid)
        }
        postP(url, params, object : ReqCallBack<MutableList<FortuneBarModel>>() {
            override fun OnSuccess(model: MutableList<FortuneBarModel>) {
                getView()?.getTheme(model)
            }

            override fun onError(e: Throwable?) {
                // The base handling runs first, so a failure is processed there and is also
                // reported to the view.
                super.onError(e)
                getView()?.onError()
            }
        }.setIspaging())
    }

    fun getHeaderline(page: Int) {
        val params = Params()
        params.put("current", page)
        postP("app/headline/getList", params, object : ReqCallBack<MutableList<HeaderlinelistModel>>() {
            override fun OnSuccess(model: MutableList<HeaderlinelistModel>) {
                getView()?.getHeaderline(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                getView()?.onError()
            }
        }.setIspaging())
    }
}
