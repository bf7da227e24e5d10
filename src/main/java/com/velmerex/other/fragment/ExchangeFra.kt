/*
 * Runs a points-exchange form: the user enters a mobile number, a points amount and an SMS code,
 * requests the code through the view model's sendSms, then submits everything through exchange.
 * Text-change listeners on the three inputs keep the exchange button's selected state in step with
 * whether they are all filled, and onClick uses that state to allow submission. Results come back
 * as LiveData observed in initObserve: a sent SMS starts the code countdown, and a finished
 * exchange clears the form and shows a success dialog. onFailed adds an error dialog for one
 * failure code, and a close button appears only when ExchangeAct hosts the fragment.
 */
package com.velmerex.other.fragment

import android.os.Bundle
import android.view.View

import com.prisavel.base.base.fragment.BaseFragment
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.NumberUtils
import com.velmerex.other.R
import com.velmerex.other.activity.ExchangeAct
import com.velmerex.other.activity.JfCountAct
import com.velmerex.other.activity.JfDetailAct
import com.velmerex.other.databinding.FraExchangeBinding
import com.velmerex.other.viewmodel.ExchangeVM

import briverel.common.widget.dialog.PromptSucDialog
import briverel.common.widget.textview.TextSpan

class ExchangeFra : BaseFragment<FraExchangeBinding, ExchangeVM>() {

    override fun initView(savedInstanceState: Bundle?) {
        BaseUtils.setBgColor(vStatusBarView, R.color.cl_005B4E)
        getBinding()?.run {
            // The close button is made visible and wired to finish the host only under
            // ExchangeAct; other hosts keep the layout's default.
            if (mContext is ExchangeAct) {
                BaseUtils.setVisible(vIvClose, 1)
                RxClick.click(vIvClose) { mContext.finish() }
            }
            // Each of the three inputs re-runs isCanLogin, so the button state follows every edit;
            // the remark field is not watched and is optional.
            vWidgetMobile.setTextChange { isCanLogin() }
            vTvJfGrade.setTextChange { isCanLogin() }
            vWidgetCode.setTextChange { isCanLogin() }

            vWidgetCode.setOnCode {
                // The code widget is disabled while a send is pending, so repeated taps are
                // ignored until the callback below re-enables it.
                if (!vWidgetCode.isEnabled) return@setOnCode

                if (vWidgetMobile.isEmpty()) {
                    ToastUtils.show("请输入手机号")
                    return@setOnCode
                }

                if (vTvJfGrade.isEmpty()) {
                    ToastUtils.show("请输入兑换积分数")
                    return@setOnCode
                }
                // A non-empty amount that parses to 0.0, such as "0" or "0.00", is still rejected
                // here.
                if (NumberUtils.str2Double(vTvJfGrade.getText()) == 0.0) {
                    ToastUtils.show("积分兑换积分要大于0")
                    return@setOnCode
                }

                // Disabled before the request and re-enabled by the trailing lambda, which fetches
                // the binding again in case the view has gone.
                vWidgetCode.isEnabled = false
                show()
                mViewModel?.sendSms(vWidgetMobile.getText(), vTvJfGrade.getText()) {
                    getBinding()?.vWidgetCode?.isEnabled = true
                }
            }

            RxClick.click(vTvExchange) { onClick(it) }
            RxClick.click(vWidgetJfDetail) { onClick(it) }
            RxClick.click(vWidgetJfCount) { onClick(it) }
        }
    }

    private fun onClick(view: View) {
        getBinding()?.run {
            when (view) {
                vTvExchange -> {
                    // isSelected is true only when mobile, amount and code are all non-empty, so a
                    // tap on an incomplete form does nothing.
                    if (!vTvExchange.isSelected) return

                    // The zero check is repeated because the selected state only tests for
                    // emptiness.
                    if (NumberUtils.str2Double(vTvJfGrade.getText()) == 0.0) {
                        ToastUtils.show("积分兑换积分要大于0")
                        return
                    }

                    show()
                    mViewModel?.exchange(
                        vWidgetMobile.getText(),
                        vTvJfGrade.getText(),
                        vWidgetCode.getText(),
                        vWidgetRemark.getText(),
                    )
                }
                vWidgetJfDetail -> {
                    JfDetailAct.start(mContext)
                }
                vWidgetJfCount -> {
                    JfCountAct.start(mContext)
                }
                else -> {}
            }
        }
    }

    /**
     * Only the selected state is set, not enabled, so taps still reach onClick and are filtered
     * there.
     */
    private fun isCanLogin() {
        getBinding()?.run {
            vTvExchange.isSelected =
                !vWidgetMobile.isEmpty() && !vTvJfGrade.isEmpty() && !vWidgetCode.isEmpty()
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.sendSmsInfo) {
            ToastUtils.show("发送成功")
            // The countdown starts only once the send succeeds, not when the code button is
            // tapped.
            getBinding()?.vWidgetCode?.startTime()
        }

        liveDataObserve(mViewModel?.exchangeInfo) {
            getBinding()?.run {
                // Every field is cleared and any running countdown is stopped.
                vWidgetMobile.setContent("")
                vTvJfGrade.setContent("")
                vWidgetCode.stopTime()
                vWidgetCode.setTextContent("")
                vWidgetRemark.setContent("")
                PromptSucDialog(mContext).setContent("积分兑换成功").setRight("确定").show()
            }
        }
    }

    /**
     * The base handling always runs first; only code 13200 also opens an error dialog, whose
     * second line is shown at a smaller size.
     */
    override fun onFailed(code: Int) {
        super.onFailed(code)
        if (code == 13200) {
            PromptSucDialog(mContext).setContent(
                TextSpan("积分兑换失败\n请确认用户积分余额是否充足")
                    .setTextSapnSize("请确认用户积分余额是否充足", BaseUtils.getDimen(R.dimen.sp_14))
            )
                .setIcon(R.drawable.ic_error)
                .setRight("确定").show()
        }
    }

    override fun isUseStatus(): Boolean {
        return true
    }
}
