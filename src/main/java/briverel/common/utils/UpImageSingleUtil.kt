/*
 * Uploads images and videos to app/attach/upload through one shared instance. upload builds the
 * upload parameters on an IO thread, compressing each image first when asked, and delivers the
 * parsed list on the main thread. single narrows this to one file. The video path copies,
 * compresses, reports and then uploads.
 */
package briverel.common.utils

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import briverel.common.model.AttachModel
import briverel.common.model.FileModel

/**
 * 上传图片 / 视频到 app/attach/upload（图片可先压缩）；clear() / clearX() 取消进行中的上传
 */
class UpImageSingleUtil private constructor() {
    /**
     * Holds compression work and any upload not given its own disposable. clear and clearX dispose
     * everything in this set, but not uploads added to a caller's disposable.
     */
    private val disposables = CompositeDisposable()

    /** 在后台压缩图片，回调压缩后的文件 */
    fun compress(ctx: Context, path: String, callback: (File) -> Unit) {
        // Compression errors are swallowed, so the callback never runs when compressImage fails.
        disposables.add(Observable.fromCallable { File(BitmapUtils.compressImage(path)) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { }))
    }

    private inline fun <reified T> upload(paths: List<String>, isCompress: Boolean, disposable: CompositeDisposable?, crossinline callback: (MutableList<T>?, Boolean) -> Unit) {
        (disposable ?: disposables).add(Schedulers.io().scheduleDirect {
            val param = UpFileParam()
            // Compressing inside scheduleDirect keeps the image work off the calling thread. The
            // scheduled task and the request subscription go into the same disposable, so clearing
            // it cancels whichever stage is running.
            paths.forEach { if (isCompress) param.putFile(File(BitmapUtils.compressImage(it))) else param.putNFile(it) }
            HttpProvider.createUpService().upFile("app/attach/upload", param.map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReqSubscriber(object : ReqCallBack<MutableList<T>>() {
                    override fun OnSuccess(model: MutableList<T>?) = callback(model, true)

                    // Both a failure code and a thrown error reach the callback as null with
                    // false.
                    override fun OnFailed(code: Int) = callback(null, false)

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        callback(null, false)
                    }
                }.setIspaging().setKey("infos"), disposable ?: disposables))
        })
    }

    /**
     * Uploads one path and stamps that local path onto the first returned model.
     */
    private fun single(path: String, isCompress: Boolean, callback: (AttachModel?, Boolean) -> Unit) =
        upload<AttachModel>(listOf(path), isCompress, null) { list, ok ->
            val model = list?.firstOrNull()?.apply { loacalurl = path }
            // An empty result list counts as a failure even when the request itself succeeded.
            callback(model, ok && model != null)
        }

    /** 压缩后上传一个视频（本地路径） */
    fun afterCompress(ctx: Context, path: String, callback: (AttachModel?, Boolean) -> Unit) = afterCompress(ctx, Uri.fromFile(File(path)), callback)

    /**
     * A picked or recorded video: copied to the cache (the transcoder may hand back its input, and callers delete the
     * uploaded file), compressed, called back with the compressed file (isCompress 1, not yet uploaded), then uploaded
     * and called back with the result for the same loacalurl.
     */
    fun afterCompress(ctx: Context, uri: Uri, callback: (AttachModel?, Boolean) -> Unit) {
        // The millisecond name keeps successive copies apart in the cache directory.
        val copy = File(ctx.cacheDir, "upload_${System.currentTimeMillis()}")
        ctx.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        OssUploadUtils.videoCompress(ctx as AppCompatActivity, copy.path) { file ->
            callback(AttachModel(loacalurl = file.path, isCompress = 1), false)
            // The fallback model keeps the compressed path even when the upload fails, so this
            // second callback always carries a model.
            single(file.path, false) { model, ok -> callback(model ?: AttachModel(loacalurl = file.path), ok) }
        }
    }

    /**
     * Uploads the image at the model's local path, compressing it first.
     */
    fun postSingle(ctx: Context, model: AttachModel, callback: (AttachModel?, Boolean) -> Unit) = single(model.loacalurl ?: "", true, callback)

    /** 不压缩上传一个文件（视频） */
    fun postNoCompress(ctx: Context, path: String, callback: (AttachModel?, Boolean) -> Unit) = single(path, false, callback)

    fun postNoCompress1(ctx: Context, paths: List<String>, disposable: CompositeDisposable?, callback: (MutableList<FileModel>?, Boolean) -> Unit) =
        upload(paths, false, disposable, callback)

    /** 压缩后上传多张图片 */
    fun post(ctx: Context, paths: List<String>, disposable: CompositeDisposable?, callback: (MutableList<FileModel>?, Boolean) -> Unit) =
        upload(paths, true, disposable, callback)

    fun postX(ctx: Context, paths: List<String>, disposable: CompositeDisposable?, extra: Any?, callback: (MutableList<AttachModel>?, Boolean) -> Unit) =
        upload(paths, true, disposable, callback)

    fun postX(ctx: Context, paths: List<String>, disposable: CompositeDisposable?, callback: (MutableList<AttachModel>?, Boolean) -> Unit) =
        upload(paths, true, disposable, callback)

    fun clear() = disposables.clear()

    fun clearX() = disposables.clear()

    companion object {
        private val INSTANCE = UpImageSingleUtil()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
