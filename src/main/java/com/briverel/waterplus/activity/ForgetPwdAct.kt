/*
 * Collects a phone number, a verification code and a new password, and keeps submit enabled only
 * while all three inputs qualify. Each text change reruns isCanLogin, which stores the result in
 * mTvSubimit's selected flag. The submit click reads that flag, checks the password pattern, calls
 * show(), and then passes the phone, password and code to ForgetPwdPresenter.requestForget.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.presenter.ForgetPwdPresenter
import com.briverel.waterplus.view.IForgetPwd
import kotlinx.android.synthetic.main.act_forget_pwd.*
import briverel.common.utils.CommonUtils
import briverel.common.widget.textview.TextSpan

/**
 *
 *description:忘记密码
 */
class ForgetPwdAct : BaseActivity<ForgetPwdPresenter>(), IForgetPwd {

    companion object {
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, ForgetPwdAct::class.java))
        }
    }

    /**
     * Attaches the presenter to this view, so the presenter can report back through IForgetPwd.
     */
    override fun getPresenter(): ForgetPwdPresenter = ForgetPwdPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.act_forget_pwd

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("忘记密码")
        mHeaderLayout?.hideline()

        TextSpan(mTvService, "手机号码收不到验证码?联系人工客服")
                .setTextSpanColor("联系人工客服", R.color.cl_005B4E)
                .text()

        // Tapping the service text calls requestPhone on the same view.
        RxClick(mTvService) {
            mTvService.requestPhone(this)
        }

        // The code button on the phone field asks that field to request a code, passing 3.
        mCEtPhone.setOnCode {
            mCEtPhone.requestCode(this, 3)
        }

        mCEtPhone.setTextChange {
            isCanLogin()
        }

        mIEdCode.setTextChange {
            isCanLogin()
        }

        mIEtPwd.setTextChange {
            isCanLogin()
        }

        RxClick(mTvSubimit) {
            // Submit is gated by the selected state rather than by disabling the view, so taps
            // still arrive and are ignored here.
            if (!mTvSubimit.isSelected) return@RxClick
            // Runs a second, stricter check: the enable rule only needs 6 or more characters,
            // while this requires a match on CommonUtils.isMatchesPwd.
            if (!CommonUtils.isMatchesPwd(mIEtPwd.getText())) {
                ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
                return@RxClick
            }

            show()

            mPresenter.requestForget(mCEtPhone.getText(), mIEtPwd.getText(), mIEdCode.getText())
        }

        // Posted to run 200 ms later, after initView has returned, instead of being called
        // straight away.
        mRootView.postDelayed({
            mCEtPhone.showSoftinput()
        }, 200)

    }

    /**
     * Example: non-empty phone, code "1234" and password "abc12" (5 characters) leave submit
     * unselected. Typing "abc123" (6 characters) selects it.
     */
    private fun isCanLogin() {
        mTvSubimit.isSelected = !mCEtPhone.isEmpty() &&
                !mIEdCode.isEmpty() &&
                mIEtPwd.getText().length >=6
    }
}
