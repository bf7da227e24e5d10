/*
 * Keeps the application instance in a companion field for global access, sets up toast utilities
 * with an interceptor, and on Android 9 and later gives each non-main process its own WebView data
 * directory.
 */
package com.prisavel.base.base.application

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.prisavel.base.toast.ToastInterceptor
import com.prisavel.base.toast.ToastUtils

open class BaseApplication : AbsApplication() {

    companion object {
        lateinit var app: Application
    }

    override fun initRunOnMain() {
        app = this
        ToastUtils.setInterceptor(ToastInterceptor())
        ToastUtils.init(this)
    }

    override fun initialize() {
        initPieWebView()
    }

    /**
     * 安卓9.0 以上 非主进程为 WebView 设置独立的数据目录后缀，避免多个进程共用同一数据目录
     */
    private fun initPieWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getCurrentProcessName()
            // Only secondary processes get a suffix, named after the process, while the main
            // process keeps the default directory.
            if (!isMainProcess) WebView.setDataDirectorySuffix(processName)
        }
    }
}
