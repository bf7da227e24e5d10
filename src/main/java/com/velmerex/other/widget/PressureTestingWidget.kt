/*
 * Shows live pressure-test readings from PressureSDK and opens a result popup when a test
 * finishes. attachActivity wires the end and restart buttons, shows any result already stored in
 * PressureSDKUtils, and subscribes to RxBus for as long as the activity lives. Each bus event
 * makes setPressureData reread the shared PressureSDKUtils.pressureData, draw it, and hand a
 * finished result to setResult. setOkCallback must be called before attachActivity, because each
 * popup copies okClick when it is built.
 */
package com.velmerex.other.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.rxjava.rxlife.lifeOnMain
import com.smart.pressure.PressureSDK
import com.smart.pressure.config.Group
import com.smart.pressure.config.Mode
import com.smart.pressure.config.Status
import com.smart.pressure.model.RealData
import com.velmerex.other.databinding.WidgetPressureTestingBinding

import java.text.DecimalFormat

import briverel.common.kotlin.click
import briverel.common.kotlin.invisible
import briverel.common.kotlin.visible
import briverel.common.model.PressureTestDataModel
import briverel.common.utils.PressureSDKUtils
import briverel.common.widget.dialog.PromptDialog

class PressureTestingWidget constructor(ctx: Context, attrs: AttributeSet?) :
    LinearLayout(ctx, attrs) {

    /**
     * Inflated into this layout; touching it in init makes inflation happen during construction.
     */
    private val binding: WidgetPressureTestingBinding by lazy {
        WidgetPressureTestingBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private var isShow = false
    private val df = DecimalFormat("0.00")
    private var onclick: (() -> Unit)? = null

    init {
        binding.vTvPlayer.isSelected = true
        // Replays the current data as voice through the SDK.
        binding.vTvPlayer.click {
            PressureSDK.getInstance().playDataVoice()
        }
    }

    fun attachActivity(act: AbsActivity<*>) {
        binding.vTvEnd.isSelected = true
        binding.vTvEnd.click {
            PromptDialog(act)
                .setContent("确认结束试压？")
                .setRight("确认")
                .setLeft("取消")
                .setRightListener {
                    // Passes null data, so the popup opens without a finished result.
                    PressureEndPopup.create(act)
                        .setOkCallback(okClick)
                        .setData(null).show()
                }.show()
        }
        binding.vTvStart.isSelected = true
        binding.vTvStart.click {
            PromptDialog(act)
                .setContent("确认重新开始试压？")
                .setRight("确认")
                .setLeft("取消")
                .setRightListener {
                    // Restart clears the SDK buffer and all three shared PressureSDKUtils fields,
                    // so a new widget starts with no stored result.
                    act.show()
                    PressureSDK.getInstance().clearData(null)
                    PressureSDKUtils.pressureData = null
                    PressureSDKUtils.resultData = null
                    PressureSDKUtils.isTest = false
                }.show()
        }
        // Shows a result that is still stored from an earlier screen at once; the popup gets
        // whatever okClick is set at this moment.
        val resultData = PressureSDKUtils.resultData
        if (resultData != null) {
            setResult(act, resultData)
        }
        // Refresh the display whenever new pressure data is posted
        RxBus.get(50)
            .lifeOnMain(act)
            .subscribe {
                // Reads the shared field rather than the event value, so the bus event only
                // signals that new data is there.
                setPressureData(act, PressureSDKUtils.pressureData)
            }
    }

    private fun setPressureData(act: AbsActivity<*>, data: RealData?) {
        // Null data and any mode other than SMART leave the display unchanged.
        if (data != null) {
            if (data.mode != Mode.SMART) {
                return
            }

            // GROUP1 uses the red settings and GROUP2 the blue ones; every other group uses
            // yellow.
            val smartSettingRed = if (data.group == Group.GROUP1) {
                PressureSDK.getInstance().smartSettingRed
            } else if (data.group == Group.GROUP2) {
                PressureSDK.getInstance().smartSettingBlue
            } else {
                PressureSDK.getInstance().smartSettingYellow
            }
            binding.vTvSelectorK1.text = "${smartSettingRed.k1}千克"
            binding.vTvValue.text = "${df.format(data.pressure_real)}"
            val realTime = data.realTime
            // Seconds split into minutes and seconds, e.g. 125 gives m=2, s=5 and the text
            // "02:05".
            val m = realTime / 60
            val s = realTime % 60
            binding.vTvTime.text = "${formatNum(m)}:${formatNum(s)}"
            // Only times == 1 counts as stage one; any other value shows stage two with the
            // completed holding time t1.
            if (data.times == 1) {
                binding.vTvJd.text = "阶段一"
                binding.vWidgetStatus.invisible()
            } else {
                binding.vTvJd.text = "阶段二"
                binding.vWidgetStatus.visible()
                TextSpan(binding.vTvT1, "保压时间：${smartSettingRed.t1}分钟 已完成")
                    .setTextSpanBold("${smartSettingRed.t1}分钟 已完成")
                    .text()
            }
            // Both final statuses show the result and then clear the SDK data; other statuses only
            // refresh the display.
            when (data.status) {
                Status.RESULT_UNQUALIFIED -> {
                    setResult(act, data)
                    PressureSDK.getInstance().clearData(null)
                }
                Status.RESULT_QUALIFIED -> {
                    setResult(act, data)
                    PressureSDK.getInstance().clearData(null)
                }
                else -> {

                }
            }
        }
    }

    private fun setResult(act: AbsActivity<*>, realData: RealData) {
        // isShow is never reset here, so each widget opens at most one result popup.
        if (isShow) {
            return
        }
        isShow = true
        PressureEndPopup.create(act)
            .setOkCallback(okClick)
            .setData(realData).show()
    }

    private fun formatNum(num: Int): String {
        // Pads single digits, e.g. 7 becomes "07"; 10 and up stay as they are.
        return if (num < 10) "0$num" else "$num";
    }

    public fun setOkCallback(okClick: (Int, PressureTestDataModel) -> Unit) {
        this.okClick = okClick
    }

    private var okClick: ((Int, PressureTestDataModel) -> Unit)? = null
}
