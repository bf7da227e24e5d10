/*
 * Second step of the WeChat bind flow. It waits for the openid, mobile and transferCode that
 * BindPhoneFra posts on RxBus event 37, then registers with the password the user enters twice.
 * Button state follows only whether both fields are non-empty. On tap, both passwords must pass
 * CommonUtils.isMatchesPwd and be equal before registerByWechat runs. On success, checkSuc posts
 * the user on event 36 and finishes the host activity, as the phone step does for an existing
 * account.
 */
package com.briverel.waterplus.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.model.BindParamModel
import com.briverel.waterplus.presenter.BindPhonePresenter
import com.briverel.waterplus.presenter.IBindPhone
import kotlinx.android.synthetic.main.fra_bind_phone_setpwd.*

import briverel.common.model.UserModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.textview.TextSpan

class BindPhoneSetPwdFra : BaseFragment<BindPhonePresenter>(), IBindPhone {
    override fun getPresenter(): BindPhonePresenter {
        return BindPhonePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fra_bind_phone_setpwd

    /**
     * Stays null until event 37 is received. While null, a valid tap does nothing and shows no
     * message.
     */
    private var model: BindParamModel? = null

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("登录密码")
        mHeaderLayout?.hideline()
        // Colors only the quoted substring with cl_005B4E, and text() applies the span to
        // mTvAgress.
        var span = TextSpan(mTvAgress, "注册即代表您同意示例平台服务条款")
            .setTextSpanColor("示例平台服务条款", R.color.cl_005B4E)
        span.text()
        mTvAgress.RxClick {
            mTvAgress.goAgress(mContext)
        }
        mTvRegister.RxClick {
            if (mTvRegister.isSelected) {
                // The format check runs before the equality check, so two different but badly
                // formed entries get the format toast.
                if (CommonUtils.isMatchesPwd(mIEtPwd.getText()) && CommonUtils.isMatchesPwd(mIEtPwdAgain.getText())) {
                    if (mIEtPwd.getText() != mIEtPwdAgain.getText()) {
                        ToastUtils.showToast("输入的密码不一致")
                        // Returns from the click lambda only, so no request is sent.
                        return@RxClick
                    }
                    model?.let {
                        show()
                        // Any null field is sent as an empty string.
                        mPresenter.registerByWechat(
                            it.openid ?: "",
                            it.mobile ?: "",
                            it.transferCode ?: "",
                            mIEtPwd.getText()
                        )
                    }
                } else {
                    ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
                }
            }
        }
        mIEtPwd.setTextChange {
            isCanLogin()
        }

        mIEtPwdAgain.setTextChange {
            isCanLogin()
        }
        setRxBus()
    }

    /**
     * The parameter shadows the field model, so the posted value is the server's UserModel, not
     * the bind params.
     */
    override fun checkSuc(model: UserModel) {
        RxBus.instance().post(36, model)
        mContext.finish()
    }

    // Receives the bind params posted by the phone step
    private fun setRxBus() {
        // Registered with this fragment as owner, and every later event 37 replaces the stored
        // params.
        RxBus.instance().registerRxBus(this, 37) { model: BindParamModel ->
            this.model = model
        }
    }

    private fun isCanLogin() {
        // Button state depends only on non-empty fields; password rules are checked at tap time.
        mTvRegister.isSelected = !mIEtPwdAgain.isEmpty() && !mIEtPwd.isEmpty()
    }
}
