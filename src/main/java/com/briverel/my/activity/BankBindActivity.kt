/*
 * Collects a cardholder's name, ID number, card number, branch and reserved phone, and submits
 * them through BankPresenter.getBankBindData. On start it loads the current user, whose name and
 * ID then fill and lock those two fields. Every edit re-runs canSubmit to switch the header's
 * right-hand action between selected and unselected. A card number of 15 or more characters
 * triggers a card lookup, whose result fills the bank name and resets the branch. The branch
 * itself arrives as a BranchEntity on RxBus code 4112, and a successful bind posts bus events and
 * finishes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.text.InputType
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView

import kotlinx.android.synthetic.main.activity_bank_bind.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.PhoneUtils
import briverel.common.utils.StringUtils
import briverel.common.utils.TimeUtils
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.item.CommonEditHLayout

/**
 * 绑定银行卡
 */
class BankBindActivity : BaseActivity<BankPresenter>() , IBankView, View.OnClickListener,
    CommonEditHLayout.OnEditListener {

    /**
     * Intent extra keys; mType falls back to 0 and mId to null when the launcher omits them.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId: String? by lazy {
        intent.getStringExtra(ID)
    }
    private val mType: Int by lazy {
        intent.getIntExtra(TYPE, 0)
    }
    /**
     * Filled with the form values only in onTvRightClick, but canSubmit also creates a blank
     * BankEntity once all its checks pass, so a later bus event 4105 with code 0 can find a
     * non-null mBank before any submit.
     */
    private var mBank: BankEntity? = null
    /**
     * Required for submitting; set by the 4112 bus event and reset to null whenever a new card
     * lookup returns.
     */
    private var mBranchEntity: BranchEntity? = null
    /**
     * Kept from onUserInfoData so onBankBindData can read isMoneyPassWord after binding.
     */
    private var mUser: UserEntity? = null

    override fun getPresenter(): BankPresenter {
        return BankPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_bind
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("绑定银行卡", "提交")
        // Runs before any data loads, so the right-hand action starts unselected.
        changeSubmitStyle()
        request()
        initData()
        initRxBus()
    }

    /**
     * One dialog instance is reused for every tap on the hotline button.
     */
    private val mDialogBottom by lazy {
        BottomDialog()
    }

    private fun initData() {
        vBankName.setCanEdit(false)
        vAgreement.setOnClickListener(this)
        vBankBranch.setOnClickListener(this)
        vName.setOnEditListener(this)
        vCardId.setOnEditListener(this)
        vBankName.setOnEditListener(this)
        vPhone.setOnEditListener(this)
        vCardId.setNumberAndTextInputType()
        vBankNumber.setEditInputType(InputType.TYPE_CLASS_NUMBER)
        vBankNumber.setEditInputType(InputType.TYPE_CLASS_NUMBER)
        // Lengths 4 to 14 keep the previous bank name. For example, after "6222" nothing happens;
        // at 15 characters and on each further keystroke a lookup is sent; dropping to 3
        // characters clears the bank name and hides the call button.
        vBankNumber.setOnEditListener {
            changeSubmitStyle()
            if (it.length >= 15) {
                mPresenter.getBankCardInfo(it)
            } else if (it.length < 4) {
                vBankName.setEditTextContent("")
                vPhoneCall.setVisibility(View.GONE)
            }
        }
        vName.showSoftKeyboard()
    }

    override fun onEditClick(content: String?) {
        changeSubmitStyle()
    }

    /**
     * Called after every field edit, branch change and lookup result, so the highlight tracks the
     * current form state.
     */
    private fun changeSubmitStyle() {
        if (canSubmit()) {
            mHeaderLayout.setTvRightSelected(true)
        } else {
            mHeaderLayout.setTvRightSelected(false)
        }
    }

    /**
     * Runs the same checks, in the same order, as onTvRightClick but without toasts; the bank name
     * is read but not checked, and the phone must pass PhoneUtils.isPhoneNumber.
     */
    private fun canSubmit(): Boolean {
        val name = vName.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        val card = vBankNumber.getEditTextContent()
        val bankName = vBankName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        if (StringUtils.isEmpty(name)) {
            return false
        }
        if (StringUtils.isEmpty(cardId)) {
            return false
        }
        if (StringUtils.isEmpty(card)) {
            return false
        }
        if (mBranchEntity == null) {
            return false
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            return false
        }
        if (mBank == null) {
            mBank = BankEntity("")
        }
        return true
    }

    /**
     * 监听
     */
    private fun initRxBus() {
        // With code 0 this resends whatever mBank already holds, without rereading the input
        // fields; any other code is ignored.
        RxBus.instance().registerRxBus(
            this,
            4105
        ) { code: Int? ->
            if (code == 0) {
                val bank = mBank
                if (bank != null) {
                    show()
                    mPresenter.getBankBindData(
                        bank.cardName.toString(),
                        bank.cardIdNum.toString(),
                        bank.cardNum.toString(),
                        bank.cardMobile.toString(),
                        "",
                        bank.branchName.toString(),
                        bank.branchCode.toString()
                    )
                }
            }
        }
        // A branch from this event enables submission and is shown as the branch row's right-hand
        // text.
        RxBus.instance().registerRxBus(
            this,
            4112
        ) { branch: BranchEntity ->
            mBranchEntity = branch
            vBankBranch.setRightTextContent(branch.name)
            changeSubmitStyle()
        }

    }

    override fun request() {
        // With no logged-in user nothing is requested, and the name and ID fields stay editable.
        CommonApp.getUser()?.let {
            mPresenter.getUserInfoData(it.id.toString())
        }
    }



    override fun onClick(v: View?) {
        if (v == vAgreement) {
            startActivity<AgreementActivity>("type" to 0)
        } else if (v == vBankBranch) {
            // The branch picker needs the card number, which it receives as the "bank" extra.
            if (StringUtils.isEmpty(vBankNumber.getEditTextContent())) {
                ToastUtils.showToast("请输入银行卡号!")
                return
            }
            startActivity<BankSelectActivity>("bank" to vBankNumber.getEditTextContent())
        }
    }

    /**
     * Checks stop at the first failure with a toast, in this order: name, ID, card, branch, phone.
     */
    override fun onTvRightClick() {
        val name = vName.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        val card = vBankNumber.getEditTextContent()
        val bankName = vBankName.getEditTextContent()
        val phone = vPhone.getEditTextContent()
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入真实姓名!")
            return
        }
        if (StringUtils.isEmpty(cardId)) {
            ToastUtils.showToast("请选择18位身份证号!")
            return
        }
        if (StringUtils.isEmpty(card)) {
            ToastUtils.showToast("请输入银行卡号!")
            return
        }
        if (mBranchEntity == null) {
            ToastUtils.showToast("请选择开户支行!")
            return
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast("请输入银行预留手机号!")
            return
        }
        if (mBank == null) {
            mBank = BankEntity("")
        }
        // The form values are copied into mBank before sending, so a later bus event 4105 resends
        // exactly this submission.
        mBank?.cardName = name
        mBank?.cardIdNum = cardId
        mBank?.cardNum = card
        mBank?.branchName = mBranchEntity?.name
        mBank?.branchCode = mBranchEntity?.code
        mBank?.cardMobile = phone
        // The update time is stamped locally, as date text in the shown pattern.
        mBank?.updateTime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy年MM月dd日")
        mBank?.let {
            show()
            mPresenter.getBankBindData(
                it.cardName.toString(),
                it.cardIdNum.toString(),
                it.cardNum.toString(),
                it.cardMobile.toString(),
                "",
                it.branchName.toString(),
                it.branchCode.toString()
            )
        }
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    /**
     * A null result leaves the form unchanged; otherwise name and ID are locked and greyed, and
     * the title switches when the user already has a bank card.
     */
    override fun onUserInfoData(result: UserEntity?) {
        if (result != null) {
            mUser = result
            vName.setCanEdit(false)
            vName.setEditTextContent(result.realname)
            vName.setEditTextColor(R.color.cl_7B8290)
            vCardId.setCanEdit(false)
            vCardId.setEditTextContent(result.idNum)
            vCardId.setEditTextColor(R.color.cl_7B8290)
            if (result.bankCard != null) {
                mHeaderLayout.setIvTitleTv("更换银行卡", "提交")
            }
        }
    }

    override fun onUserAuthData(result: String?) {
    }

    /**
     * A null result changes nothing on screen.
     */
    override fun onBankInfoData(result: BankEntity?) {
        if (result != null) {
            // The branch label and the selected branch are both cleared here.
            vBankName.setEditTextContent(result.bankName ?: "")
            vBankBranch.setRightTextContent("")
            // Any earlier branch was picked for the previous card number, so submission is blocked
            // again until a new branch event arrives.
            mBranchEntity = null
            changeSubmitStyle()
            // The hotline text is turned into a list; when the list is null or empty, the call
            // button is hidden.
            val list = StringUtils.getListByString(result.bankHotline)
            if (list != null && list.size > 0) {
                vPhoneCall.setVisibility(View.VISIBLE)
                vPhoneCall.setOnClickListener {
                    mDialogBottom.also { bottom ->
                        bottom.setDatas(list)
                        bottom.setonItemClickListener { view, position, item ->
                            PhoneUtils.call(this, item)
                        }
                        bottom.show(supportFragmentManager, "opinion")
                    }
                }
            } else {
                vPhoneCall.setVisibility(View.GONE)
            }
        }
    }

    override fun onBankBindData(result: String?) {
        RxBus.instance().post(23, 0)
        RxBusHelper.sendUserInfoUpdate("绑定成功")
        // Only when isMoneyPassWord equals "0" does the bank screen open; otherwise a toast
        // confirms the bind. Both paths then close this screen.
        if (mUser?.isMoneyPassWord == "0") {
            startActivity<BankActivity>()
        } else {
            ToastUtils.showToast("绑定成功!")
        }
        finish()
    }

    override fun onBranchData(result: List<BranchEntity>?) {

    }


    override fun isHideSoft(): Boolean {
        return false
    }
}
