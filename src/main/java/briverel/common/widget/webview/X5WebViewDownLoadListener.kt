/*
 * Handles download requests from the Tencent X5 web view in the same way as the platform listener:
 * after full storage permission, the URL is downloaded into the picture folder.
 */
package briverel.common.widget.webview

import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.http.HttpProvider
import com.tencent.smtt.sdk.DownloadListener
import com.briverel.base.PathConfig
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.ToastUtils
import java.io.File

class X5WebViewDownLoadListener(val context: AppCompatActivity) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Stops early on a null or empty URL, so no permission prompt appears.
        if (url.isNullOrEmpty()) return

        XXPermissions.requestStorage(context){ all, never ->
            if (all) {
                // The name is the text after the last slash, with any query string dropped.
                var name = url.substringBefore("?").substringAfterLast("/")
                var file = File(PathConfig.storagePicturePath, name)
                HttpProvider.download(context, url, file, null){
                    // The success toast appears only for a non-null callback value.
                    if (it != null) ToastUtils.showToast("保存成功")
                }
            }
        }


    }

}
