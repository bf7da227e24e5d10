/*
 * Lets the user set a withdrawal password. Two numeric masked inputs are checked on submit.
 * UserPresenter then either sets a first password or resets one with the phone and code passed in
 * the intent. A successful reply arrives in onUserInfoUpdateData, which notifies RxBusHelper
 * listeners and closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.text.InputType

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.StringUtils
import briverel.common.widget.item.CommonEditHLayout

class PayPwdSetupActivity : BaseActivity<UserPresenter>(), IUserView {

    private val mId: String?
            by lazy {
                intent.getStringExtra(ID)
            }
    private val mCode: String?//验证码
            by lazy {
                intent.getStringExtra(CODE)
            }
    private val mPhone: String?//手机号
            by lazy {
                intent.getStringExtra(PHONE)
            }
    /**
     * Defaults to 0 when absent. 0 means first-time setup, and any other value means a reset that
     * needs the phone and code.
     */
    private val mType: Int//类型
            by lazy {
                intent.getIntExtra(TYPE, 0)
            }

    override fun getPresenter(): UserPresenter {
        return UserPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_pwd_setup
    }

    override fun isHideSoft(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("设置提现密码", "提交")
        mHeaderLayout.setTvRightSelected(true)

        // Combining the number class with the password variation gives a digit keyboard and hides
        // the typed characters.
        findViewById<CommonEditHLayout>(R.id.vPassword).setEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        findViewById<CommonEditHLayout>(R.id.vPasswordConfirm).setEditInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)

        findViewById<CommonEditHLayout>(R.id.vPassword).showSoftKeyboard()
    }

    override fun onTvRightClick() {
        val pwd = findViewById<CommonEditHLayout>(R.id.vPassword).editTextContent
        val pwdConfirm = findViewById<CommonEditHLayout>(R.id.vPasswordConfirm).editTextContent
        // Checks run in order and stop at the first failure: empty password, then empty
        // confirmation, then mismatch. For example, 1234 and 1243 pass both empty checks and hit
        // the mismatch toast.
        when {
            StringUtils.isEmpty(pwd) -> ToastUtils.showToast("请输入密码!")
            StringUtils.isEmpty(pwdConfirm) -> ToastUtils.showToast("请再次输入密码!")
            pwd != pwdConfirm -> ToastUtils.showToast("两次输入的密码不一致!")
            else -> {
                // With no logged-in user, nothing is sent and no message is shown.
                if (null != CommonApp.user) {
                    show()
                    if (mType == 0) {//当前是首次设置支付密码
                        mPresenter.getPayPwdSetupData(pwd)
                    } else {//当前是重新设置密码(携带验证码)
                        // mPhone and mCode may be null if the extras were missing; they are passed
                        // on unchanged.
                        mPresenter.getPayPwdUpdateData(mPhone, pwd, mCode)
                    }
                }
            }
        }
    }

    /**
     * Shows a success toast, forwards the server result on RxBus as a user info update, then
     * closes this screen.
     */
    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("设置成功!")
        RxBusHelper.sendUserInfoUpdate(result)
        finish()
    }

    override fun onCheckCodeData(result: String?) {

    }

    override fun onUserInfoData(result: UserEntity?) {

    }

    override fun onUserLogoutData(result: String?) {

    }

    override fun onCodeData(result: String?) {

    }

    companion object {
        const val ID = "id"
        const val PHONE = "phone"        //手机号
        const val TYPE = "type"          //类型
        const val CODE = "code"          //验证码
    }
}
