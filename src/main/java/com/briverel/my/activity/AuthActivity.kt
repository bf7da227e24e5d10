/*
 * Runs the real-name verification form: the user enters a real name and an ID number, and the
 * header's right-hand "提交" label is marked selected only while both fields hold text. Submitting,
 * either by tapping that label or by receiving RxBus event 4105 with payload 1, calls show() and
 * passes both values to BankPresenter.getUserAuthData. The presenter answers through
 * onUserAuthData. A non-empty answer is opened as a URL in WebViewAuthAct. An empty answer posts
 * RxBus event 39, which this activity handles itself by posting event 23 with payload 2,
 * broadcasting a user-info update and closing.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView

import kotlinx.android.synthetic.main.activity_auth.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.activity.WebViewAuthAct
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.item.CommonEditHLayout
import briverel.common.widget.webview.WebParam

/**
 * 功能：实名认证
 */
class AuthActivity : BaseActivity<BankPresenter>(), IBankView, View.OnClickListener, CommonEditHLayout.OnEditListener {
    /**
     * Intent extra keys read by the lazy mId and mType properties below.
     */
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    //id
    private val mId by lazy { intent.getStringExtra(ID) }

    /**
     * Falls back to 0 when the launching intent carries no TYPE extra.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): BankPresenter {
        return BankPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth
    }

    /**
     * changeSubmitStyle runs before any text is entered, so the submit label starts unselected
     * unless the fields are already filled. The two RxBus subscriptions registered below are tied
     * to this activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("实名认证", "提交")
        changeSubmitStyle()
        initData()
        //提交
        RxBus.instance().registerRxBus(this@AuthActivity, 4105) { integer: Int? ->
            if (null != integer) {
                // Only payload 1 submits, and it skips the empty-field checks of onTvRightClick,
                // so empty strings can reach the presenter. Any other payload is ignored.
                when (integer) {
                    1 -> {
                        val realName = vName.getEditTextContent()
                        val cardId = vCardId.getEditTextContent()
                        show()
                        mPresenter.getUserAuthData(realName, cardId)
                    }
                }
            }
        }
        // The payload is ignored, so any post of event 39 closes this screen. onUserAuthData posts
        // it with payload 1 when the server returns no URL.
        RxBus.instance().registerRxBus(this, 39) { _: Int? ->
            //通知更新用户信息
            RxBus.instance().post(23, 2)
            //广播认证成功，用户信息更新
            RxBusHelper.sendUserInfoUpdate("认证成功!")
            finish()
        }
    }


    private fun initData() {
        vCardId.setNumberAndTextInputType()
        vCardId.setOnEditListener(this)
        vName.setOnEditListener(this)
        vAgreement.setOnClickListener(this)
        vName.showSoftKeyboard()
    }

    /**
     * Fires on edits in either field, because initData registers this activity as the listener of
     * both, which keeps the submit label's state in step with the content.
     */
    override fun onEditClick(content: String?) {
        changeSubmitStyle()
    }

    private fun changeSubmitStyle() {
        if (canSubmit()) {
            mHeaderLayout.setTvRightSelected(true)
        } else {
            mHeaderLayout.setTvRightSelected(false)
        }
    }

    /**
     * True only when StringUtils.isEmpty is false for both values. For example, a name with an
     * empty card ID gives false.
     */
    private fun canSubmit(): Boolean {
        val realName = vName.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        if (StringUtils.isEmpty(realName)) {
            return false
        }
        return if (StringUtils.isEmpty(cardId)) {
            false
        } else true
    }

    override fun onClick(v: View?) {
        if (v == vAgreement) {
            startActivity<AgreementActivity>("type" to 0)
        }
    }

    /**
     * Checks the name first, then the card ID, and shows a toast for the first one that is empty.
     * In that case no request is sent and no loading state is started.
     */
    override fun onTvRightClick() {
        val realName = vName.getEditTextContent()
        val cardId = vCardId.getEditTextContent()
        if (StringUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入真实姓名!")
            return
        }
        if (StringUtils.isEmpty(cardId)) {
            ToastUtils.showToast("请选择18位身份证号!")
            return
        }
        show()
        mPresenter.getUserAuthData(realName, cardId)
    }


    override fun isHideSoft(): Boolean {
        return false
    }

    override fun onUserInfoData(result: UserEntity?) {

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

    private fun showAuthDialog() {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_auth)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                        holder.getView<TextView>(R.id.vCancel).visibility = View.VISIBLE
                        holder.setOnClickListener(R.id.vCancel, View.OnClickListener {
                            dialog.dismiss()
                            finish()
                        })
                        //去设置支付密码
                        holder.setOnClickListener(R.id.vConfirm, View.OnClickListener {
                            dialog.dismiss()
                            startActivity<PayPwdSetupActivity>()
                            finish()
                        })
                    }
                })
                .setDimAmount(0.3f)
                .setShowBottom(false)
                .setOutCancel(false)
                .show(supportFragmentManager)
    }

    /**
     * A null or empty result posts event 39, which triggers the handler registered in initView and
     * finishes this activity. Any other string is treated as the verification page URL.
     */
    override fun onUserAuthData(result: String?) {
        if (result.isNullOrEmpty()) {
            RxBus.instance().post(39, 1)
            return
        }
        val param = WebParam()
        param.url = result
        param.title = "实名认证"
        WebViewAuthAct.startAct(this, param)
    }
}
