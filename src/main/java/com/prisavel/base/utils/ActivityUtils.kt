/*
 * Dims whatever lies behind an activity's window by setting dimAmount, enabling the dim-behind
 * flag and writing the edited attributes back.
 */
package com.prisavel.base.utils

import android.app.Activity
import android.view.WindowManager

/**
 * 设置窗口属性
 */
object ActivityUtils {
    fun setAttr(activity: Activity, alph: Float) {
        val lp = activity.window.attributes
        lp.dimAmount = alph
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }
}
