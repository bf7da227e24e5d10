/*
 * A Tencent X5 WebView subclass that applies its web settings once at construction and installs
 * its own X5WebViewClient and X5ChromeClient, both pointed back at this view as their
 * IWebViewChromeClient. Page, error and progress callbacks then arrive here, where subclasses can
 * override them; only progress changes are handled, by driving an optional ProgressBar. Extra
 * clients passed to setX5WebViewClient or setX5ChromeClient go to these internal wrappers instead
 * of replacing them. loadUrl records the requested address in curUrl for subclasses.
 */
package briverel.common.x5webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.widget.webview.X5WebViewDownLoadListener

open class X5WebView(
    val ctx: Context,
    attrs: AttributeSet?
) : WebView(ctx, attrs), IWebViewChromeClient {
    private var vProgressBar: ProgressBar? = null
    /**
     * Last address passed to loadUrl, readable by subclasses; stays null until the first call.
     */
    protected var curUrl: String? = null

    private var x5WebViewClient: X5WebViewClient? = null
    private var x5ChromeClient: X5ChromeClient? = null

    init {
        settings.mediaPlaybackRequiresUserGesture = false
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings?.javaScriptEnabled = true
        //设置 缓存模式
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.setLightTouchEnabled(true)

        // builtInZoomControls is written three times in this block, and the last write, false, is
        // the value that holds.
        settings.builtInZoomControls = true
        // 开启 DOM storage API 功能
        settings.domStorageEnabled = true
        // 开启 database storage API 功能
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setAllowFileAccessFromFileURLs(false)
        // 隐藏缩放按钮,如果不隐藏分辨率较低的手机上会显示,挡住内容
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        WebView.setWebContentsDebuggingEnabled(false)
        // The context must be an AppCompatActivity, because the cast throws ClassCastException for
        // any other context, such as an application context.
        val x5WebViewDownLoadListener =
            X5WebViewDownLoadListener(ctx as AppCompatActivity)
        setDownloadListener(x5WebViewDownLoadListener)
        // Each wrapper receives this view as its callback target before it is installed, so its
        // events reach the overrides below from the first load.
        x5WebViewClient = X5WebViewClient()
        x5WebViewClient?.setWebViewChromeClient(this)
        webViewClient = x5WebViewClient
        x5ChromeClient = X5ChromeClient(ctx)
        x5ChromeClient?.setWebViewChromeClient(this)
        webChromeClient = x5ChromeClient
    }


    /**
     * These overrides only call the super implementation and exist as hooks for subclasses.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, response)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun loadUrl(url: String?) {
        // Stored before the load starts, so curUrl holds the request even if the page later fails.
        curUrl = url
        super.loadUrl(url)
    }

    fun setX5WebViewClient(x5WebViewClient: WebViewClient) {
        // Hands the client to the internal wrapper, which stays installed on the view; the wrapper
        // is created in init, so this is not a no-op after construction.
        this.x5WebViewClient?.setX5WebViewClient(x5WebViewClient)
    }

    fun setX5ChromeClient(x5ChromeClient: WebChromeClient) {
        this.x5ChromeClient?.setX5ChromeClient(x5ChromeClient)
    }

    fun setProgressBar(vProgressBar: ProgressBar?) {
        this.vProgressBar = vProgressBar
    }

    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
        // With no bar set, progress is ignored. A value of 40 shows the bar at 40, and 100 hides
        // it until the next load reports less.
        vProgressBar?.let {
            it.progress = newProgress
            if (newProgress != 100)
                it.visible()
            else
                it.gone()
        }
    }
}
