/*
 * Handles platform WebView download requests by asking for storage permission and, only when all
 * requested permissions are granted, downloading the URL into the picture storage folder.
 */
package briverel.common.widget.webview

import android.webkit.DownloadListener
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.http.HttpProvider
import com.briverel.base.PathConfig
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.ToastUtils
import java.io.File

class WebViewDownLoadListener(val context: AppCompatActivity) : DownloadListener {
    override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        // Null or empty URLs are dropped before any permission prompt.
        if (url.isNullOrEmpty()) return

        XXPermissions.requestStorage(context){ all, never ->
            if (all) {
                // The name is the text after the last slash, query dropped, e.g. "h/x/a.png?v=1"
                // gives "a.png".
                var name = url.substringBefore("?").substringAfterLast("/")
                var file = File(PathConfig.storagePicturePath, name)
                HttpProvider.download(context, url, file, null){
                    // The success toast appears only when the callback value is non-null.
                    if (it != null) ToastUtils.showToast("保存成功")
                }
            }
        }


    }

}
