/*
 * Shows short toasts from any thread. show drops the text if init has not stored an Application or
 * the optional interceptor rejects it. Otherwise it builds the toast at once on the main thread,
 * or posts it there through a lazily created main-looper handler.
 */
package com.prisavel.base.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toasts from any thread; init must run first (BaseApplication does it).
 */
object ToastUtils {
    private var app: Application? = null
    private var interceptor: ToastInterceptor? = null
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun init(app: Application) {
        this.app = app
    }

    @JvmStatic
    fun setInterceptor(interceptor: ToastInterceptor?) {
        this.interceptor = interceptor
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        val ctx = app ?: return
        if (interceptor?.intercept(text) == true) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show()
        } else {
            handler.post { Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show() }
        }
    }
}
