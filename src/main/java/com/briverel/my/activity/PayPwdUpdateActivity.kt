/*
 * Shows the change withdrawal password screen, whose only action here is the vVerify link that
 * hands over to PayPwdVerifyActivity. The id and type extras are read lazily from the intent, with
 * type defaulting to 0.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.UserPresenter
import com.briverel.my.view.IUserView

import org.jetbrains.anko.startActivity

class PayPwdUpdateActivity : BaseActivity<UserPresenter>(), IUserView {

    private val mId: String? by lazy {
        intent.getStringExtra(ID)
    }

    private val mType: Int by lazy {
        intent.getIntExtra(TYPE, 0)
    }

    override fun getPresenter(): UserPresenter {
        return UserPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_pwd_update
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("修改提现密码")
        mHeaderLayout.setTvRightSelected(true)

        findViewById<TextView>(R.id.vVerify).setOnClickListener {
            // Calling finish after starting the verify screen removes this one from the back
            // stack, so going back from verification skips it.
            startActivity<PayPwdVerifyActivity>()
            finish()
        }
    }

    override fun onUserInfoUpdateData(result: String?) {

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
        const val TYPE = "type"          //类型
    }
}
