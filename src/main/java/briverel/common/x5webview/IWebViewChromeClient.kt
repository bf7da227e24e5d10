/*
 * Listener for web view page events where every method has an empty default, so an implementer
 * overrides only what it needs; both shouldOverrideUrlLoading variants return false unless
 * overridden. X5ChromeClient forwards onProgressChanged and onReceivedTitle to it.
 */
package briverel.common.x5webview

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

interface IWebViewChromeClient {

    fun onProgressChanged(webView: WebView?, newProgress: Int) {}

    fun onReceivedTitle(view: WebView?, title: String?) {}

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: WebView?, url: String?) {}

    fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {}

    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
    }

    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return false
    }

    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }
}
