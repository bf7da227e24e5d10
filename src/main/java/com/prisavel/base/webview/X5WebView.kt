/*
 * WebView subclass configured from XML attributes: a settings profile, an optional X5WebViewClient
 * and optional image preview. When preview is on, a PicturePreviewWeb is exposed to page script as
 * "listener". onPageFinished then injects script that fits images to the page width and makes each
 * image call listener.openImage with its own src and the list of all image srcs. Touch handling
 * keeps horizontal drags in this view and hands mostly vertical drags back to its grandparent.
 */
package com.prisavel.base.webview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.R
import com.prisavel.base.webview.client.X5WebChromeClient
import com.prisavel.base.webview.client.X5WebViewClient
import com.prisavel.base.webview.utils.WebViewUtils
import kotlin.math.abs

open class X5WebView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : WebView(ctx, attrs) {

    private var x5PreviewPic = false
    var oldX = 0f
    var newX = 0f
    var oldY = 0f
    var newY = 0f
    private var loadFinishCallback: (() -> Unit)? = null
    var onLoadUrlCallback: ((url: String) -> Boolean)? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.x5wWebView)
        // Types 1 to 3 select a settings profile, and 1 is the default. Any other value applies no
        // profile.
        val x5settingType = typedArray.getInt(R.styleable.x5wWebView_x5settingType, 1)
        val x5useWebViewClient = typedArray.getBoolean(R.styleable.x5wWebView_x5useWebViewClient, true)
        x5PreviewPic = typedArray.getBoolean(R.styleable.x5wWebView_x5previewPic, false)
        typedArray.recycle()
        when (x5settingType) {
            1 -> WebViewUtils.setCstSettings(this)
            2 -> WebViewUtils.setTextSettings(this)
            3 -> WebViewUtils.setBrowserSettings(this)
        }
        if (x5useWebViewClient) webViewClient = X5WebViewClient(this)
        if (x5PreviewPic) registerHtml(PicturePreviewWeb(context, this), "listener")
    }

    /**
     * 给h5注册方法
     */
    fun registerHtml(function: Any, functionName: String) {
        addJavascriptInterface(function, functionName)
    }

    /**
     * 给H5传值
     */
    fun loadJavascript(js: String?) {
        loadUrl("javascript:${js ?: ""}")
    }

    /**
     * load html
     */
    fun loadHtml(text: String?) {
        // Null text loads an empty body, and the HTML is loaded with no base URL.
        loadDataWithBaseURL("<html><body>${text ?: ""}</body></html>")
    }

    fun loadDataWithBaseURL(url: String) {
        loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
    }

    fun setWebProgress(activity: AppCompatActivity, vProgressBar: ProgressBar?) {
        webChromeClient = X5WebChromeClient(activity, this, vProgressBar)
    }

    /**
     * 图片预览调用
     */
    fun onPageFinished() {
        picturePreview()
        loadFinishCallback?.invoke()
    }

    fun setOnLoadUrl(callback: (url: String) -> Boolean) {
        onLoadUrlCallback = callback
    }

    fun setLoadFinish(callback: () -> Unit) {
        loadFinishCallback = callback
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Every event first asks the grandparent not to intercept, so this view needs a parent
        // that itself has a parent.
        parent.parent.requestDisallowInterceptTouchEvent(true)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                newX = ev.x
                newY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The previous sample becomes the old one, so each comparison measures only the
                // latest step, not the distance since the down event.
                oldX = newX
                oldY = newY
                newX = ev.x
                newY = ev.y
                // Mostly vertical moves give interception back to the grandparent. A move of 10 px
                // across and 20 px down gives 17.3 < 20, so the grandparent can scroll. A move of
                // 20 px across and 20 px down keeps the touch in this view.
                if (abs(oldX - newX) * 1.73 < abs(oldY - newY)) {
                    parent.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * 网页图片预览 添加方法的js命令
     */
    private fun picturePreview() {
        if (!x5PreviewPic) return
        loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  }" +
                "})()")
        loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");  " +
                "var array=new Array();  " +
                "for(var j=0;j<objs.length;j++){ " +
                "array[j]=objs[j].src; " +
                "}for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=" +
                "function()      " +
                "{          window.listener.openImage(this.src,array);      }  }})()")
    }

    override fun destroy() {
        // History is cleared and the view is detached from its parent before the native destroy
        // runs.
        clearHistory()
        (parent as? ViewGroup)?.removeView(this)
        super.destroy()
    }
}
