/*
 * Downloads one attachment in a background IntentService and reports the saved file through RxBus.
 * start packs the AttachModel and an optional result code into the intent. onHandleIntent splits
 * the model's URL into a base URL, a relative path and query parameters, then gets a download
 * Observable from the HTTP layer. It subscribes a FileCallback that writes the body to disk, and
 * only a code other than -1 makes the result visible to listeners of that code.
 */
package briverel.common.helper.upload

import android.app.IntentService
import android.content.Intent
import android.net.Uri

import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.HttpProvider
import com.briverel.base.rxbus.RxBus

import io.reactivex.Observable

import java.io.File

import okhttp3.ResponseBody

import briverel.common.model.AttachModel

class DownloadService : IntentService("DownloadService") {

    companion object {
        /**
         * code defaults to -1, which means nothing is posted to RxBus when the download ends.
         */
        fun start(ctx: AbsActivity, model: AttachModel, code: Int = -1) {
            ctx.startService(Intent(ctx, DownloadService::class.java).apply {
                putExtra("model", model)
                putExtra("code", code)
            })
        }
    }


    override fun onHandleIntent(intent: Intent?) {
        intent?.let { it ->
            val model = it.getParcelableExtra<AttachModel>("model")
            val code = it.getIntExtra("code", -1)
            // The target directory falls back to Config.path when the intent has no path extra, as
            // with intents built by start.
            val path = it.getStringExtra("path")
                    ?: Config.path

            // For a URL ending in .../a/b.pdf?x=1 this keeps everything up to and including
            // .../a/, and with a null model baseUrl is just a slash.
            val baseUrl =  "${model?.url?.substringBeforeLast("/") ?: ""}/"

            // The query is cut off before the last segment is taken, so .../a/b.pdf?x=1 is saved
            // as b.pdf.
            val fileName = model?.url?.substringBefore("?")?.substringAfterLast("/")?:""
            val url = model?.url?:""

            val uri = Uri.parse(url)
            val queryNames = uri.queryParameterNames

            val observable: Observable<ResponseBody> =  if (queryNames.isNotEmpty()){
                // Removing baseUrl from .../a/b.pdf leaves b.pdf as the relative path. Each query
                // parameter goes into the map, and a missing value becomes an empty string.
                val url2 = (model?.url?.substringBeforeLast("?")?:"").replace(baseUrl,"")
                val map:MutableMap<String, Any> = HashMap()
                for (queryName in queryNames) {
                    val value = uri.getQueryParameter(queryName)?:""
                    map[queryName] = value
                }
                HttpProvider.getHttp().createDownloadService(baseUrl).loadFile(url2,map)
            }else {
                HttpProvider.getHttp().createDownloadService(baseUrl).loadFile(fileName)
            }


            observable.subscribe(object : FileCallback(fileName, path) {
                override fun onSuccess(file: File) {
                    super.onSuccess(file)
                    if (code != -1)
                        RxBus.instance().post(code, file)
                }

                override fun OnFailed() {
                    super.OnFailed()
                    // A failed download posts null under the same code.
                    if (code != -1)
                        RxBus.instance().post(code, null)
                }

                override fun progress(progress: Long, total: Long) {
                }

            })
        }
    }


}
