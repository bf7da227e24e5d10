package com.briverel.base.utils

import android.app.Activity

/**
 * Stand-in for the Countly analytics client: its server address and app key are not part of the
 * app, so no session is recorded or sent.
 */
class CountlyHelper private constructor() {

    fun init(deviceId: String?) {}

    fun onStart(activity: Activity) {}

    fun onStop() {}

    companion object {
        val instance = CountlyHelper()

        fun get() = instance
    }
}
