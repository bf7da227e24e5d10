package com.prisavel.base.toast

/**
 * Decides which texts are not shown: by default null or blank ones.
 */
open class ToastInterceptor {
    open fun intercept(text: CharSequence?): Boolean = text.isNullOrBlank()
}
