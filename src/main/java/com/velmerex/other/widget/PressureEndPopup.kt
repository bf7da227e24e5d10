/*
 * Shows the end-of-test summary of a pressure test as a bottom popup and hands the result to a
 * caller-supplied OK callback. A caller gets the popup from create, fills it with setData from a
 * RealData snapshot, and registers the callback with setOkCallback; both setters return this so
 * they can be chained. setData fills a shared PressureTestDataModel and the pass/fail flag, and
 * the OK click set up in initialize passes both to the callback. The device code comes back
 * asynchronously from the SDK and is written into the same model.
 */
package com.velmerex.other.widget

import android.annotation.SuppressLint
import android.app.Activity
import com.prisavel.base.widget.popup.BottomPopupView
import com.lxj.xpopup.XPopup
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.SerialCallback
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.databinding.PopupPressureEndBinding
import briverel.common.kotlin.click
import briverel.common.model.PressureTestDataModel

class PressureEndPopup(val ctx: Activity) :
    BottomPopupView<PopupPressureEndBinding>(ctx) {

    companion object {
        /**
         * The popup cannot be closed by touching outside it, pressing back or dragging it.
         */
        fun create(ctx: Activity): PressureEndPopup {
            return XPopup.Builder(ctx)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .asCustom(PressureEndPopup(ctx)) as PressureEndPopup
        }
    }

    override fun onCreateViewBinding(): PopupPressureEndBinding {
        return createBinding(PopupPressureEndBinding::inflate)
    }

    private val model: PressureTestDataModel by lazy { PressureTestDataModel() }
    /**
     * Result flag: 1 means qualified and 2 means anything else; it stays 2 until setData runs.
     */
    private var passPressureTest = 2

    @SuppressLint("SetTextI18n")
    fun setData(realData: RealData?): PressureEndPopup {
        binding?.let {
            // The device id may arrive after setData returns, so the callback writes the id into
            // the model and refreshes its own label.
            PressureSDK.getInstance().getDeviceId(object : SerialCallback {
                override fun onDeviceId(deviceId: String?) {
                    model.deviceCode = deviceId
                    it.deviceCode.setContent(model.deviceCode)

                }

                override fun onError(errorMessage: String?) {

                }
            })
            model.naturalPressure = realData?.pressure_start?.toString() ?: "0"
            if (realData?.status == Status.RESULT_UNQUALIFIED) {
                // For an unqualified result, only the elapsed portion is reported, in minutes:
                // totalTime 1800 and realTime 600 give (1800 - 600) / 60 = 20.
                model.testTime = ((realData.totalTime - realData.realTime) / 60).toString()
            } else model.testTime = ((realData?.totalTime ?: 0).div(60)).toString()
            model.testPressure = realData?.pressure_end?.toString() ?: "0"
            // Pressure drop is start minus end, with a missing value counting as 0f: 5.0 and 4.5
            // give 0.5.
            model.degradePressure = ((realData?.pressure_start ?: 0f) - (realData?.pressure_end
                ?: 0f)).toString()
            // This shows whatever device code the model holds at this point, which may still be
            // unset if the SDK callback has not run yet.
            it.deviceCode.setContent(model.deviceCode)
            it.naturalPressure.setContent(model.naturalPressure + "千克")
            it.testTime.setContent(model.testTime + "分钟")
            it.testPressure.setContent(model.testPressure + "千克")
            it.degradePressure.setContent(model.degradePressure + "千克")
            // Only RESULT_QUALIFIED counts as a pass; any other status, or null data, gives 2.
            passPressureTest = if (realData?.status == Status.RESULT_QUALIFIED) {
                1
            } else {
                2
            }
            it.vTvHg.isSelected = passPressureTest == 1
            it.vTvBhg.isSelected = passPressureTest == 2
        }
        return this
    }

    private var onclick: ((passPressureTest: Int, model: PressureTestDataModel) -> Unit)? = null

    fun setOkCallback(onclick: ((passPressureTest: Int, model: PressureTestDataModel) -> Unit)? = null): PressureEndPopup {
        this.onclick = onclick
        return this
    }

    override fun initialize() {
        binding?.let {
            // The callback receives the flag and model as they are at click time, so it reflects
            // the latest setData call.
            it.vTvOk.click {
                onclick?.invoke(passPressureTest, model)
            }
        }
    }
}
