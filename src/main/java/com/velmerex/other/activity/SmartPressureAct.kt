/*
 * Runs a Bluetooth pressure test through PressureSDK and saves the result either locally or
 * through the view model. It registers itself as the SDK data callback in initView and unregisters
 * in onDestroy. At startup option picks between the selector widget and the testing widget from
 * PressureSDKUtils.isTesting, and onData redoes that choice from each RealData. When the testing
 * widget reports a result, the text in PressureSDKUtils.orderId chooses the path: "offline" ids go
 * to the local table, while "repressing" ids and plain ids go to two different confirm calls. Both
 * save paths release the SDK helper, finish and post RxBus code 47.
 */
package com.velmerex.other.activity

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.DataCallback
import com.smart.pressure.model.RealData
import com.velmerex.other.databinding.ActSmartPressureBinding
import com.velmerex.other.viewmodel.SmartPressureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.utils.PressureMainUtils
import briverel.common.utils.PressureSDKUtils

class SmartPressureAct : BaseActivity<ActSmartPressureBinding,SmartPressureVM>(), DataCallback {

    companion object {
        fun start(act: Context) {
            act.startActivity<SmartPressureAct>()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle("智能试压")
        getVAppBarWidget()?.setTvRightBtn("蓝牙") {
            // Opening the device list is refused while a device is connected.
            if (PressureSDKUtils.isConnected()) {
                ToastUtils.showToast("试压中,不能断开蓝牙")
            } else {
                BluetoothListAct.start(this@SmartPressureAct)
            }
        }

        PressureSDK.getInstance().registerDataCallback(this)
        binding?.run {
            vWidgetPressureTesting.setOkCallback { successful, model ->
                val orderId = PressureSDKUtils.orderId
                if (orderId?.contains("offline") == true) {
                    // The check looks for "offline" but strips "offline_", so "offline_42" gives
                    // 42, and a null id or a non-numeric remainder gives 0.
                    val offlineId = PressureSDKUtils.orderId?.replace("offline_", "")?.toLongOrNull() ?: 0L
                    // Reuses the stored row for that offline id when one exists, otherwise starts
                    // a new model, and then overwrites its result fields.
                    val detailByOfflineId = PressureMainUtils.getDetailByOfflineId(offlineId) ?: PressureMainModel()
                    detailByOfflineId.offlineId = offlineId
                    detailByOfflineId.passPressureTest = successful
                    detailByOfflineId.pressureTestData = model.toJson()
                    // Only a positive return from insert counts as saved, so otherwise there is no
                    // toast and the screen stays open.
                    if (PressureMainUtils.insert(detailByOfflineId) > 0) {
                        ToastUtils.showToast("保存成功")
                        RouterHelper.buildPressureMainOffline(getActivity(), offlineId)
                        PressureSDKUtils.release()
                        finish()
                        RxBus.post(47, 1)
                    }
                } else {
                    if (PressureSDKUtils.orderId?.contains("repressing") == true) {
                        // For example, "repressing_77" becomes "77" before it is sent to
                        // confirmPressureTestRepressing.
                        val orderId = PressureSDKUtils.orderId?.replace("repressing_", "")
                        show()
                        mViewModel?.confirmPressureTestRepressing(orderId, successful, model)
                    } else {
                        show()
                        // Any other id is passed on unchanged.
                        mViewModel?.confirmPressureTest(PressureSDKUtils.orderId, successful, model)
                    }
                }
            }

            vWidgetPressureTesting.attachActivity(this@SmartPressureAct)
            option()

            vWidgetPressureSelector.attachActivity(this@SmartPressureAct)
        }

        // Every event on code 49 finishes the screen, whatever data it carries.
        RxBus.register<Any?>(this, 49) { code, data ->
            finish()
        }
    }

    private fun option(){
        binding?.run {
            if (PressureSDKUtils.isTesting()) {
                // The isTest flag mirrors whether a test is already running, so reopening the
                // screen during a test shows the testing widget at once.
                PressureSDKUtils.isTest = true
                vWidgetPressureSelector.gone()
                vWidgetPressureTesting.visible()
            } else {
                PressureSDKUtils.isTest = false
                vWidgetPressureSelector.visible()
                vWidgetPressureTesting.gone()
            }
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.confirmPressureTestLiveData){
            // Uses the same prefix test as the result callback, so repressing orders go to the
            // repressing detail route with the stripped id and all others go to the normal one.
            if (PressureSDKUtils.orderId?.contains("repressing") == true) {
                val orderId = PressureSDKUtils.orderId?.replace("repressing_", "")
                RouterHelper.buildRepressingMain(this, orderId)
            } else {
                RouterHelper.buildPressureMain(this, PressureSDKUtils.orderId)
            }
            PressureSDKUtils.release()
            ToastUtils.showToast("保存成功")
            finish()
            RxBus.post(47, 1)
        }
    }

    override fun onDestroy() {
        PressureSDK.getInstance().unregisterDataCallback(this)
        super.onDestroy()
    }

    override fun onData(data: RealData?) {
        binding?.run {
            if (data?.isTesting == true) {
                vWidgetPressureSelector.gone()
                vWidgetPressureTesting.visible()
            } else {
                vWidgetPressureSelector.visible()
                vWidgetPressureTesting.gone()
            }
        }
        // Both each data packet and onError dismiss any open dialog, including the one opened by
        // show() before a confirm call.
        dismissDialog()
    }

    override fun onError(errorMessage: String?) {
        dismissDialog()
    }

    private fun isScreenOn(): Boolean {
        val pm = getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isScreenOn == true
    }

}
