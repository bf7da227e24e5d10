/*
 * Menu screen that routes the user to changing either the login password or the payment password.
 * It loads user info on start and again on each RxBus event 4097, keeping the latest reply in
 * mUser. A tap on vLoginPwd always opens LoginPwdUpdateActivity. A tap on vPayPwd uses mUser to
 * choose between first-time setup and update of the payment password.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import kotlinx.android.synthetic.main.activity_pwd_update.*
import org.jetbrains.anko.startActivity
import briverel.common.ui.application.CommonApp

class PwdUpdateActivity :
    BaseActivity<UserPresenter>(),
    IUserView,
    View.OnClickListener{
    companion object{
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * Null until onUserInfoData runs, and set back to null if a reply carries no user; while it is
     * null, taps on vPayPwd do nothing.
     */
    private var mUser :UserEntity? = null

    override fun getPresenter(): UserPresenter {
        return UserPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_update
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("修改密码")

        vLoginPwd.setOnClickListener(this)
        vPayPwd.setOnClickListener(this)

        request()
        // reload when user info changes
        RxBus.instance().registerRxBus(this, 4097) { request() }
    }

    /**
     * Skipped when no user is cached, which leaves mUser null and vPayPwd inert.
     */
    override fun request() {
        CommonApp.getUser()?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onUserInfoData(result: UserEntity?) {
        mUser = result
    }

    override fun onClick(v: View?) {
        when (v) {
            vLoginPwd -> {
                startActivity<LoginPwdUpdateActivity>()
            }
            vPayPwd -> {
                mUser?.let {
                    // A value of "0" opens setup with type 0, and any other value, including null,
                    // opens PayPwdUpdateActivity.
                    if (it.isMoneyPassWord == "0") {
                        startActivity<PayPwdSetupActivity>("type" to 0)
                    } else {
                        startActivity<PayPwdUpdateActivity>()
                    }
                }
            }
        }
    }

    //check
    override fun onCheckCodeData(result: String?) {
    }

    //code
    override fun onCodeData(result: String?) {
    }

    override fun onUserInfoUpdateData(result: String?) {
    }

    override fun onUserLogoutData(result: String?) {
    }

}
