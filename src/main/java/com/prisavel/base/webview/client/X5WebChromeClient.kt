/*
 * Extends DefaultChromeClient so that page load progress shows on an optional ProgressBar and each
 * received page title goes to an optional callback. Both overrides call the superclass first, and
 * a hook with no target supplied does nothing.
 */
package com.prisavel.base.webview.client

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.utils.BaseUtils

open class X5WebChromeClient constructor(val activity: AppCompatActivity, webview: WebView,
                                         val vProgressBar: ProgressBar? = null,
                                         val callback: ((String?) -> Unit)? = null) :
        DefaultChromeClient(activity, null, webview) {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        vProgressBar?.let {
            it.progress = newProgress
            // 加载完成后隐藏进度条
            if (newProgress != 100) BaseUtils.setVisible(it, 1) else BaseUtils.setVisible(it, -1)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title is passed through unchanged, so the callback must accept null.
        callback?.invoke(title)
    }
}
