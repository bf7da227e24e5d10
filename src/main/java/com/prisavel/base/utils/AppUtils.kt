/*
 * Reads the running app's package name and its user-visible label from BaseApplication.app.
 */
package com.prisavel.base.utils

import com.prisavel.base.base.application.BaseApplication

object AppUtils {
    fun getPackageName(): String = BaseApplication.app.packageName

    fun getAppName(): String =
        BaseApplication.app.applicationInfo.loadLabel(BaseApplication.app.packageManager).toString()
}
