/*
 * Runs the login screen, which offers either phone-and-password or phone-and-SMS-code login. The
 * mTvChange selected flag picks the mode; changeLoginType swaps the field pairs and caches the
 * choice. Text watchers recompute mTvLogin's selected flag, and the login click only calls
 * LoginPresenter when that flag is set. Results come back through loginSuc, thirdWxLogin or RxBus
 * events. A user without a password is sent to SetPwdAct and held in curUserModel until event 24
 * finishes the login.
 */
package com.briverel.waterplus.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.haiqi.wechat.OnWxUserListener
import com.haiqi.wechat.WxLoginHelper
import com.haiqi.wechat.model.WxUserModel
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.waterplus.R
import com.briverel.waterplus.presenter.LoginPresenter
import com.briverel.waterplus.view.ILogin

import kotlinx.android.synthetic.main.act_login.*

import briverel.common.helper.cache.CacheHelper
import briverel.common.model.UserModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.ChangeNetUtils
import briverel.common.utils.LoginHelper
import briverel.common.widget.textview.TextSpan

class LoginAct : BaseActivity<LoginPresenter>(), ILogin {


    override fun getPresenter(): LoginPresenter {
        return LoginPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_login
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * Pairs the bottom slide-out exit with the slide_in_bottom entry used in startAct.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    /**
     * The order matters here: listeners are attached before the cached mode and phone are
     * restored, so setText can trigger isCanLogin.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvLeft(R.drawable.post_close)
        mHeaderLayout?.hideline()


        TextSpan(mTvRegister, "没有账号? 去注册")
                .setTextSpanColor("注册", R.color.cl_005B4E)
                .text()

        // The environment switch stays hidden unless ChangeNetUtils.isCanChange returns true; only
        // then does it get a click handler.
        val isCh = ChangeNetUtils.isCanChange()
        if (isCh) {
            mTvChangeEnv.visibility = View.VISIBLE
            // Every RxClick passes the clicked view's id into onClick, which dispatches on it in
            // one when block.
            RxClick(mTvChangeEnv) {
                onClick(it)
            }
        }

        RxClick(mTvForget) {
            onClick(it)
        }
        RxClick(mTvLogin) {
            onClick(it)
        }
        RxClick(mTvChange) {
            onClick(it)
        }
        RxClick(mTvRegister) {
            onClick(it)
        }
        RxClick(mIvQQ) {
            onClick(it)
        }
        RxClick(mIvWx) {
            onClick(it)
        }

        mIEtPhone.setTextChange {
            isCanLogin()
        }
        mIEtPwd.setTextChange {
            isCanLogin()
        }

        mCEtPhone.setTextChange {
            isCanLogin()
        }
        mIEdCode.setTextChange {
            isCanLogin()
        }
        // Once the code request's callback runs, the keyboard moves to the code field so the user
        // can type the received code.
        mCEtPhone.setOnCode {
            //验证码
            mCEtPhone.requestCode(this, 1) {
                mIEdCode.showSoftinput()
            }
        }

        setRxBus()

        // An empty cached login_type selects code mode, and "1" selects password mode.
        // changeLoginType then writes the same value back.
        val loginType = CacheHelper.getVal().getString("login_type")
        mTvChange.isSelected = loginType.isEmpty()
        changeLoginType()

        // The remembered phone goes into whichever phone field belongs to the mode just restored.
        val loginPhone = CacheHelper.getVal().getString("login_phone")
        if (loginPhone.isNotEmpty()) {
            //去显示手机号
            if (mTvChange.isSelected) {
                mCEtPhone.setText(loginPhone)
            } else {
                mIEtPhone.setText(loginPhone)
            }
        }
    }

    /**
     * Sets mTvLogin's selected flag, which acts as its enabled state. It is true only when both
     * fields of the active mode are non-empty.
     */
    private fun isCanLogin() {
        val isCan = if (!mTvChange.isSelected) {
            !mIEtPhone.isEmpty() && !mIEtPwd.isEmpty()
        } else {
            !mCEtPhone.isEmpty() && !mIEdCode.isEmpty()
        }

        mTvLogin.isSelected = isCan

    }

    /**
     * Holds a user who logged in without a password until event 24 arrives. While it is null,
     * event 24 does nothing.
     */
    private var curUserModel: UserModel? = null

    //登录成功
    override fun loginSuc(model: UserModel, loginType: Int) {
        // A null isPwd is treated like a set password, so only an explicit 0 routes to SetPwdAct
        // instead of completing the login.
        if (model.isPwd != null && model.isPwd == 0) {
            curUserModel = model
            SetPwdAct.startAct(this, model.mobile ?: "")
        } else {
            LoginHelper.get().intoLogin(model)
            CommonApp.getPhoneInfoData()
            RxBus.instance().post(5, 0)
            if (model.inviteUserFirstLogin != null && model.inviteUserFirstLogin == 1) {
                RxBus.instance().post(44, 1)
            }
            finish()
        }
    }

    override fun thirdWxLogin(model: UserModel, wxmodel: WxUserModel) {
        // Only isBindWechat == 1 logs straight in. A null or any other value opens BindPhoneAct
        // with the WeChat profile.
        if (model.isBindWechat != null && model.isBindWechat == 1) {
            loginSuc(model, 2)
        } else {
            //跳转绑定页面
            BindPhoneAct.startAct(this, wxmodel)
        }
    }

    private fun onClick(id: Int) {
        when (id) {
            R.id.mIvWx -> {
                //微信
                ToastUtils.showToast("开发中，敬请期待!")

            }
            R.id.mIvQQ -> {
                //QQ
                ToastUtils.showToast("开发中，敬请期待!")
            }
            R.id.mTvRegister -> {
                RegisterAct.startAct(this)
            }
            R.id.mTvLogin -> {
                // Tapping login while fields are empty does nothing. show() starts a loading state
                // before the presenter call. Type 1 is password login and 2 is code login.
                if (mTvLogin.isSelected) {
                    show()
                    if (!mTvChange.isSelected) {
                        //密码登录
                        mPresenter.login(mIEtPhone.getText(), mIEtPwd.getText(), 1)
                    } else {
                        mPresenter.login(mCEtPhone.getText(), mIEdCode.getText(), 2)
                    }
                }
            }
            R.id.mTvChange -> {
                // Flips the mode and then re-applies it, so the layout, the cached type and the
                // keyboard focus all follow the new selection.
                mTvChange.isSelected = !mTvChange.isSelected
                changeLoginType()
            }
            R.id.mTvForget -> {
                ForgetPwdAct.startAct(this)
            }
            R.id.mTvChangeEnv -> {
                //切换环境
                ChangeNetUtils.show(this)
            }
        }
    }

    /**
     * Both branches copy the phone number into the newly active phone field, so switching modes
     * keeps what was typed. The keyboard request is posted 200 ms later on the root view rather
     * than run at once.
     */
    private fun changeLoginType() {
        if (mTvChange.isSelected) {
            CacheHelper.getVal().put("login_type", "")
            mTvChange.text = "密码登录"
            BaseUtils.setVisible(mIEtPhone, -1)
            BaseUtils.setVisible(mIEtPwd, -1)
            BaseUtils.setVisible(mCEtPhone, 1)
            BaseUtils.setVisible(mIEdCode, 1)

            mCEtPhone.setText(mIEtPhone.getText())

            mRootView.postDelayed({
                mCEtPhone.showSoftinput()
            }, 200)
        } else {
            CacheHelper.getVal().put("login_type", "1")
            mTvChange.text = "短信验证码登录"
            BaseUtils.setVisible(mIEtPhone, 1)
            BaseUtils.setVisible(mIEtPwd, 1)
            BaseUtils.setVisible(mCEtPhone, -1)
            BaseUtils.setVisible(mIEdCode, -1)

            mIEtPhone.setText(mCEtPhone.getText())

            mRootView.postDelayed({
                mIEtPhone.showSoftinput()
            }, 200)
        }


    }

    private fun setRxBus() {
        RxBus.instance().run {
            //账号登录成功
            registerRxBus(this@LoginAct, 6) { model: UserModel ->
                loginSuc(model, 1)
            }

            // Completes the deferred login for curUserModel with the same steps as loginSuc's
            // direct path, minus the invite event.
            registerRxBus(this@LoginAct, 24) { _: Int? ->
                curUserModel?.let {
                    LoginHelper.get().intoLogin(it)
                    CommonApp.getPhoneInfoData()
                    RxBus.instance().post(5, 0)
                    finish()
                }
            }
            // Event 35 delivers a code string that WxLoginHelper exchanges for a WeChat user. A
            // failure only dismisses the loading state started by show(); success hands the user
            // to the presenter.
            registerRxBus(this@LoginAct, 35) { code: String ->
                show()
                WxLoginHelper.get().requestToken(code, object : OnWxUserListener {
                    override fun onError() {
                        dismiss()
                    }

                    override fun OnWxUser(model: WxUserModel) {
                        mPresenter.thirdWXLogin(model)
                    }
                }, true)
            }

            registerRxBus(this@LoginAct, 36) { model: UserModel ->
                loginSuc(model, 2)
            }

        }
    }

    companion object {
        /**
         * Callers must pass an AbsActivity because the entry animation is applied to the launching
         * activity.
         */
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, LoginAct::class.java))
            act.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }

}
