/*
 * Shows the signed-in user's phone number and links to PhoneUpdateActivity to change it. initView
 * asks the presenter for user info once, then again each time RxBus delivers event 4097 for this
 * activity. Each reply lands in onUserInfoData, which writes the mobile number into vPhone; the
 * other IUserView callbacks do nothing.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView
import kotlinx.android.synthetic.main.activity_phone.*
import org.jetbrains.anko.startActivity
import briverel.common.ui.application.CommonApp

class PhoneActivity :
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
        return R.layout.activity_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("手机号码")

        initData()

        request()
        // reload when user info changes
        RxBus.instance().registerRxBus(this, 4097) { request() }
    }

    private fun initData() {
        vPhoneUpdate.setOnClickListener { startActivity<PhoneUpdateActivity>() }
    }

    /**
     * Does nothing when no user is cached, so no reply arrives and vPhone keeps whatever text it
     * had.
     */
    override fun request() {
        CommonApp.getUser()?.let { mPresenter.getUserInfoData(it.id.toString()) }
    }

    override fun onUserInfoData(result: UserEntity?) {
        // A null result leaves the previous number on screen.
        result?.let {
            vPhone.text = it.mobile
        }
    }

    override fun onCheckCodeData(result: String?) {
    }

    override fun onCodeData(result: String?) {
    }

    override fun onUserInfoUpdateData(result: String?) {
    }

    override fun onUserLogoutData(result: String?) {
    }

}
