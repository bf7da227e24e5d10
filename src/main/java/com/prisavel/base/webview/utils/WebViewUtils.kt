package com.prisavel.base.webview.utils

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The three WebSettings presets of X5WebView (attribute x5settingType 1, 2, 3).
 */
object WebViewUtils {

    /** 1: pages of the app's own services. */
    fun setCstSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /** 2: rich text shown inside a screen, without zoom or scripts of its own. */
    fun setTextSettings(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            defaultTextEncodingName = "UTF-8"
            setSupportZoom(false)
        }
        webView.isVerticalScrollBarEnabled = false
    }

    /** 3: any outside page, as a browser shows it. */
    fun setBrowserSettings(webView: WebView) {
        setCstSettings(webView)
        webView.settings.apply {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptCanOpenWindowsAutomatically = true
        }
    }
}
