/*
 * Collects a mobile number, a points amount, a verification code and a remark, then makes points
 * exchange requests through PointsExchangeVM using a payerInfoId read from the launching intent.
 * Requesting a code checks the number and amount, stores the amount in saveCode, disables the code
 * widget and asks the view model to send an SMS; the callback either starts the countdown or
 * re-enables the widget. The exchange button acts only when isCanLogin has marked it selected and
 * the amount still matches saveCode. A value on exchangeLiveData clears the form and shows a
 * success dialog, while failure code 13200 shows a balance warning instead.
 */
package com.briverel.points.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.NumberUtils
import com.briverel.points.R
import com.briverel.points.databinding.ActPointsExchangeBinding
import com.briverel.points.viewmodel.PointsExchangeVM
import org.jetbrains.anko.startActivity
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.getStringExtra
import briverel.common.widget.dialog.PromptSucDialog
import briverel.common.widget.textview.TextSpan

/**
 * 功能描述：  积分兑换
 *
 */
class PointsExchangeAct : BaseActivity<ActPointsExchangeBinding, PointsExchangeVM>() {

    companion object {
        /**
         * Starts the activity with no extras, so payerInfoId is the empty string for screens
         * opened this way.
         */
        fun start(act: Activity) {
            act.startActivity<PointsExchangeAct>()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.run {
            BaseUtils.setVisible(vIvClose, 1)
            RxClick.click(vIvClose) { finish() }

            // Each of the three field listeners reruns isCanLogin, so the exchange button's
            // selected state follows the fields as they change.
            vWidgetMobile.setTextChange { isCanLogin() }
            vTvJfGrade.setTextChange {
                isCanLogin()
            }
            vWidgetCode.setTextChange { isCanLogin() }
            vWidgetCode.setOnCode {
                // The widget is disabled while a send is pending and during the countdown, so taps
                // in that time are ignored.
                if (!vWidgetCode.isEnabled)
                    return@setOnCode
                if (vWidgetMobile.isEmpty()) {
                    ToastUtils.show("请输入手机号")
                    return@setOnCode
                }
                if (vTvJfGrade.isEmpty()) {
                    ToastUtils.show("请输入兑换积分数")
                    return@setOnCode
                }
                if (NumberUtils.str2Double(vTvJfGrade.getText()) == 0.0) {
                    ToastUtils.show("积分兑换积分要大于0")
                    return@setOnCode
                }
                // Records the amount the code is requested for; if a code is requested at 100 and
                // the amount is then edited to 150, the exchange click is refused until a new code
                // is requested.
                saveCode = vTvJfGrade.getText()

                // Disabling before the request blocks a second send; the callback re-enables the
                // widget only on failure, and on success the countdown takes over.
                vWidgetCode.isEnabled = false
                show()
                mViewModel?.sendSms(vWidgetMobile.getText(), payerInfoId, vTvJfGrade.getText()) {
                    // Binding is read again inside the callback, so nothing runs if it is null by
                    // the time the reply arrives.
                    binding?.run {
                        if (it) {
                            ToastUtils.show("发送成功")
                            vWidgetCode.startTime()
                        } else
                            vWidgetCode.isEnabled = true
                    }
                }
            }
            RxClick.click(vTvExchange) { onClick(it) }
            RxClick.click(vWidgetJfDetail) { onClick(it) }
            RxClick.click(vWidgetJfCount) {
                onClick(it)
            }
        }
    }

    /**
     * Read once on first use, falling back to the empty string when the extra is absent; the SMS
     * request, the exchange request and both router calls all pass it.
     */
    private val payerInfoId: String by lazy {
        getStringExtra("payerInfoId") ?: ""
    }

    /**
     * Null until the first code request, and not reset after a successful exchange, so a later
     * exchange must use the same amount or request a new code.
     */
    private var saveCode: String? = null

    private fun onClick(view: View) {
        binding?.run {
            when (view) {
                vTvExchange -> {
                    // isSelected serves as the enabled flag that isCanLogin keeps up to date.
                    if (!vTvExchange.isSelected)
                        return
                    if (NumberUtils.str2Double(vTvJfGrade.getText()) == 0.0) {
                        ToastUtils.show("积分兑换积分要大于0")
                        return
                    }
                    // The check is skipped when no code has been requested, because saveCode is
                    // then null.
                    if (!saveCode.isNullOrEmpty() && saveCode != vTvJfGrade.getText()) {
                        ToastUtils.show("兑换积分修改后，请重新获取验证码。")
                        return
                    }
                    show()
                    // The remark may be empty here, because isCanLogin does not check it.
                    mViewModel?.exchange(vWidgetMobile.getText(), vTvJfGrade.getText(), vWidgetCode.getText(), vWidgetRemark.getText(), payerInfoId)
                }
                vWidgetJfDetail -> {    //积分明细
                    RouterHelper.buildPointsDetail(activity, 2, payerInfoId)
                }
                vWidgetJfCount -> {
                    RouterHelper.buildPointsCount(activity, payerInfoId)
                }
                else -> {
                }
            }
        }
    }

    private fun isCanLogin() {
        binding?.run {
            // Selected only when all three fields are non-empty; the remark plays no part.
            vTvExchange.isSelected = !vWidgetMobile.isEmpty() && !vTvJfGrade.isEmpty() && !vWidgetCode.isEmpty()
        }
    }

    /**
     * 订阅回调处理，实现自己的业务逻辑
     */
    override fun initObserve() {
        // On each emitted value, every field is cleared and the countdown stopped, so the next
        // exchange needs a fresh code.
        liveDataObserve(mViewModel?.exchangeLiveData) {
            binding?.run {
                vWidgetMobile.setContent("")
                vTvJfGrade.setContent("")
                vWidgetCode.stopTime()
                vWidgetCode.setTextContent("")
                vWidgetRemark.setContent("")

                PromptSucDialog(activity)
                        .setContent("积分兑换成功")
                        .setRight("确定")
                        .show()
            }
        }
    }

    override fun onFailed(code: Int) {
        // The base handling runs first for every code; only 13200 adds the dialog below.
        super.onFailed(code)
        if (code == 13200) {
            val contentStringTips = "积分兑换失败" + "\n" + "请确认用户积分余额是否充足"
            // The second line of the message is sized using the sp_14 dimension, so it stands
            // apart from the first line.
            val spannablceTips = TextSpan(contentStringTips).setTextSapnSize("请确认用户积分余额是否充足", BaseUtils.getDimen(R.dimen.sp_14))


            PromptSucDialog(this)
                    .setContent(spannablceTips)
                    .setIcon(R.drawable.ic_error)
                    .setRight("确定")
                    .show()
        }
    }

    override fun isUseStatus() = false

    override fun isUseHeader(): Boolean {
        return false
    }
}
