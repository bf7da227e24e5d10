/*
 * Sends message requests through BasePresenter.postP and forwards the results to the attached
 * IMessageView. The category list and the paged message list report data, errors and completion to
 * the view. Marking all messages read reports only its result, and clearing one unread mark sends
 * the request without telling the view. Every callback checks view for null, so a result is
 * dropped when no view is attached.
 */
package com.briverel.message.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.message.MessageEntity
import com.briverel.message.SupMessageEntity
import com.briverel.message.view.IMessageView

class MessagePresenter : BasePresenter<IMessageView>() {

    fun getSupMsgData() {
        postP("app/message/getBigClassifyMessageList", Params(), object : ReqCallBack<List<SupMessageEntity>>() {
            override fun OnSuccess(model: List<SupMessageEntity>) {
                view?.onSuperMessageData(model)
            }

            override fun onError(e: Throwable?) {
                // The base handling runs before the view is told, and onCompleted does the same
                // before onComplete.
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }
        })
    }

    fun getMessageData(type: String?, page: Int) {
        postP("app/message/getSmallClassifyMessageList", Params().apply {
            // The page number is sent under the key "current", and the callback is marked with
            // setIspaging before it is passed to postP.
            put("type", type)
            put("current", page)
        }, object : ReqCallBack<List<MessageEntity>>() {
            override fun OnSuccess(model: List<MessageEntity>) {
                view?.onMessageData(model)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onComplete()
            }

        }.setIspaging())
    }

    fun getReadAllMsgData(type: String?) {
        // Only OnSuccess is overridden here, so errors and completion are left to ReqCallBack's
        // own handling.
        postP("app/message/setAllHaveRead", Params().apply { put("type", type) }, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onReadData(model)
            }
        })
    }

    fun getSetMsgReadData(id: String) {
        postP("app/message/cancelNotReadMark", com.briverel.base.https.Params().apply { put("id", id) }, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
            }
        })
    }

}
