/*
 * Shows the url of a WebParam in a web view under an app bar. start() puts the param into the
 * intent under "model", and the lazy param reads it back. initView then sets the title, attaches a
 * chrome client and loads the page. Back steps through page history before closing, and the web
 * view is destroyed with the activity.
 */
package com.prisavel.base.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.databinding.ActBrowserBinding
import com.prisavel.base.webview.client.X5WebChromeClient

class BrowserAct : AbsActivity<ActBrowserBinding>() {

    companion object {
        fun start(ctx: Context, param: WebParam?) {
            val intent = Intent(ctx, BrowserAct::class.java)
            intent.putExtra("model", param)
            ctx.startActivity(intent)
        }
    }

    private val param by lazy { intent?.getParcelableExtra<WebParam>("model") }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vAppBarWidget?.setIvTitle(param?.title)
            vWebView.setWebChromeClient(X5WebChromeClient(this@BrowserAct, vWebView, vProgressBar) { title ->
                if (param?.title.isNullOrEmpty()) {
                    vAppBarWidget?.setTitle(title)
                }
            })
            vWebView.loadUrl(param?.url ?: "")
        }
    }

    override fun onBackPressed() {
        binding?.apply {
            if (vWebView.canGoBack()) {
                vWebView.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.vWebView?.destroy()
    }

}
