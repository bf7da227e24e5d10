/*
 * Passes each page load event on after the base class has handled it, first to the listener and
 * then to a second WebViewClient set by the page; either may be unset. Each setter replaces the
 * earlier receiver, so at most one of each is kept.
 */
package briverel.common.x5webview

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 页面加载回调：转给 X5WebView（IWebViewChromeClient）与页面另设的 WebViewClient
 */
class X5WebViewClient : WebViewClient() {
    private var listener: IWebViewChromeClient? = null
    private var x5WebViewClient: WebViewClient? = null

    fun setWebViewChromeClient(listener: IWebViewChromeClient) {
        this.listener = listener
    }

    fun setX5WebViewClient(x5WebViewClient: WebViewClient) {
        this.x5WebViewClient = x5WebViewClient
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(view, url, favicon)
        x5WebViewClient?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(view, url)
        x5WebViewClient?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        listener?.onReceivedError(view, request, error)
        x5WebViewClient?.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        listener?.onReceivedHttpError(view, request, errorResponse)
        x5WebViewClient?.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * True when either receiver claims the URL. The page's client is asked only if the listener
     * did not return true, so a listener that returns true hides the URL from it. With neither set
     * the result is false and the web view loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        listener?.shouldOverrideUrlLoading(view, request) == true || x5WebViewClient?.shouldOverrideUrlLoading(view, request) == true

    /**
     * The same rule for the older callback, which passes the URL as a string.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        listener?.shouldOverrideUrlLoading(view, url) == true || x5WebViewClient?.shouldOverrideUrlLoading(view, url) == true
}
