/*
 * onCreate runs the two hooks in a fixed order, and isMainProcess compares the current process
 * name with the package name, which is the default name of the main process.
 */
package com.prisavel.base.base.application

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

/**
 * Application base: onCreate runs initRunOnMain and then initialize, both on the main thread.
 */
abstract class AbsApplication : Application() {

    val isMainProcess: Boolean by lazy { getCurrentProcessName() == packageName }

    override fun onCreate() {
        super.onCreate()
        initRunOnMain()
        initialize()
    }

    open fun initRunOnMain() {}

    open fun initialize() {}

    fun getCurrentProcessName(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        val pid = android.os.Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Below Android P the name comes from matching this pid in the running processes; if
        // nothing matches, the package name is returned, so isMainProcess then reads true.
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: packageName
    }
}
