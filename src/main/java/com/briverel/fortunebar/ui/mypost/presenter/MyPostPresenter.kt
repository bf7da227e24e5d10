/*
 * Sends POST requests for the post lists and for deletion, and passes the results back to the
 * attached IMypost view. getInfo sends the page as "current" to one of four paths chosen by type,
 * and delete sends the model's tid.
 */
package com.briverel.fortunebar.ui.mypost.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.model.FortuneBarModel

class MyPostPresenter:BasePresenter<IMypost>(){
    fun getInfo(type:Int,page:Int){
        val params = Params()
        params.put("current",page)
        // Types 0, 1 and 2 map to their own paths, and any other value, including 3, falls through
        // to the draft list path.
        val netType= when (type) {
            0 -> {
                "app/post/userThreadList"
            }
            1 -> {
                "app/post/userPostList"
            }
            2 -> {
                "app/post/userFavoriteList"
            }
            else -> {
                "app/post/userDraftList"
            }
        }
        // view is accessed null-safely, so a result that arrives after the view is gone is
        // dropped.
        postP(netType,params,
            object : ReqCallBack<MutableList<FortuneBarModel>>(){
                override fun OnSuccess(list: MutableList<FortuneBarModel>?) {
                    view?.getInfo(list)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view?.onError()
                }
            }.setIspaging())
    }

    fun delete(model: FortuneBarModel) {
        val params = Params()
        params.put("tid",model.tid)
        // Only success is handled here: it shows a toast and then calls delSuc with the same model
        // that was sent.
        postP("app/post/delete",params,object : ReqCallBack<String>(){
            override fun OnSuccess(s: String) {
                ToastUtils.showToast("删除成功")
                view?.delSuc(model)
            }
        })
    }

}
