/*
 * Edits the smart pressure tester's base setting for one group chosen by the launching intent,
 * with 0 and 1 picking two groups and any other value the third. The stored values fill the form,
 * and on save the entries are checked, written into the setting object and sent through
 * PressureSDK. Pressure drops are kept as tenths and shown divided by 10. A successful send posts
 * bus code 48 with 1 and closes the screen, while a failure shows the error and leaves the screen
 * open.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.CommandCallback
import com.smart.pressure.model.SmartBaseSetting
import com.velmerex.other.databinding.ActPressureSettingBinding
import com.velmerex.other.viewmodel.PressureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getIntExtra

class PressureSettingAct : BaseActivity<ActPressureSettingBinding, PressureVM>() {

    companion object {
        fun start(act: Activity, groupType: Int) {
            act.startActivity<PressureSettingAct>("groupType" to groupType)
        }
    }

    private val groupType: Int by lazy { getIntExtra("groupType", 0) }

    private val mBaseSetting: SmartBaseSetting by lazy {
        when (groupType) {
            0 -> PressureSDK.getInstance().smartSettingRed
            1 -> PressureSDK.getInstance().smartSettingBlue
            else -> PressureSDK.getInstance().smartSettingYellow
        }
    } //按分组读取试压仪参数

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("智能试压仪设置")
        vAppBarWidget?.setTvRightBtn("保存") { save() }
        binding?.run {
            vWidgetK1.setContent(mBaseSetting.k1.toString())
            vWidgetT1.setContent(mBaseSetting.t1.toString())
            // Stored in tenths, so a stored 15 is shown as 1.5.
            vWidgetD1.setContent((mBaseSetting.d1 / 10f).toString())
            vWidgetT2.setContent(mBaseSetting.t2.toString())
            vWidgetD2.setContent((mBaseSetting.d2 / 10f).toString())
        }
    }

    private fun save() {
        binding?.run {
            // Empty or unparsable fields become 0, which fails the k and t2 ranges but passes the
            // t1 and drop ranges.
            val k = vWidgetK1.getContent().toIntOrNull() ?: 0
            val t1 = vWidgetT1.getContent().toIntOrNull() ?: 0
            val t2 = vWidgetT2.getContent().toIntOrNull() ?: 0
            val d1 = vWidgetD1.getContent().toDoubleOrNull() ?: 0.0
            val d2 = vWidgetD2.getContent().toDoubleOrNull() ?: 0.0

            // Checks run in order and only the first failure is shown. For example, t1=10 and
            // t2=15 pass their ranges, but the sum 25 is below 30 and is rejected.
            when {
                k !in 7..16 -> ToastUtils.showToast("保压水压范围为7~16千克")

                t1 !in 0..35 -> ToastUtils.showToast("保压时间第一阶段范围为0~35分钟")
                t2 !in 1..35 -> ToastUtils.showToast("保压时间第二阶段范围为1~35分钟")

                d1 !in 0.0..2.0 || d2 !in 0.0..2.0 -> ToastUtils.showToast("压降范围为0~2千克")
                t1 + t2 < 30 -> ToastUtils.showToast("一阶段二阶段时长总和大于等于30分钟")

                else -> {
                    // The fields are written before the send, so setSmartSetting receives the new
                    // values.
                    mBaseSetting.k1 = k
                    mBaseSetting.t1 = t1
                    // Converted back to tenths: 1.5 becomes 15, and toInt truncates, so 0.25
                    // becomes 2.
                    mBaseSetting.d1 = (d1 * 10).toInt()
                    mBaseSetting.t2 = t2
                    mBaseSetting.d2 = (d2 * 10).toInt()

                    // Both callbacks call dismissDialog, which pairs with this show().
                    show()
                    PressureSDK.getInstance().setSmartSetting(mBaseSetting, object : CommandCallback {
                        override fun onSendSucceed() {
                            // Posted before finishing, so bus listeners registered for code 48 get
                            // 1 as the data.
                            RxBus.post(48, 1)

                            ToastUtils.showToast("保存成功")
                            dismissDialog()
                            finish()
                        }

                        override fun onSendFailed(errorMsg: String) {
                            ToastUtils.showToast(errorMsg)
                            dismissDialog()
                        }
                    })
                }
            }
        }
    }

    override fun initObserve() {

    }
}
