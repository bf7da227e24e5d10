/*
 * Handles the result of a location permission request made for OrderServiceAct. A full grant calls
 * RouterHelper.buildSearchGao with the activity and 0. A permanent denial offers a dialog whose
 * right button opens the app's permission settings for coarse location.
 */
package com.velmerex.other.activity

import android.Manifest
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.dialog.PromptDialog

/**
 * 定位权限回调
 */
class LocationPermissionCallback(private val act: OrderServiceAct) : OnPermissionCallback {
    override fun onGranted(permissions: List<String>, all: Boolean) {
        // A partial grant (all false) does nothing, so the screen only opens once every requested
        // permission is held.
        if (all) RouterHelper.buildSearchGao(act.getActivity(), 0)
    }

    override fun onDenied(permissions: List<String>, never: Boolean) {
        if (never) PromptDialog(act.getActivity())
            .setTitle("定位服务未开启")
            .setContent("请到设置>隐私>定位服务中开启定位服务")
            .setLeft("暂不开启")
            .setRight("去设置")
            .setRightListener { XXPermissions.startSetting(act.getActivity(), listOf(Manifest.permission.ACCESS_COARSE_LOCATION)) }
            .show()
    }
}
