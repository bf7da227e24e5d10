/*
 * Talks to the post endpoints for an editing screen and reports back through IPost. upImages
 * uploads local images through UpImageSingleUtil under a fresh CompositeDisposable, and stopUpFile
 * disposes it to cancel. post and savedraft build a Params form and send it through postP, and
 * getPostInfo loads an existing post by tid. A successful post does not call the view: it
 * broadcasts its outcome on RxBus and finishes the hosting screen.
 */
package com.briverel.fortunebar.ui.post.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.model.PostModel
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import briverel.common.helper.cache.CacheHelper
import briverel.common.utils.UpImageSingleUtil

class PostPresenter : BasePresenter<IPost>() {
    /**
     * Replaced on every upImages call, so stopUpFile only cancels the most recent upload batch.
     */
    private var compositeDisposable: CompositeDisposable? = null

    fun upImages(datas: List<String>) {
        compositeDisposable = CompositeDisposable()
        compositeDisposable?.let {
            UpImageSingleUtil.instance()
                    .post(context, datas, it) { list, _ -> //上传图片
                        if (list != null && !list.isEmpty()) {
                            // Success needs a non-empty result list; a null or empty list goes to
                            // UpFailed. The local paths passed in are handed back along with the
                            // upload result.
                            view?.UpSuccess(datas, list)
                        } else {
                            view?.UpFailed()
                        }
                    }
        }
    }

    fun stopUpFile() {
        compositeDisposable?.dispose()
    }

    /**
     * An empty or null tid is not sent. A null imageIds is left out, but an empty string is still
     * sent. With sort == 1 a successful post also posts event 17 with 1.
     */
    fun post(subject: String, type: String, message: String, imageIds: String?, tid: String? = null, sort: Int = 0) {
        val params = Params()
        params.put("subject", subject)
        params.put("type", type)
        params.put("message", message)
        if (!tid.isNullOrEmpty()) {
            params.put("tid", tid)
        }
        if (imageIds != null) {
            params.put("imageIds", imageIds)
        }
        // Only types "2" and "3" carry coordinates, read from the cache. An empty cached value
        // falls back to "0"; for example, no stored latitude sends lat=0.
        if (type == "2" || type == "3") {
            val lng = CacheHelper.getVar().getString("longitude")
            val lat = CacheHelper.getVar().getString("latitude")
            if (lng.isNotEmpty()) {
                params.put("lng", lng)
            } else {
                params.put("lng", "0")
            }

            if (lat.isNotEmpty()) {
                params.put("lat", lat)
            } else {
                params.put("lat", "0")
            }
        }
        postP("app/post/post", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject) {
                // A response without a hint key skips both branches. An empty hint posts event 19
                // with the returned tid, if there is one. A non-empty hint is cached under
                // post_hint, and event 19 then carries an empty string.
                if (json.has("hint")) {
                    val hint = json.optString("hint")
                    if (hint.isNullOrEmpty()) {
                        if (json.has("tid")) {
                            val postTid = json.optString("tid")
                            RxBus.instance().post(19, postTid)
                        }
                    } else {
                        CacheHelper.getVar().put("post_hint", hint)
                        RxBus.instance().post(19, "")
                    }
                }
                if (sort == 1) {
                    RxBus.instance().post(17, 1)
                }
                // Runs on every successful response, whatever the hint held.
                context.finish()
            }
        })
    }


    fun savedraft(subject: String, type: String, message: String, imageIds: String?, tid: String? = null) {
        val params = Params()
        params.put("subject", subject)
        params.put("type", type)
        params.put("message", message)
        if (imageIds != null) {
            params.put("imageIds", imageIds)
        }
        if (!tid.isNullOrEmpty()) {
            params.put("tid", tid)
        }
        postP("app/post/draft", params, object : ReqCallBack<JSONObject>() {
            override fun OnSuccess(json: JSONObject?) {
                // A response without tid still shows the toast; only saveDraftSuc is skipped.
                if (json != null && json.has("tid")) {
                    val newTid = json.optString("tid")
                    view?.saveDraftSuc(newTid)
                }
                ToastUtils.showToast("保存成功")

            }
        })
    }

    fun getPostInfo(tid: String) {
        val params = Params()
        params.put("tid", tid)
        postP("app/post/detail", params, object : ReqCallBack<PostModel>() {
            override fun OnSuccess(model: PostModel?) {
                // The model may be null and is handed to the view without a check.
                view?.getPostInfo(model)
            }
        })
    }

}
