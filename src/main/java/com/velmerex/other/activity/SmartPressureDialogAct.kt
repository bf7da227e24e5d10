/*
 * Shows a dialog-only screen, with no header or status bar, telling the user that the smart
 * pressure tester's Bluetooth has disconnected. Cancel, reconnect or any dismissal of the dialog
 * finishes the activity, so it never stays open behind the prompt.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.AbsActivity
import com.velmerex.other.databinding.ActSmartPressureDialogBinding
import org.jetbrains.anko.startActivity
import briverel.common.helper.router.RouterHelper
import briverel.common.widget.dialog.PromptDialog

/**
 * 智能试压仪蓝牙断开弹窗
 */
class SmartPressureDialogAct : AbsActivity<ActSmartPressureDialogBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        if (binding != null) {
            // The prompt is posted 200 ms later on the root view rather than shown at once; if
            // binding or vWidgetRoot is null, nothing is posted.
            vWidgetRoot?.postDelayed({
                PromptDialog(this).apply {
                    setContent("智能试压仪蓝牙已断开,请重连")
                    setLeft("取消").setLeftListener { finish() }
                    setRight("重连").setRightListener {
                        // Reconnect opens the Bluetooth device list through the router, then
                        // closes this screen.
                        RouterHelper.buildBluetoothList(this@SmartPressureDialogAct)
                        finish()
                    }
                    // Dismissal also finishes, so every way of closing the dialog ends the
                    // activity.
                    setOnDismissListener { finish() }
                    show()
                }
            }, 200)
        }
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    companion object {
        fun start(act: Activity) {
            act.startActivity<SmartPressureDialogAct>()
        }
    }
}
