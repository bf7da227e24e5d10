/*
 * Takes the user's phone number and verification code and sends them to
 * BindPhonePresenter.checkWechatBindMobile together with the openid from the WxUserModel intent
 * extra. The bind button's isSelected flag works as its enabled state, and isCanLogin refreshes it
 * on every text change. If checkSuc reports that no account exists for the mobile, the bind params
 * go out on RxBus event 37 and the host BindPhoneAct moves to the password step. Otherwise the
 * user goes out on event 36 and the activity finishes.
 */
package com.briverel.waterplus.fragment

import android.os.Bundle

import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.waterplus.R
import com.briverel.waterplus.activity.BindPhoneAct
import com.briverel.waterplus.model.BindParamModel
import com.briverel.waterplus.presenter.BindPhonePresenter
import com.briverel.waterplus.presenter.IBindPhone
import kotlinx.android.synthetic.main.fra_bind_phone.*

import briverel.common.model.UserModel

class BindPhoneFra : BaseFragment<BindPhonePresenter>(), IBindPhone {

    override fun getPresenter(): BindPhonePresenter {
        return BindPhonePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fra_bind_phone

    /**
     * Read once from the host activity's intent under key "model". If the extra is missing, null
     * is passed as the openid.
     */
    private val model: WxUserModel? by lazy {
        mContext.intent.getParcelableExtra<WxUserModel>("model")
    }


    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("绑定手机号")
        mHeaderLayout?.hideline()
        mCEtPhone.setOnCode {
            // Once the code request's callback runs, focus moves to the code field.
            mCEtPhone.requestCode(mContext, 1) {
                mIEdCode.showSoftinput()
            }
        }
        mCEtPhone.setTextChange {
            isCanLogin()
        }
        mIEdCode.setTextChange {
            isCanLogin()
        }
        mTvBinding.RxClick {
            // Taps are ignored until both fields have text.
            if (mTvBinding.isSelected) {
                show()
                mPresenter.checkWechatBindMobile(model?.openid, mCEtPhone.getText(), mIEdCode.getText())
            }
        }
    }

    override fun checkSuc(userModel: UserModel) {
        // Any value other than 1 takes this branch.
        if (userModel.isExistMobile!= 1){
            // No account for this mobile yet: pass the bind params on and go to the password step
            var model = BindParamModel().apply {
                this.openid = this@BindPhoneFra.model?.openid
                this.mobile = mCEtPhone.getText()
                this.transferCode = userModel.transferCode
            }
            // BindPhoneSetPwdFra keeps this model when event 37 arrives, and it sends nothing to
            // the server until it has one.
            RxBus.instance().post(37, model)
            (mContext as BindPhoneAct).setNext()
        }else{
            // Event 36 is also what BindPhoneSetPwdFra posts after a successful registration.
            RxBus.instance().post(36, userModel)
            mContext.finish()
        }
    }

    private fun isCanLogin() {
        // Only checks that the fields are non-empty, so "13800000000" with an empty code keeps the
        // button unselected.
        mTvBinding.isSelected = !mCEtPhone.isEmpty() && !mIEdCode.isEmpty()
    }
}
