/*
 * Holds one optional launcher behind a lazily created shared instance reached through get();
 * launch and unregister forward to it and do nothing while it is null.
 */
package com.prisavel.base.utils

import androidx.activity.result.ActivityResultLauncher

/**
 * Intent
 * @property launcher ActivityResultLauncher<String>?
 * @constructor
 */
class ActivityResultHelper {
    private var launcher: ActivityResultLauncher<String>? = null

    /**
     * 启动Intent
     * @param input String
     */
    fun launch(input: String = "*/*") {
        launcher?.launch(input)
    }

    /**
     * 注销Intent
     */
    fun unregister() {
        launcher?.unregister()
    }

    companion object {
        private val inst by lazy { ActivityResultHelper() }

        fun get(): ActivityResultHelper = inst
    }
}
