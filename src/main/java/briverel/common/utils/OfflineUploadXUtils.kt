/*
 * Uploads local images and files to the "app/attach/upload" endpoint and fills each FileModel with
 * the server's url, id, createTime and ext. A model counts as pending only when its id is null and
 * its local path is non-empty; any other model is handed back unchanged with no request. startOne
 * and startFile each upload one model, through two different HTTP stacks. startMark adds a
 * watermark before calling startOne, and the list methods chain these calls one element at a time
 * by recursing from each completion callback. start and startCompressOne compress an image before
 * uploading it, and progress is kept in object-wide fields (index, len, datas), so runs that use
 * the same counter share it.
 */
package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.UploadParams
import com.briverel.base.Config
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import briverel.common.model.FileModel
import briverel.common.widget.image.pictureselector.MeBitmapWatermarkEventListener

/**
 * 离线上传工具,如果返回对象有id说明是网络上的,可以直接提交,如果为空,说明本地上传失败的,需要重新上传
 */
object OfflineUploadXUtils {
    /**
     * Position of the next URL in start(); set back to 0 when a run finishes, fails or meets a
     * shorter list. startLenList's parameter of the same name shadows it.
     */
    internal var len = 0

    /**
     * Server results collected by start() and passed to its callback as this same list instance,
     * so a later run that clears it also empties the list a caller kept.
     */
    private val datas: MutableList<FileModel> by lazy {
        ArrayList<FileModel>()
    }

    /**
     * Position of the next element for startList and startListNull; it lives on the object, so it
     * carries over between calls.
     */
    var index = 0

    //有顺序上传，直接操作原数据
    fun startListNull(act: AppCompatActivity, list: MutableList<FileModel>?,isMark:Boolean=true, callback: (List<FileModel>) -> Unit) {
        // A null or empty input gets a fresh empty list, not the list that was passed in.
        if (null == list || list.isEmpty()) {
            callback(ArrayList())
            return
        }
        // A run resumes at whatever index an earlier unfinished run left; the reset only catches
        // an index past the end of this list.
        if (index >= list.size) {
            index = 0
        }
        val fileModel = list[index]
        if(isMark){
            startMark(act, fileModel) {
                if (it != null) {
                    // The result is written back into the caller's list, so after the run each
                    // slot holds its uploaded model.
                    list[index] = it
                }
                index++
                if (index < list.size) {
                    startListNull(act, list, isMark,callback)
                } else {
                    // Example with two items: item 0 uploads, index becomes 1 and the method
                    // recurses; item 1 uploads, index becomes 2, is reset to 0 here, and the
                    // callback gets the same list.
                    index = 0
                    callback(list)
                }
            }
        }else{
            startOne(act,fileModel){
                if (it != null) {
                    list[index] = it
                }
                index++
                if (index < list.size) {
                    startListNull(act, list, isMark,callback)
                } else {
                    index = 0
                    callback(list)
                }
            }
        }

    }

    //有顺序上传，直接操作原数据
    fun startList(act: AppCompatActivity, list: MutableList<FileModel>?,isMark:Boolean=true, callback: (List<FileModel>) -> Unit) {
        if (null == list || list.isEmpty()) {
            callback(ArrayList())
            return
        }
        // Steps match startListNull one for one and share the same index field.
        if (index >= list.size) {
            index = 0
        }
        val fileModel = list[index]
        if(isMark){
            startMark(act, fileModel) {
                if (it != null) {
                    list[index] = it
                }
                index++
                if (index < list.size) {
                    startList(act, list, isMark,callback)
                } else {
                    index = 0
                    callback(list)
                }
            }
        }else{
            startOne(act,fileModel){
                if (it != null) {
                    list[index] = it
                }
                index++
                if (index < list.size) {
                    startList(act, list, isMark,callback)
                } else {
                    index = 0
                    callback(list)
                }
            }
        }

    }

    //从第几个开始
    fun startLenList(act: AppCompatActivity, list: MutableList<FileModel>?, len: Int,isMark:Boolean=true, callback: (List<FileModel>) -> Unit) {
        if (null == list || list.isEmpty()) {
            callback(ArrayList())
            return
        }
        // There is no bounds check, so len must lie in 0 until list.size; for example, with len 1
        // on a three-item list, items 1 and 2 upload and item 0 is left untouched.
        val fileModel = list[len]
        if(isMark){
            startMark(act, fileModel) {
                if (it != null) {
                    list[len] = it
                }
                // Recursion stops after the last index, so the callback runs once, with the whole
                // list.
                if (len < list.size - 1) {
                    startLenList(act, list, len + 1, isMark,callback)
                } else {
                    callback(list)
                }
            }
        }else{
            startOne(act,fileModel){
                if (it != null) {
                    list[len] = it
                }
                if (len < list.size - 1) {
                    startLenList(act, list, len + 1, isMark,callback)
                } else {
                    callback(list)
                }
            }
        }

    }


    //开始水印
    fun startMark(act: AppCompatActivity, model: FileModel?, callback: (FileModel?)->Unit){
        if (null == model) {
            callback(model)
            return
        }
        // Already-uploaded models and models without a local path skip both the watermark and the
        // upload.
        if (model.id == null && !model.loacalurl.isNullOrEmpty()) {  //查看是否是网络地址
            if(model.markUrl.isNullOrEmpty()){
                val bitmapWatermarkEventListener = MeBitmapWatermarkEventListener.instance()
                bitmapWatermarkEventListener.setOnLoadCleared(false)
                // The watermarked output path is saved on the model, so a later retry of a failed
                // upload goes straight to startOne without watermarking again.
                bitmapWatermarkEventListener.onAddBitmapWatermark(act, model.loacalurl, "image/jpeg") { absolutePath, outputPath ->
                    model.markUrl = outputPath
                    startOne(act,model,callback)
                }
            }else{
                startOne(act,model,callback)
            }
        }else{
            // Passed through unchanged, with no network call.
            callback(model)
        }
    }


    //开始文件
    fun startFile(activity: FragmentActivity, model: FileModel?, callback: (FileModel?)->Unit){
        if (null == model) {
            callback(model)
            return
        }
        if (model.id == null && !model.loacalurl.isNullOrEmpty()) {  //查看是否是网络地址
            val param = UpFileParam()
            param.putFile(model.loacalurl)
            // subscribeOn applies to the subscription wherever it sits in the chain, so the
            // request runs on the io scheduler and the callbacks on the main thread.
            HttpProvider.createUpService().upFile("app/attach/upload", param.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(ReqSubscriber(object : ReqCallBack<List<FileModel>>() {
                    override fun OnSuccess(infos: List<FileModel>?) {
                        // An empty response leaves the model's id null, marking it for re-upload.
                        if(!infos.isNullOrEmpty()){
                            // Only the first returned entry is copied onto the model.
                            infos[0].let {
                                model.url = it.url
                                model.id = it.id
                                model.createTime = it.createTime
                                model.ext = it.ext
                            }
                        }
                        callback(model)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // On failure the model comes back with its id still null, which marks it
                        // for a later re-upload.
                        callback(model)
                    }

                    override fun OnFailed(code: Int) {
                        super.OnFailed(code)
                        callback(model)
                    }

                    override fun onCompleted() {
                        // The two checks are independent, covering two different AbsActivity base
                        // types, each with its own way of closing the dialog.
                        if(activity is AbsActivity<*>){
                            activity.dismissDialog()
                        }
                        if(activity is  com.briverel.base.base.activity.AbsActivity){
                            activity.dismiss()
                        }
                    }
                }.setIspaging().setKey("infos")))
        }else{
            callback(model)
        }
    }


    //图片上传
    fun startOne(act: AppCompatActivity, model: FileModel?, callback: (FileModel?)->Unit){
        if (null == model) {
            callback(model)
            return
        }
        if (model.id == null && !model.loacalurl.isNullOrEmpty()) {  //查看是否是网络地址
            val p = UploadParams()
            if (Config.isLogin) {
                // The token is attached only for a logged-in session.
                p.put("token", Config.token)
            }
            // The watermarked copy is uploaded when startMark has produced one; otherwise the
            // original file is sent.
            p.putFile("file", if (model.markUrl.isNullOrEmpty()) model.loacalurl else model.markUrl)
            com.prisavel.base.http.HttpProvider.upload(act, "app/attach/upload", p, null, object :
                com.prisavel.base.http.ReqSubscriber<List<FileModel>>() {
                override fun onSuccess(infos: List<FileModel>?) {
                    if(!infos.isNullOrEmpty()){
                        infos[0].let {
                            model?.url = it?.url
                            model?.id = it?.id
                            model?.createTime = it?.createTime
                            model?.ext = it?.ext
                        }
                    }
                    callback(model)

                }
                override fun onError(throwable: Throwable?, s: String?) {
                    super.onError(throwable, s)
                    // As in startFile, an error leaves id null and still reports the model.
                    callback(model)
                }
            }.setPage().setKey("infos"))
        }else{
            callback(model)
        }

    }


    fun startCompressOne(
        absActivity: AppCompatActivity, model: FileModel,
        compositeDisposable: CompositeDisposable?,
        onSuccess: ((FileModel, Boolean) -> Unit)? = null
    ) {
        // When this condition is false, onSuccess is never invoked.
        if (model.id == null && !model.loacalurl.isNullOrEmpty()) {  //查看是否是网络地址
            // The compressed file path arrives as `it`, and that path, not loacalurl, is the one
            // uploaded.
            UpImageSingleUtil.instance().compress(absActivity,model.loacalurl!!){
                val param = UpFileParam()
                param.putFile(it)
                HttpProvider.createUpService().upFile("app/attach/upload", param.getMap())
                    .observeOn(AndroidSchedulers.mainThread())  // 指定Subscriber的回调发生在主线程
                    .subscribeOn(Schedulers.io())  // 指定subscribe()发生在IO线程
                    .subscribe(
                        ReqSubscriber(
                            object : ReqCallBack<List<FileModel>>() {
                                override fun OnSuccess(infos: List<FileModel>?) {
                                    if(!infos.isNullOrEmpty()){
                                        infos[0].let {
                                            model.url = it.url
                                            model.id = it.id
                                            model.createTime = it.createTime
                                            model.ext = it.ext
                                        }
                                    }
                                    // The Boolean is true for a completed upload and false
                                    // after an empty result, OnFailed or onError.
                                    onSuccess?.invoke(model, !infos.isNullOrEmpty())
                                }

                                override fun OnFailed(code: Int) {
                                    super.OnFailed(code)
                                    onSuccess?.invoke(model, false)
                                }

                                override fun onError(e: Throwable) {
                                    super.onError(e)
                                    onSuccess?.invoke(model, false)
                                }

                                override fun onCompleted() {

                                }
                            }.setIspaging().setKey("infos"),
                            compositeDisposable
                        )
                    )
            }
        }
    }

    fun clear(){
        len = 0
        datas.clear()
    }

    fun start(
        absActivity: AppCompatActivity, urls: List<String>,
        compositeDisposable: CompositeDisposable?,
        onSuccess: ((MutableList<FileModel>, Boolean) -> Unit)? = null
    ){
        // A counter left over from a longer earlier list would index past the end, so the shared
        // state is cleared first.
        if(len>= urls.size){
            clear()
        }
        if (urls.isEmpty()) {
            // With empty urls, the check above always clears (len >= 0), so this reports an empty
            // list and true.
            onSuccess?.invoke(datas, true)
            return
        }
        // A fresh run starts without results from an earlier one.
        if(len == 0){
            datas.clear()
        }

        val s = urls[len]
        UpImageSingleUtil.instance().compress(absActivity,s){
            val param = UpFileParam()
            param.putFile(it)
            HttpProvider.createUpService().upFile("app/attach/upload", param.getMap())
                .observeOn(AndroidSchedulers.mainThread())  // 指定Subscriber的回调发生在主线程
                .subscribeOn(Schedulers.io())  // 指定subscribe()发生在IO线程
                .subscribe(
                    ReqSubscriber(
                        object : ReqCallBack<List<FileModel>>() {
                            override fun OnSuccess(infos: List<FileModel>?) {
                                // Example with three URLs: after each success len grows 1, 2, 3;
                                // at 3 the callback gets all collected results and len returns to
                                // 0.
                                len++
                                datas.addAll(infos.orEmpty())
                                if(len == urls.size){
                                    onSuccess?.invoke(datas, true)
                                    // len is reset only after the callback returns, and it stays
                                    // at urls.size while the callback runs.
                                    len = 0
                                }else{
                                    start(absActivity, urls, compositeDisposable, onSuccess)
                                }

                            }

                            override fun OnFailed(code: Int) {
                                super.OnFailed(code)
                                // The callback gets the results uploaded before the failing URL,
                                // flagged false, and the next call starts over from the first URL.
                                onSuccess?.invoke(datas, false)
                                len = 0
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                onSuccess?.invoke(datas, false)
                                len = 0
                            }

                            override fun onCompleted() {

                            }
                        }.setIspaging().setKey("infos"),
                        compositeDisposable
                    )
                )
        }
    }
}
