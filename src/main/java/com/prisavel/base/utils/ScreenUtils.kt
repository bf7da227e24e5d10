/*
 * Caches screen width and status-bar height, with 0 meaning not read yet, so each getter falls
 * back to the application resources on first use.
 */
package com.prisavel.base.utils

import android.app.Activity
import com.prisavel.base.base.application.BaseApplication

/**
 * Screen metrics; init(activity) refreshes them, before that the application's are used.
 */
object ScreenUtils {
    private var width = 0
    private var statusHeight = 0

    @JvmStatic
    fun init(activity: Activity) {
        width = activity.resources.displayMetrics.widthPixels
        statusHeight = readStatusHeight(activity.resources)
    }

    @JvmStatic
    fun getWidth(): Int {
        if (width == 0) width = BaseApplication.app.resources.displayMetrics.widthPixels
        return width
    }

    @JvmStatic
    fun getStatusHeight(): Int {
        // When the framework has no status_bar_height dimen this stays 0 and is looked up again on
        // every call.
        if (statusHeight == 0) statusHeight = readStatusHeight(BaseApplication.app.resources)
        return statusHeight
    }

    private fun readStatusHeight(res: android.content.res.Resources): Int {
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
