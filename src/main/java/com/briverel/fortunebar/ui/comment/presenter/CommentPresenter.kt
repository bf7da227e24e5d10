/*
 * Posts a reply to a post and uploads images for it, reporting outcomes through the IComment view.
 * reply builds the form, sends it, shows a toast, closes the host screen and broadcasts a bus
 * event. upImages stores a new CompositeDisposable in a field and passes it to the upload utility.
 * stopUpFile disposes whatever container that field currently holds.
 */
package com.briverel.fortunebar.ui.comment.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import briverel.common.utils.UpImageSingleUtil

class CommentPresenter : BasePresenter<IComment>() {

    fun reply(tid: String, message: String, quotepid: String?, imageIds:String?) {
        val params = Params()
        params.put("tid", tid)
        params.put("message", message)

        // quotepid and imageIds are optional, so each key is added only when its value is
        // non-null.
        quotepid?.let {
            params.put("quotepid", it)
        }
        imageIds?.let { params.put("imageIds", imageIds) }

        postP("app/post/reply", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject) {
                val hint = json.optString("hint")

                // A non-empty server hint takes priority over the built-in success text.
                if (hint.isNotEmpty()) {
                    ToastUtils.showToast(hint)
                }else{
                    ToastUtils.showToast("评论成功")
                }

                // The host screen is finished before bus event 18 is posted, so the current screen
                // is already closing when subscribers run.
                context.finish()
                RxBus.instance().post(18,1)
            }
        })
    }


    /**
     * Holds only the container from the latest upImages call and is null until the first one.
     */
    private var compositeDisposable: CompositeDisposable? = null
    fun upImages(datas: List<String>) {
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.let {
            // The lambda's own it, the returned file list, shadows the outer CompositeDisposable
            // name inside the block.
            UpImageSingleUtil.instance().post(context, datas, it) { it, message ->
                if (it != null && it.isNotEmpty()) {
                    // UpSuccess receives the original local paths together with the returned
                    // FileModel list, so the view can pair them.
                    view?.UpSuccess(datas, it)
                }
                view?.UpFailed()
            }
        }
    }

    /**
     * The safe call makes this a no-op if upImages was never called.
     */
    fun stopUpFile() {
        compositeDisposable?.dispose()
    }
}
