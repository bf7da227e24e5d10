/*
 * Screen started with a WebParam under the "model" extra that shows the param's title in its bar.
 * The header is used only when that title is non-empty.
 */
package com.prisavel.base.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.databinding.ActWebviewBinding

/**
 * 通用网页获取数据
 */
class WebViewAct : AbsActivity<ActWebviewBinding>() {

    companion object {
        fun start(ctx: Context, param: WebParam?) {
            val intent = Intent(ctx, WebViewAct::class.java)
            intent.putExtra("model", param)
            ctx.startActivity(intent)
        }
    }

    /**
     * Null when the activity was started without the "model" extra.
     */
    private val param by lazy { intent?.getParcelableExtra<WebParam>("model") }

    override fun isUseHeader(): Boolean {
        return !param?.title.isNullOrEmpty()
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle(param?.title)
    }

}
