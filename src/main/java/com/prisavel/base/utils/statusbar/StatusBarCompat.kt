package com.prisavel.base.utils.statusbar

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarCompat {

    /**
     * Colours the status bar; isLight gives dark icons (API 23+), immersive lets the content run
     * under the bar (a StatusBarView then keeps its place).
     */
    fun setStatusBarColor(window: Window, color: Int, isLight: Boolean, immersive: Boolean) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (immersive) flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (isLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }
}
