/*
 * A web view with JavaScript enabled that shows an HTML string passed in, not a page fetched from
 * an address.
 */
package briverel.common.widget.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

/**
 * 显示一段 HTML 正文的网页
 */
class TextWebView(ctx: Context, attrs: AttributeSet?) : WebView(ctx, attrs) {
    init {
        settings.javaScriptEnabled = true
    }

    /**
     * The html is read as text/html in UTF-8, with no base URL and no history URL.
     */
    fun loadData(act: Activity, html: String) = loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}
