/*
 * Screen that makes the signed-in user confirm a one-time code sent to their phone before changing
 * the withdrawal password. The phone field is filled from CommonApp.getUser() and locked, and the
 * header's right button submits the code through the presenter's getCheckCodeData. The reply
 * arrives in onCheckCodeData, which opens PayPwdSetupActivity with the phone and code and closes
 * this screen; the other IUserView callbacks are empty.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import kotlinx.android.synthetic.main.activity_pay_pwd_verify.*
import org.jetbrains.anko.startActivity
import briverel.common.ui.application.CommonApp
import briverel.common.utils.StringUtils

class PayPwdVerifyActivity :
    BaseActivity<UserPresenter>(),
    IUserView {
    companion object{
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): UserPresenter {
        return UserPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_pwd_verify
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("修改提现密码", "下一步")
        mHeaderLayout.setTvRightSelected(true)

        initData()
    }

    private fun initData() {
        // If no user is cached, the phone field is neither filled nor locked, so the user must
        // type a number, and onTvRightClick only checks that it is not empty.
        CommonApp.getUser()?.let {
            vPhone.setTextContent(it.mobile.toString())
            vPhone.setCanEdit(false)
        }

        vPhone.setOnCode {
            // The block given to requestCode runs vCode.showSoftinput(), which hands keyboard
            // input to the code field.
            vPhone.requestCode(this, 12) {
                vCode.showSoftinput()
            }
        }
    }

    /**
     * The checks run in the order phone, code sent, then code, and the first one that fails shows
     * a toast and returns, so no request is made.
     */
    override fun onTvRightClick() {
        val phone = vPhone.getText()
        val code = vCode.getText()

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号!")
            return
        }

        if (!vPhone.isSendCode()) {
            ToastUtils.showToast("请先发送验证码!")
            return
        }

        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码!")
            return
        }

        show()
        mPresenter.getCheckCodeData(phone, code)
    }

    //验证验证码
    override fun onCheckCodeData(result: String?) {
        // Phone and code are read again from the fields rather than taken from result, and type 1
        // is sent, whereas PwdUpdateActivity opens the same screen with type 0.
        startActivity<PayPwdSetupActivity>("type" to 1, "phone" to vPhone.getText(), "code" to vCode.getText())
        finish()
    }

    override fun onCodeData(result: String?) {

    }

    override fun onUserInfoData(result: UserEntity?) {

    }

    override fun onUserInfoUpdateData(result: String?) {

    }

    override fun onUserLogoutData(result: String?) {
    }

}
