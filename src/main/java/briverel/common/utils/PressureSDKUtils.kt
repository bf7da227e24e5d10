/*
 * Keeps the process-wide state of a pressure test run with a Bluetooth device through the
 * PressureSDK singleton. The status checks combine the SDK's live connection flag with the fields
 * stored here. release clears these fields, then clears SDK data and disconnects the device. start
 * asks for the location permissions and opens the pressure screen only when all of them are
 * granted.
 */
package briverel.common.utils

import android.content.Context
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.smart.pressure.PressureSDK
import com.smart.pressure.model.RealData
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.dialog.PromptDialog

object PressureSDKUtils {


    var isTest = false
    var orderId: String? = null

    var resultData: RealData? = null

    var pressureData: RealData? = null
    var linkDevice: BleDevice? = null

    var passPressureTest: Int? = null

    fun isTesting(): Boolean {
        // Needs both a live connection and the latest reading reporting isTesting; with no reading
        // it is false.
        return PressureSDK.getInstance().isConnected && pressureData?.isTesting == true
    }

    fun isConnected(): Boolean {
        return PressureSDK.getInstance().isConnected
    }

    fun isUser(): Boolean {
        // True only when connected and both a reading and a linked device are stored.
        return PressureSDK.getInstance().isConnected && pressureData != null && linkDevice != null
    }

    fun isShow(): Boolean {
        return PressureSDK.getInstance().isConnected && isTest
    }

    fun release() {
        orderId = null
        pressureData = null

        isTest = false
        linkDevice = null
        resultData = null
        // SDK data is cleared before the device is disconnected.
        PressureSDK.getInstance().clearData(null)
        PressureSDK.getInstance().disconnectDevice()

    }

    fun start(ctx: Context) {
        XXPermissions.with(ctx)
            .permission(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"
            ).request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    // A partial grant does nothing; the router is called only when every requested
                    // permission is granted.
                    if (all) RouterHelper.buildSmartPressure(ctx)
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // Only a permanent denial shows the dialog that points to system settings; an
                    // ordinary denial does nothing.
                    if (never) {
                        PromptDialog(ctx)
                            .setTitle("定位服务未开启")
                            .setContent("请到设置>隐私>定位服务中开启定位服务")
                            .setLeft("暂不开启")
                            .setRight("去设置")
                            .setRightListener { XXPermissions.startSetting(ctx, listOf("android.permission.ACCESS_COARSE_LOCATION")) }
                            .show()
                    }
                }
            })
    }
}
