/*
 * Lets the user set a login password after phone verification: two password fields gate the save
 * button, a click validates the entry, and the mobile number and verification code received
 * through startAct go with the password to the presenter's setPwd. The outcome comes back through
 * the IPwdSet view this activity implements.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.presenter.PwdSetPresenter
import com.briverel.waterplus.view.IPwdSet

import kotlinx.android.synthetic.main.act_pwd_set.*

import briverel.common.utils.CommonUtils
import briverel.common.widget.textview.TextSpan

class PwdSetHTTAct : BaseActivity<PwdSetPresenter>(), IPwdSet {
    companion object {
        fun startAct(act: AbsActivity, mobile: String?, vcode: String?) {
            val intent = Intent(act, PwdSetHTTAct::class.java)
            intent.putExtra("mobile", mobile)
            intent.putExtra("vcode", vcode)
            act.startActivity(intent)
        }
    }

    override fun getPresenter() = PwdSetPresenter().attachView(this)

    override fun getLayoutId() = R.layout.act_pwd_set

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("")
        mHeaderLayout?.hideline()

        // Colours only the terms part of the agreement sentence with cl_005B4E.
        TextSpan(mTvAgress, "登录即代表您同意财服在线服务条款").setTextSpanColor("财服在线服务条款", R.color.cl_005B4E).text()

        RxClick(mTvAgress) {
            mTvAgress.goAgress(this)
        }

        RxClick(mTvSave) {
            // isSelected serves as the enabled state, kept up to date by isCanLogin; clicks while
            // unselected do nothing.
            if (!mTvSave.isSelected) {
                return@RxClick
            }

            if (mIEtPwd.getText() != mIEtPwdAgain.getText()) {
                ToastUtils.showToast("输入的密码不一致")
                return@RxClick
            }

            if (!CommonUtils.isMatchesPwd(mIEtPwd.getText())) {
                ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
                return@RxClick
            }

            // Either extra is null if startAct received null for it; they are passed on unchecked.
            val mobile = intent.getStringExtra("mobile")
            val vcode = intent.getStringExtra("vcode")
            show()
            mPresenter.setPwd(mobile, vcode, mIEtPwd.getText())
        }

        mIEtPwd.setTextChange {
            isCanLogin()
        }

        mIEtPwdAgain.setTextChange {
            isCanLogin()
        }

    }

    /**
     * Selects the save button when both fields are non-empty and the second holds at least 8
     * characters; the first field's length is not checked. For example, first "abc" and second
     * "abcdefgh" select it, and the click then stops at the mismatch toast.
     */
    private fun isCanLogin() {
        mTvSave.isSelected =
            !mIEtPwdAgain.isEmpty()
                    && !mIEtPwd.isEmpty()
                    && mIEtPwdAgain.getText().length >= 8
    }


}
