/*
 * Observes a download response, writes its body to a file and reports progress, success and
 * failure. On creation it subscribes to FileLoadModel events on RxBus and forwards each one to
 * progress on the main thread. onNext saves the body, and onSuccess, OnFailed and onComplete each
 * dispose that progress subscription.
 */
package briverel.common.helper.upload

import com.briverel.base.Config
import com.briverel.base.https.fileload.FileLoadModel
import com.briverel.base.rxbus.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

abstract class FileCallback(val fileName: String, val path: String = Config.path) :
        DisposableObserver<ResponseBody>() {

    var disporsable: Disposable? = null

    init {
        // The subscription is not filtered, so every FileLoadModel posted on the bus reaches
        // progress while it is alive.
        disporsable = RxBus.instance().toFlowable(FileLoadModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progress(it.progress, it.total)
                })
    }

    abstract fun progress(progress: Long, total: Long)


    override fun onComplete() {
        disporsable?.dispose()
    }

    override fun onNext(t: ResponseBody) {
        saveFile(t)
    }

    /**
     * The Throwable is dropped, and subclasses learn of the error only through OnFailed.
     */
    override fun onError(e: Throwable) {
        OnFailed()
    }


    open fun onSuccess(file: File) {
        disporsable?.dispose()
    }

    open fun OnFailed() {
        disporsable?.dispose()
    }

    @Throws(IOException::class)
    private fun saveFile(response: ResponseBody): File {
        var ins: InputStream? = null
        val buf = ByteArray(2048)
        var len: Int

        var fos: FileOutputStream? = null
        try {
            ins = response.byteStream()
            val dir = File(path)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, fileName)
            fos = FileOutputStream(file)
            ins?.let {
                len = ins.read(buf)
                // read returns -1 at end of stream, and a short read writes only len bytes.
                while (len != -1) {
                    fos.write(buf, 0, len)
                    len = ins.read(buf)
                }
            }
            fos!!.flush()

            // 下载完成
            onSuccess(file)

            return file

        } finally {
            // A failure to close either stream is reported through OnFailed instead of being
            // thrown.
            try {
                if (ins != null) ins!!.close()
            } catch (e: IOException) {
                OnFailed()
            }

            try {
                if (fos != null) fos!!.close()
            } catch (e: IOException) {
                OnFailed()
            }

        }
    }


}
