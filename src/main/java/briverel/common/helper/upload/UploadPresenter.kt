package briverel.common.helper.upload

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.HttpProvider
import com.briverel.base.https.ReqSubscriber
import com.briverel.base.https.UpFileParam

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import briverel.common.utils.BitmapUtils

class UploadPresenter<T> {


    /**
     * @context AbsActivity
     * @uriData List<String> 需要上传的资源
     * @isCompress Boolean 是否压缩
     * @reqSubscriber ReqSubscriber<T>
     */
    fun getUploadingData(context: AbsActivity,
                         uriData: List<String>,
                         isCompress: Boolean,
                         reqSubscriber: ReqSubscriber<T>) {
        // subscribeOn(io) runs the building of the parts (compression included) and the request
        // off the main thread and results arrive on the main thread. bindToLifecycle ties the
        // call to the activity.
        Observable.fromCallable {
            UpFileParam().apply {
                //需要压缩的图片
                if (isCompress) {
                    // Compression runs before the request is built. Only the compressed files
                    // are uploaded.
                    for (uri in uriData) {
                        putFile(File(BitmapUtils.compressImage(uri)))
                    }
                } else {
                    for (uri in uriData) {
                        // Paths are passed through as strings, without being wrapped in File.
                        putNFile(uri)
                    }
                }
            }
        }.flatMap { HttpProvider.createUpService().upFile("app/attach/upload", it.map) }
                .compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(reqSubscriber)
    }

}
