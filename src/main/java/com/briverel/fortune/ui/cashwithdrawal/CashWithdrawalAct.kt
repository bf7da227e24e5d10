/*
 * Screen for withdrawing the subsidy balance to a bank card. On start it asks the presenter for
 * wealth info, and getInfo stores the reply in curModel and fills the bank and balance views. The
 * withdraw button counts as enabled only while the amount field is non-empty. A click checks that
 * the amount is numeric and not above curModel.money, and sends the user to password setup when
 * isMoneyPassWord is 0. Otherwise it opens a password dialog that passes the amount and password
 * to the presenter. Failures come back by code through OnFailed, and an RxBus event marks the
 * password as set and reloads.
 */
package com.briverel.fortune.ui.cashwithdrawal

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithdrawal.presenter.CashWithdrawalPresenter
import com.briverel.fortune.ui.cashwithdrawal.presenter.ICashWithdrawal
import com.briverel.fortune.widget.InputPwdDialogFra

import kotlinx.android.synthetic.main.act_cash_withdrwal.*

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.CommonUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.textview.TextSpan

/**
 * 类描述： 提现
 */
class CashWithdrawalAct : BaseActivity<CashWithdrawalPresenter>(), ICashWithdrawal {

    companion object {

        /**
         * Starts the screen with no extras, because it loads its own data in initView.
         */
        fun startAct(ctx: AbsActivity) {
            val intent = Intent(ctx, CashWithdrawalAct::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Latest presenter reply; it stays null until the first getInfo, so the checks below read its
     * fields through safe calls.
     */
    private var curModel: WealthInfoModel? = null

    override fun getPresenter(): CashWithdrawalPresenter {
        return CashWithdrawalPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cash_withdrwal
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("提现到银行卡")
        // Copies the whole available balance into the amount field; nothing happens before the
        // info has loaded.
        mTvAll.RxClick {
            curModel?.apply {
                mEtMoney.setText(money?:"")
            }
        }
        mTvDrwal.RxClick {
            // isSelected stands in for an enabled flag and is kept in sync by the text listener
            // below.
            if (mTvDrwal.isSelected) {
                var et = mEtMoney.text.toString().trim()
                if(!CommonUtils.isNumber(et)){
                    ToastUtils.showToast("输入的数字不规范")
                    return@RxClick
                }
                // Example: an input of "150" against money "100" gives 150.0 > 100.0, so a toast
                // is shown and no dialog opens.
                if (CommonUtils.str2Double(et) > CommonUtils.str2Double(curModel?.money)) {
                    ToastUtils.showToast("提现金额不能超过补贴可用余额")
                    return@RxClick
                }

                // Only 0 triggers the setup prompt; 1 or null goes straight to password input.
                if (curModel?.isMoneyPassWord == 0) {
                    val dialog = PromptDialog(this@CashWithdrawalAct)
                            .setContent("提现请先设置提现密码")
                            .setRight("立即设置")
                    dialog.setRightListener {
                        RouterHelper.buildProcess(this@CashWithdrawalAct, 0)
                    }.isSingle()
                            .show()

                    return@RxClick
                }
                inputPwd()
            }
        }
        mTvChangeCard.RxClick {
            RouterHelper.buildBankCard(this)
        }

        //金额监听
        mEtMoney.RxAfterTextChange().subscribe {
            // Text made only of spaces still selects the button; the trimmed value is then checked
            // by isNumber on click.
            mTvDrwal.isSelected = !(it.isNullOrEmpty())
        }
        setRxBus()
        setUiLoadLayout()
        request()


    }



    private fun inputPwd() {
        // The amount is read once here, so edits made while the dialog is open are not sent.
        val amount = mEtMoney.text.toString().trim()

        val mDialogInput = InputPwdDialogFra()
        mDialogInput.setOnInputListener(object : InputPwdDialogFra.OnInputListener {
            override fun OnInput(pwd: String) {
                // The dialog closes before show() and withdraw run, so a second submit cannot come
                // from the same dialog.
                mDialogInput.dismiss()
                show()
                mPresenter.withdraw(amount, pwd)
            }

            override fun forgetPwd() {
                RouterHelper.buildProcess(this@CashWithdrawalAct, 1)
            }
        })
        mDialogInput.show(supportFragmentManager, "mDialogInput")
    }

    /**
     * Only 12140 and 12141 get a dialog; any other code is ignored here.
     */
    override fun OnFailed(code: Int) {
        if (code == 12140) {
            PromptDialog(this@CashWithdrawalAct)
                    .setContent("提现密码输入错误!")
                    .setLeft("忘记密码")
                    .setRight("重新输入")
                    .setRightListener {
                        // Opens a fresh password dialog, which reads the amount from the field
                        // again.
                        inputPwd()
                    }
                    .setLeftListener {
                        RouterHelper.buildProcess(this@CashWithdrawalAct, 1)
                    }
                    .show()
        } else if ( code == 12141) {
            // No left listener is set, so "取消" only does what PromptDialog does by default.
            PromptDialog(this@CashWithdrawalAct).setContent("提现密码已被锁定，请3小时以后再试!")
                    .setLeft("取消").setRight("修改密码")
                    .setRightListener {
                        RouterHelper.buildProcess(this@CashWithdrawalAct, 1)
                    }.show()
        }
    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    override fun getInfo(model: WealthInfoModel) {
        // Stored first so the all-balance button and the limit check use the newest balance.
        curModel = model
        mTvBankName.text = model.bankName
        mTvCardNo.text = model.cardNum
        TextSpan(mTvMoney, "补贴可用余额 " + model.money + " 元")
                .setTextSpanColor(model.money.toString(), R.color.cl_E91D39)
                .text()

    }

    private fun setRxBus() {


        // The string payload is ignored; the flag is set to 1 at once so a click before the reload
        // returns skips the setup prompt.
        RxBus.instance().registerRxBus(this, 4097) { _: String ->

            curModel?.let {
                it.isMoneyPassWord = 1
            }
            request()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == 10000){
            mEtMoney.text.toString().trim()

        }
    }
}
