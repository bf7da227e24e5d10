/*
 * Withdraws money from an available subsidy balance to an account whose kind is picked by the
 * "type" extra, where 0 shows the Alipay title and 1 the WeChat variant. initView wires the views,
 * registers bus listeners and calls request, and the presenter answers through getInfo, which
 * fills curModel with the balance, and getRecentlyAccount, which fills mCashRecordModel with the
 * account. The withdraw button acts only once canSubmit has marked it selected, which needs a
 * non-empty amount and a known account. A submission checks the number format, the balance and the
 * password flag, then asks for the password in a dialog and calls the presenter's withdraw;
 * OnFailed handles the password error codes.
 */
package com.briverel.fortune.ui.cashwithother

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.CashRecordModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.cashwithother.presenter.CashOtherPresenter
import com.briverel.fortune.ui.cashwithother.presenter.ICashOther
import com.briverel.fortune.widget.InputPwdDialogFra
import kotlinx.android.synthetic.main.act_cash_other.*
import briverel.common.helper.router.RouterHelper
import briverel.common.utils.CommonUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.editview.LimitPointEditText
import briverel.common.widget.textview.TextSpan

class CashOtherAct : BaseActivity<CashOtherPresenter>(), ICashOther {

    /**
     * Read lazily from the launching intent and 0 when absent. Only 0 and 1 change the title,
     * while the account labels treat every non-zero value as WeChat.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    /**
     * Holds the balance from the last getInfo call and is null until then, so the fill-all action
     * does nothing before the presenter answers.
     */
    private var curModel: WealthInfoModel? = null
    /**
     * The target account, set by getRecentlyAccount or bus event 32. canSubmit and the password
     * callback both need it to be non-null.
     */
    internal var mCashRecordModel: CashRecordModel? = null

    override fun getPresenter(): CashOtherPresenter {
        return CashOtherPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cash_other
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the account row hidden until an account with a name is known.
        BaseUtils.setVisible(mllyCash, -1)
        mIvEnter.setImageResource(R.drawable.icon_ok)

        when (type) {
            0 -> mHeaderLayout.setIvTitle("提现到支付宝")
            1 -> {
                mHeaderLayout.setIvTitle("提现到微信")
                mIvIcon.setImageResource(R.drawable.wx)
                mTvDec.text = "请填写微信账号"
            }

        }

        // Recomputes the submit state after every change to the amount.
        RxAfterTextChange(mEtMoney).subscribe {
            canSubmit()
        }

        RxClick(mTvAll) {
            curModel?.let {
                mEtMoney.setText(it.money ?: "")
            }
        }

        RxClick(mllyEnter) { CashInfoEntryAct.startAct(this, type) }

        RxClick(mTvDrwal) {
            // Selection is used as the enabled flag here, and only canSubmit sets it.
            if (mTvDrwal.isSelected) {
                val money = mEtMoney.text.toString().trim()
                if (!CommonUtils.isNumber(money)) {
                    ToastUtils.showToast("输入的数字不规范")
                    return@RxClick
                }

                // For example, an amount of "150" against a balance of "100" gives 150.0 > 100.0,
                // so a toast shows and nothing is sent.
                if (CommonUtils.str2Double(money) > CommonUtils.str2Double(curModel?.money)) {
                    ToastUtils.showToast("提现金额不能超过补贴可用余额")
                    return@RxClick
                }

                // withdrawal password not yet set
                val pwd = curModel?.isMoneyPassWord == 0
                // Route 0 opens password setup. When that succeeds, bus event 4097 sets the flag
                // to 1 so the next tap goes on to the dialog.
                if (pwd) {
                    PromptDialog(this)
                            .setContent("提现请先设置提现密码")
                            .setRight("立即设置")
                            .setRightListener {
                                RouterHelper.buildProcess(this, 0)
                            }.isSingle().show()
                    return@RxClick
                }

                inputPwd()
            }
        }

        setRxBus()

        setUiLoadLayout()

        request()
    }

    private fun canSubmit() {
        // With amount "5" and a null account this is false, because isNullOrEmpty is true for
        // null.
        mTvDrwal.isSelected = mEtMoney.text.toString().isNotEmpty() && !(mCashRecordModel?.withdrawAccount.isNullOrEmpty())
    }

    override fun request() {
        mPresenter.requestInfo(type)
    }

    private fun inputPwd() {
        // The amount is read once when the dialog opens, so later edits do not change what is
        // sent.
        val money = mEtMoney.text.toString().trim()

        val inputPwdDialogFra = InputPwdDialogFra()
        inputPwdDialogFra.setOnInputListener(object : InputPwdDialogFra.OnInputListener {
            override fun forgetPwd() {
                RouterHelper.buildProcess(this@CashOtherAct, 1)
            }

            override fun OnInput(pwd: String) {
                inputPwdDialogFra.dismiss()
                // If the account is null, the dialog just closes with no loading view and no
                // request.
                mCashRecordModel?.let {
                    show()
                    mPresenter.withdraw(money, pwd, type, it)
                }
            }
        })
        inputPwdDialogFra.show(supportFragmentManager, "mDialogInput")
    }

    override fun getInfo(model: WealthInfoModel) {
        curModel = model
        TextSpan(mTvMoney, "补贴可用余额 ${model.money} 元")
                .setTextSpanColor(model.money.toString(), R.color.cl_E91D39)
                .text()
    }

    override fun getRecentlyAccount(model: CashRecordModel?) {
        mCashRecordModel = model
        val accountTitle = if (type == 0) "支付宝账号" else "微信账号"
        // A null model leaves the views unchanged, and a model without a name hides the account
        // row.
        if (model != null) {
            if (model.withdrawName.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyCash, -1)
                mTvDec.text = "请填写$accountTitle"
            } else {
                BaseUtils.setVisible(mllyCash, 1)
                mTvName.text = accountTitle
                mTvAccount.text = ":${model.withdrawAccountMosaic}"
                mTvDec.text = "转入其他${accountTitle}"
            }
        }
    }

    private fun setRxBus() {
        // Event 32 replaces the account, rechecks submit state and shows the masked account in the
        // same way as the named branch of getRecentlyAccount.
        RxBus.instance().registerRxBus(this, 32, { t: CashRecordModel ->
            mCashRecordModel = t
            canSubmit()

            BaseUtils.setVisible(mllyCash, 1)
            val accountTitle = if (type == 0) "支付宝账号" else "微信账号"
            mTvName.text = accountTitle
            mTvAccount.text = ":${t.withdrawAccountMosaic}"
            mTvDec.text = "转入其他${accountTitle}"
        })

        // 设置提现密码成功
        RxBus.instance().registerRxBus<String>(this, 4097, {
            // Sets the flag locally so a submit made before the refreshed info arrives does not
            // show the setup prompt again.
            curModel?.isMoneyPassWord = 1
            mPresenter.getWealthInfo()
        })
    }

    override fun OnFailed(code: Int) {
        // Other codes show no dialog here.
        when (code) {
            12140 -> {
                // "Retry" reopens the password dialog, and "forgot" goes to route 1, the same as
                // forgetPwd.
                PromptDialog(this@CashOtherAct).setContent("提现密码输入错误!")
                        .setLeft("忘记密码").setRight("重新输入")
                        .setRightListener { inputPwd() }
                        .setLeftListener {
                            RouterHelper.buildProcess(this, 1)
                        }
                        .show()
            }

            12141 -> {
                PromptDialog(this@CashOtherAct).setContent("提现密码已被锁定，请3小时以后再试!")
                        .setLeft("取消").setRight("修改密码")
                        .setRightListener {
                            RouterHelper.buildProcess(this, 1)
                        }.show()
            }
        }
    }

    companion object {
        /**
         * Puts type into the "type" extra, which the lazy type field reads.
         */
        fun startAct(ctx: AbsActivity, type: Int) {
            val intent = Intent(ctx, CashOtherAct::class.java)
            intent.putExtra("type", type)
            ctx.startActivity(intent)
        }
    }

}
