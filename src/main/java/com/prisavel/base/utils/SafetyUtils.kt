package com.prisavel.base.utils

import android.content.Context

object SafetyUtils {

    /**
     * True only when the APK at path is a package of this app's own name.
     */
    fun checkPagakgeName(context: Context, path: String): Boolean {
        val info = context.packageManager.getPackageArchiveInfo(path, 0) ?: return false
        return info.packageName == context.packageName
    }
}
