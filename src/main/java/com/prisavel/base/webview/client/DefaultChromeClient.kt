/*
 * Hosts a page's full-screen custom view in a given container and hides the WebView meanwhile,
 * restoring both when the page leaves full screen.
 */
package com.prisavel.base.webview.client

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.utils.BaseUtils

/**
 * Base chrome client; a page's full-screen view (video) goes into container while the WebView hides.
 */
open class DefaultChromeClient(
    val act: AppCompatActivity,
    private val container: ViewGroup?,
    private val webView: WebView
) : WebChromeClient() {

    private var customView: View? = null

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Without a container or a view it falls back to the base behaviour and stores nothing.
        if (container == null || view == null) return super.onShowCustomView(view, callback)
        customView = view
        container.addView(view)
        BaseUtils.setVisible(webView, -1)
    }

    override fun onHideCustomView() {
        // Called with no custom view shown, this only makes the WebView visible again.
        customView?.let { container?.removeView(it) }
        customView = null
        BaseUtils.setVisible(webView, 1)
    }
}
