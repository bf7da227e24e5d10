/*
 * Drives a post detail screen. It loads the post and its replies, toggles likes and favorites,
 * finds the page holding a reply, shares the post and reports it. Each public method builds a
 * Params form, sends it to an app/post endpoint through postP or zipPost, and forwards results to
 * the IPostDet view. Because that view is reached with safe calls, it may be null when a response
 * arrives. requestInfo joins the detail request and the first reply page into one zipped call,
 * built from two private helpers that return observables without subscribing. getFloor assumes ten
 * replies per page, which matches getreplyList's default size.
 */
package com.briverel.fortunebar.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.model.CommentModel
import com.briverel.fortunebar.model.PostModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject

class PostDetPresenter : BasePresenter<IPostDet>() {

    fun getPostInfo(tid: String) {
        val params = Params()
        params.put("tid", tid)

        postP("app/post/detail", params, object : ReqCallBack<PostModel>() {
            override fun OnSuccess(model: PostModel) {
                view?.getInfo(model)
            }

            // super handles the failure first; the code is then passed on so the view can react to
            // it as well.
            override fun OnFailed(code: Int) {
                super.OnFailed(code)
                view?.OnFailed(code)
            }
        })
    }

    /**
     * 点赞,取消点赞
     *  tid
     *  pid 可选
     *  type 点赞类型
     *  typeRoad 成功后回传给 laudSuc
     */
    fun laud(tid: String, pid: String?, type: Int, typeRoad: Int = 3) {
        val params = Params()
        params.put("tid", tid)
        // Both null and empty pid leave the key out, which makes the request a post-level like
        // rather than one on a single reply.
        if (pid.isNullOrEmpty()) {
            //pid为空时不传
        } else {
            params.put("pid", pid)
        }
        params.put("type", type)


        postP("app/post/laud", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // typeRoad is echoed back unchanged, so a caller can tell which control triggered
                // the like.
                view?.laudSuc(typeRoad)
            }

        })
    }

    fun favorite(tid: String, type: Int) {
        val params = Params()
        params.put("tid", tid)
        params.put("type", type)


        postP("app/post/favorite", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // The bus event goes out before the toast; type 0 selects the cancel message and
                // any other value selects the favorite message.
                RxBus.instance().post(10, 1)

                ToastUtils.showToast(if (type == 0) "取消成功" else "收藏成功")
            }

        })
    }

    fun getreplyList(page: Int, tid: String, count: Int = 10,isAuthor:Int) {
        val params = Params()
        // current is the page number and size is the page length. getFloor's page arithmetic
        // relies on size staying at 10.
        params.put("current", page)
        params.put("tid", tid)
        params.put("size", count)
        params.put("isAuthor", isAuthor)

        postP("app/post/replyList", params, object : ReqCallBack<List<CommentModel>>() {
            override fun OnSuccess(list: List<CommentModel>?) {
                view?.getreplyList(list)

            }

            // Errors and completion are forwarded only after the base callback has handled them.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                view?.onCompleted()
            }
        }.setIspaging())
    }

    /**
     * Uses the same endpoint as getPostInfo but returns the raw observable, so requestInfo can
     * combine it with the reply request.
     */
    private fun getPostInfoResponseBody(tid: String): Observable<ResponseBody> {
        val  params = Params()
        params.put("tid", tid)
        return HttpProvider.createPService().post("app/post/detail",params.body )
    }

    private fun getreplyListResponseBody(tid: String, isAuthor: Int): Observable<ResponseBody> {
        val  params = Params()
        // Always page 1 of replies; size is not sent.
        params.put("current",1)
        params.put("tid", tid)
        params.put("isAuthor",isAuthor)
       return HttpProvider.createPService().post("app/post/replyList",params.body )
    }

    fun requestInfo(tid: String, isAuthor: Int = 0) {
        // The first callback handles the post detail and carries the failure and completion hooks.
        // The second handles the reply list and is marked for paging like getreplyList's callback.
        zipPost(getPostInfoResponseBody(tid),
                getreplyListResponseBody(tid, isAuthor),
                object : ReqCallBack<PostModel>() {
                    override fun OnSuccess(model: PostModel) {
                        view?.getInfo(model)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        view?.onCompleted()
                    }

                    override fun OnFailed(code: Int) {
                        super.OnFailed(code)
                        view?.OnFailed(code)
                    }
                },
                object : ReqCallBack<List<CommentModel>>() {
                    override fun OnSuccess(list:  List<CommentModel>) {
                        view?.getreplyList(list)
                    }
                }.setIspaging())


    }

    //获取楼层
    fun getFloor(pid: String) {
        val  params = Params()
        params.put("pid", pid)
        postP("app/post/getFloor",params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                json?.run {
                    // getInt requires a floor key in the response, unlike the optString reads used
                    // elsewhere.
                    val floor = this.getInt("floor")
                    // This is a ceiling division by the page size of 10. Floor 25 gives 25 / 10 +
                    // 1 = 3, floor 30 gives exactly 3, and floor 0 gives page 0.
                    val page = if (floor % 10 == 0) {
                        floor / 10
                    } else {
                        floor / 10 + 1
                    }
                    view?.getfloorCount(floor, page)
                }
            }
        })
    }

    /**
     * 分享
     */
    fun share(tid: String) {
        val params = Params()
        params.put("tid", tid)


        postP("app/post/share", params, object : ReqCallBack<String>() {
            override fun OnSuccess(json: String) {

            }
        })
    }

    /**
     * 举报
     * reportType 为 3 时提交 reportNote
     */
    fun report(tid: String, reportType: Int, reportNote: String? = null, pid: String? = null) {
        val params = Params()
        params.put("tid", tid)
        params.put("reportType", reportType)
        // pid is added only when it is non-null and non-empty.
        pid?.let {
            if (!pid.isNullOrEmpty()) {
                params.put("pid", pid)
            }
        }

        if (reportType == 3) {
            params.put("reportNote", reportNote)
        }

        postP("app/post/report", params, object : ReqCallBack<String>() {
            override fun OnSuccess(json: String) {
                ToastUtils.showToast("举报成功")
            }

        })
    }
}
