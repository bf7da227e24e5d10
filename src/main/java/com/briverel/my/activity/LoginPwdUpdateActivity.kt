/*
 * Provides a password-change form with three masked fields: old, new and confirmation. The
 * header's right button runs the checks in onTvRightClick. It then sends the logged-in user's
 * mobile number with the old and new passwords to UserPresenter. Success arrives through
 * onUserInfoUpdateData, which shows a toast and closes the screen. The other IUserView callbacks
 * are left empty here.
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

import kotlinx.android.synthetic.main.activity_login_pwd_update.*

import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils

/**
 * Description: 密码修改
 */
class LoginPwdUpdateActivity : BaseActivity<UserPresenter>(), IUserView {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId: String? by lazy { intent.getStringExtra(ID) }
    private val mType: Int by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): UserPresenter = UserPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_login_pwd_update

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitleTv("修改密码", "保存")
        mHeaderLayout.setTvRightSelected(true)

        // Combining the text class with the password variation makes each field hide the
        // characters typed.
        vPwdOld.setEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        vPwdNew.setEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        vPwdConfirm.setEditInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        vPwdOld.showSoftKeyboard()
    }

    override fun onTvRightClick() {
        val oldPwdStr = vPwdOld.getEditTextContent()
        val newPwdStr = vPwdNew.getEditTextContent()
        val confirmPwdStr = vPwdConfirm.getEditTextContent()
        // Checks run top to bottom and only the first failing one shows its toast. Example: old
        // "a", new "abc12345", confirm "abc12346" stops at the mismatch, so the format check is
        // never reached.
        when {
            StringUtils.isEmpty(oldPwdStr) -> ToastUtils.showToast("请输入原密码!")
            StringUtils.isEmpty(newPwdStr) -> ToastUtils.showToast("请输入新密码!")
            StringUtils.isEmpty(confirmPwdStr) -> ToastUtils.showToast("请再次输入新密码!")
            newPwdStr != confirmPwdStr -> ToastUtils.showToast("两次输入的密码不一致!")
            !CommonUtils.isMatchesPwd(newPwdStr) -> ToastUtils.showToast("请输入正确格式8-20位字母或数字!")
            else -> {
                // With no current user nothing is sent and no message appears. show() runs only
                // when a request is actually made.
                CommonApp.getUser()?.let {
                    show()
                    mPresenter.getUserPwdUpdateData(it.mobile.toString(), oldPwdStr, newPwdStr)
                }
            }
        }
    }

    override fun onCodeData(result: String?) {
    }

    override fun onCheckCodeData(result: String?) {
    }

    override fun onUserInfoData(result: UserEntity?) {
    }

    /**
     * The returned string is not inspected. Reaching this callback is itself treated as success.
     */
    override fun onUserInfoUpdateData(result: String?) {
        ToastUtils.showToast("修改成功!")
        finish()
    }

    override fun onUserLogoutData(result: String?) {
    }

    override fun isHideSoft(): Boolean = false
}
