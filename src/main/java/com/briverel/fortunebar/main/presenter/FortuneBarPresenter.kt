/*
 * Loads the first page of posts (type 0) together with the banner data in one zipped request, and
 * loads later pages on their own. Results go to an IFortuneBar view.
 */
package com.briverel.fortunebar.main.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.model.IndexModel

import io.reactivex.Observable

import okhttp3.ResponseBody

class FortuneBarPresenter: BasePresenter<IFortuneBar>(){

    //帖子列表
    fun getListResponseBody():Observable<ResponseBody>{
        val params = Params()
        params.put("current", 1)
        params.put("type", 0)
        return HttpProvider.createPService().post("app/post/getList", params.getBody())
    }

    //轮播
    fun getIndexResponseBody():Observable<ResponseBody>{
        val params = Params()
        return HttpProvider.createPService().post("app/banner/index", params.getBody())
    }

    fun requestInfo(){
        // zipPost combines the two calls. The list callback is marked as paging and also forwards
        // completion to the view, while the banner callback only forwards the IndexModel.
        zipPost(getListResponseBody(),getIndexResponseBody(),object :ReqCallBack<List<FortuneBarModel>>(){

            override fun OnSuccess(t: List<FortuneBarModel>?) {
                view?.getNews(t)
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }
        }.setIspaging(), object :  ReqCallBack<IndexModel>(){
            override fun OnSuccess(t: IndexModel) {
                view?.getIndex(t)
            }

        })
    }

    //帖子列表
    fun getList(page:Int){
        val params = Params()
        params.put("current", page)
        params.put("type", 0)
        // Unlike requestInfo, this path reports errors to the view but does not forward
        // onCompleted.
        postP("app/post/getList",params,object :ReqCallBack<List<FortuneBarModel>>(){
            override fun OnSuccess(t: List<FortuneBarModel>?) {
                view?.getNews(t)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }
        }.setIspaging())
    }
}
