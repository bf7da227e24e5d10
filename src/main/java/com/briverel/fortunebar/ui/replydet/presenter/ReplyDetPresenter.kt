/*
 * Sends reply-detail, laud and report requests as form parameters through postP, then passes
 * successful responses to the attached IReplyDet view or to a toast. Each callback acts only on
 * success. The view is null-checked, so a response that arrives while no view is attached is
 * dropped.
 */
package com.briverel.fortunebar.ui.replydet.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.model.ReplyDetModel

class ReplyDetPresenter : BasePresenter<IReplyDet>() {

    fun replyDetail(tid: String, pid: String) {

        val params = Params()
        params.put("tid", tid)
        params.put("pid", pid)
        postP(
            "app/post/replyDetail",
            params,
            object : ReqCallBack<ReplyDetModel>() {

                override fun OnSuccess(model: ReplyDetModel?) {
                    // A null model is ignored, so the view is only ever handed non-null details.
                    model?.let { view?.getReplyDetail(it) }
                }
            })
    }

    fun laud(tid: String, pid: String, type: Int) {

        val params = Params()
        params.put("tid", tid)
        params.put("pid", pid)
        params.put("type", type)
        postP(
            "app/post/laud",
            params,
            object : ReqCallBack<String>() {

                override fun OnSuccess(model: String?) {
                    // The response body is ignored, and only the success signal reaches the view.
                    view?.laud()
                }
            })
    }


    fun report(tid: String, reportType: Int, reportNote: String? = null, pid: String? = null) {
        val params = Params()
        params.put("tid", tid)
        params.put("reportType", reportType)
        // pid is sent only when it is non-empty; otherwise the request carries only tid,
        // reportType and possibly reportNote.
        if (!pid.isNullOrEmpty()) {
            params.put("pid", pid)
        }
        // reportNote is added only for reportType 3, so a note passed with any other type is
        // dropped.
        if (reportType == 3) {
            params.put("reportNote", reportNote)
        }

        postP(
            "app/post/report",
            params,
            object : ReqCallBack<String>() {
                override fun OnSuccess(json: String?) {
                    ToastUtils.showToast("举报成功")

                }
            })
    }

}
