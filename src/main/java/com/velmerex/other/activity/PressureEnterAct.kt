/*
 * Entry screen with no header or status bar that requests coarse and fine location on every
 * resume. If both are granted and a location provider is on, it opens SmartPressureAct when
 * PressureSDK reports a connection and BluetoothListAct otherwise, then finishes itself. If
 * location services are off, a non-cancelable dialog either finishes the screen or opens the
 * system location settings. Returning from those settings resumes the screen, so the whole check
 * runs again.
 */
package com.velmerex.other.activity

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import com.prisavel.base.base.activity.AbsActivity
import com.smart.pressure.PressureSDK
import com.velmerex.other.databinding.ActEmptyBinding
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import briverel.common.widget.dialog.PromptDialog

class PressureEnterAct : AbsActivity<ActEmptyBinding>() {
    /**
     * Returns false when no LocationManager is available, and true as soon as either the network
     * or the GPS provider is enabled.
     */
    fun isLocationEnable(): Boolean {
        val locationManager =
            getSystemService(LOCATION_SERVICE) as? LocationManager
                ?: // 不支持定位功能
                return false

        val networkPermissions =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val gpsPermissions = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return networkPermissions || gpsPermissions
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * The request runs here rather than in initView, so the checks repeat after the user comes
     * back from the settings screen.
     */
    override fun onResume() {
        super.onResume()
        XXPermissions.with(this@PressureEnterAct)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        // When only some permissions are granted, nothing happens and this empty
                        // screen stays open.
                        if (!isLocationEnable()) {
                            PromptDialog(this@PressureEnterAct)
                                .setTitle("提示")
                                .setContent("搜索蓝牙设备需要开启定位服务，否则搜不到设备")
                                .setLeft("取消")
                                .setRight("去开启")
                                .setPCancelable(false)
                                .setLeftListener { finish() }
                                .setRightListener {
                                    startActivity(
                                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    )
                                }
                                .show()
                        } else {
                            if (PressureSDK.getInstance().isConnected()) {
                                SmartPressureAct.start(this@PressureEnterAct)
                            } else {
                                BluetoothListAct.start(this@PressureEnterAct)
                            }
                            // Finishing here means pressing back from the next screen skips this
                            // empty entry screen.
                            finish()
                        }
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // Any denial closes the screen, whether it is permanent or not.
                    finish()
                }
            })
    }
}
