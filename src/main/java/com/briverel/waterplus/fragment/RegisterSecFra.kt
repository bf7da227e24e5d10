/*
 * Runs the second registration page, which completes the model received from the first page with a
 * password and an optional invitation code, then hands it to RegisterSecPresenter. The model
 * arrives on RxBus event 4. Until it does, a valid register click passes every check but calls
 * nothing. A click checks the password format, then that both entries match, then the agreement
 * checkbox, and it stops with a toast at the first failure. The presenter reports success through
 * registerSuc, which closes the host activity and broadcasts the new user on event 6.
 */
package com.briverel.waterplus.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.activity.RegisterAct
import com.briverel.waterplus.model.RegParamModel
import com.briverel.waterplus.presenter.RegisterSecPresenter
import com.briverel.waterplus.view.IRegisterSec

import kotlinx.android.synthetic.main.fra_register_sec.*

import briverel.common.model.UserModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.textview.TextSpan

class RegisterSecFra : BaseFragment<RegisterSecPresenter>(), IRegisterSec {

    /**
     * Set only by the event-4 handler, and each new event replaces it.
     */
    private var model: RegParamModel? = null

    override fun getPresenter(): RegisterSecPresenter {
        return RegisterSecPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_register_sec
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("新用户注册")
        mHeaderLayout?.hideline()
        // Colors just the terms substring inside the agreement label.
        TextSpan(mTvAgress, "已阅读并同意财服在线服务条款").setTextSpanColor("财服在线服务条款", R.color.cl_005B4E).text()
        mTvAgress.RxClick {
            mTvAgress.goAgress(mContext)
        }
        setRxBus()
        vCbAgress.RxClick {
            vCbAgress.isSelected = !vCbAgress.isSelected
        }
        mTvRegister.RxClick {
            // The register button is selected only while both password fields hold text, as
            // isCanLogin sets it.
            if (mTvRegister.isSelected) {
                // Both entries must pass the format check before they are compared with each
                // other. Otherwise the else branch shows the format message.
                if (CommonUtils.isMatchesPwd(mIEtPwd.getText()) && CommonUtils.isMatchesPwd(mIEtPwdAgain.getText())) {
                    if (mIEtPwd.getText() != mIEtPwdAgain.getText()) {
                        ToastUtils.showToast("输入的密码不一致")
                        return@RxClick
                    }
                    if (!vCbAgress.isChecked) {
                        ToastUtils.showToast("请勾选同意财服在线服务条款")
                        return@RxClick
                    }
                    model?.let {
                        it.password = mIEtPwd.getText()
                        // The invitation code is written only when it is non-empty, so an empty
                        // field leaves the model's code as it was.
                        if (!mIEtInvi.isEmpty()) {
                            it.code = mIEtInvi.getText()
                        }
                        show()
                        mPresenter.register(it)
                    }
                } else {
                    ToastUtils.showToast("请输入登录密码(8-20位数字或英文)")
                }
            }
        }
        mIEtPwd.setTextChange { isCanLogin() }
        mIEtPwdAgain.setTextChange {
            isCanLogin()
        }
    }

    private fun isCanLogin() {
        mTvRegister.isSelected = !mIEtPwdAgain.isEmpty() && !mIEtPwd.isEmpty()
    }

    /**
     * The header's back arrow returns to page 0 instead of closing. The stored model is kept.
     */
    override fun onIvLeftClick() {
        (mContext as RegisterAct).setCurrentItem(0)
    }

    private fun setRxBus() {
        // Each event-4 delivery stores the model and then focuses the password field after 200 ms.
        RxBus.instance().registerRxBus(this, 4) { it: RegParamModel? ->
            model = it
            mRootView.postDelayed({
                mIEtPwd.showSoftinput()
            }, 200)

        }
    }

    override fun registerSuc(model: UserModel) {
        // Event 44 with value 1 is posted only when an invitation code was entered, and it goes
        // out before the activity finishes.
        if (!mIEtInvi.isEmpty())
            RxBus.instance().post(44, 1)
        mContext.finish()
        // The user model is broadcast after finish() is called on the host activity.
        RxBus.instance().post(6, model)
    }
}
