/*
 * Fragment that loads the url of the WebParam stored under "model" in its host activity's intent.
 * It shows load progress in vProgressBar and destroys the web view when its view is torn down.
 */
package com.prisavel.base.webview

import android.os.Bundle
import com.prisavel.base.base.fragment.AbsFragment
import com.prisavel.base.databinding.FraWebViewBinding

/**
 * 通用网页获取数据
 */
open class WebViewFra : AbsFragment<FraWebViewBinding>() {

    private var param: WebParam? = null

    override fun initView(savedInstanceState: Bundle?) {
        param = mContext.intent?.getParcelableExtra<WebParam>("model")
        binding?.apply {
            vWebView.setWebProgress(mContext, vProgressBar)
            vWebView.loadUrl(param?.url ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.vWebView?.destroy()
    }

}
