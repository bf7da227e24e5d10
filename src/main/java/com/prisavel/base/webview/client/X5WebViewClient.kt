/*
 * Routes URL-loading decisions and page-finished events from the WebView to the X5WebView it was
 * built with.
 */
package com.prisavel.base.webview.client

import android.webkit.WebView
import android.webkit.WebViewClient
import com.prisavel.base.webview.X5WebView

open class X5WebViewClient constructor(val x5WebView: X5WebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?,
                                          url: String?): Boolean {
        // A null url becomes an empty string. With no callback set, this returns false, which lets
        // the WebView load the URL itself.
        return x5WebView.onLoadUrlCallback?.invoke(url ?: "") ?: false

    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        super.onPageFinished(webView, s)
        x5WebView.onPageFinished()
    }
}
