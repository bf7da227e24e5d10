/*
 * Displays the user's bound bank card: the holder's name, bank name, card number and phone number.
 * These come from the bankCard inside the user info that BankPresenter.getUserInfoData returns.
 * The data is requested when the screen opens and again whenever RxBus event 4097 arrives. The
 * card from the latest response is kept in mBank so the agreement link can pass it to
 * AgreementActivity. "Change card" opens BankBindActivity and closes this screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView

import kotlinx.android.synthetic.main.activity_bank.*

import org.jetbrains.anko.startActivity

import briverel.common.ui.application.CommonApp
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

/**
 * 功能：银行卡绑定
 */
class BankActivity : BaseActivity<BankPresenter>(), IBankView, View.OnClickListener {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    //id
    private val mId by lazy { intent.getStringExtra(ID) }

    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    //银行数据
    private var mBank: BankEntity? = null

    override fun getPresenter(): BankPresenter {
        return BankPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bank
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("绑定银行卡")
        request()
        //更换银行卡
        vChangeBankcard.setOnClickListener(this)
        vAgreement.setOnClickListener(this)
        // 收到事件后重新加载用户信息
        RxBus.instance().registerRxBus(this, 4097) { _: String? ->
            request()
        }
    }

    /**
     * Called from initView and from the 4097 subscription. When there is no current user, nothing
     * is requested.
     */
    override fun request() {
        CommonApp.getUser()?.let {
            mPresenter.getUserInfoData(it.id.toString())
        }
    }

    /**
     * The agreement link starts AgreementActivity only when mBank is set, and passes type 0 and
     * the card under "bank".
     */
    override fun onClick(v: View?) {
        if (v == vChangeBankcard) {
            startActivity<BankBindActivity>()
            finish()
        } else if (v == vAgreement) {
            mBank?.let {
                startActivity<AgreementActivity>("type" to 0, "bank" to it)
            }
        }
    }


    private fun showSuccessDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_s_bind)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        //放弃支付密码
                        holder.setOnClickListener(R.id.vCancel, View.OnClickListener {
                            dialog.dismiss()
                        })
                        //去设置支付密码
                        holder.setOnClickListener(R.id.vConfirm, View.OnClickListener {
                            dialog.dismiss()
                            startActivity<PayPwdSetupActivity>()
                        })
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .show(supportFragmentManager)
    }

    /**
     * The name is set whenever the result is non-null. If bankCard is null, the bank fields and
     * mBank keep their previous values, for example from an earlier load triggered by event 4097.
     */
    override fun onUserInfoData(result: UserEntity?) {
        result?.let {
            //名字
            vName.setText(it.realname)
            it.bankCard?.let { bank ->
                mBank = bank
                //银行名字
                vBankName.setText(bank.bankName)
                //卡号
                vCardNumber.setText(bank.cardNum)
                vPhone.setText(bank.cardMobile)
            }
        }
    }


    override fun onBankInfoData(result: BankEntity?) {

    }

    override fun onBranchData(result: List<BranchEntity>?) {

    }

    override fun onBankBindData(result: String?) {

    }

    override fun onComplete() {

    }

    override fun onError() {

    }

    override fun onUserAuthData(result: String?) {

    }
}
