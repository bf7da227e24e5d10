/*
 * Submits a rating and a follow-up comment for a reservation order, posting the fields as given
 * and passing the reply string to the ICommentView.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.view.ICommentView

/**
 * 评论的逻辑层
 */
class CommentPresenter : BasePresenter<ICommentView>() {

    /**
     * 評價
     */
    fun getOrderCommentData(id: String?, star: String?, label: String?, remark: String?) {
        val params = Params()
                .put("id", id)
                .put("star", star)
                .put("label", label)
                .put("remark", remark)
        postP("app/reserve/orderComment", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onOrderCommentData(model)
            }
        })
    }

    /**
     * 追加評價
     */
    fun getOrderCommentAddData(id: String?, remark: String) {
        val params = Params()
                .put("id", id)
                .put("remark", remark)
        // The follow-up sends only id and remark. It reports through onOrderCommentData just as
        // the first rating does, so the view cannot tell the two replies apart from the callback
        // alone.
        postP("app/reserve/orderAppendComment", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onOrderCommentData(model)
            }
        })
    }
}
