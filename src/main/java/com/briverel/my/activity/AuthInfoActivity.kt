/*
 * Shows the signed-in user's real name and ID number, fetched through
 * BankPresenter.getUserInfoData, as read-only fields. When isRealnameVerify equals "2", it also
 * changes the title to say verification is in progress. The other IBankView callbacks are left
 * empty, so user info is the only response that changes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.BranchEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.BankPresenter
import com.briverel.my.view.IBankView

import kotlinx.android.synthetic.main.activity_auth_info.*

import briverel.common.ui.application.CommonApp

/**
 * 功能：实名认证
 */
class AuthInfoActivity : BaseActivity<BankPresenter>(), IBankView {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    //id
    private val mId by lazy { intent.getStringExtra(ID) }

    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    override fun getPresenter(): BankPresenter {
        return BankPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("实名认证")
        initData()
        request()
    }

    /**
     * When CommonApp has no current user, no request is made and the fields keep their layout
     * defaults.
     */
    override fun request() {
        CommonApp.getUser()?.let {
            mPresenter.getUserInfoData(it.id.toString())
        }
    }

    /**
     * A null result leaves the screen untouched. For any other isRealnameVerify value, the title
     * keeps its layout text, but the fields are still filled and locked.
     */
    override fun onUserInfoData(result: UserEntity?) {
        result?.let {
            // 2：认证中
            if(it.isRealnameVerify=="2"){
                vAuthTitle.text="实名认证中，请稍后!"
            }
            vName.setCanEdit(false)
            vName.setEditTextContent(it.realname)
            vName.setEditTextColor(R.color.cl_7B8290)
            vCardId.setCanEdit(false)
            vCardId.setEditTextContent(it.idNum)
            vCardId.setEditTextColor(R.color.cl_7B8290)
        }
    }

    private fun initData() {
    }

    override fun onBankInfoData(result: BankEntity?) {

    }

    override fun onBranchData(result: List<BranchEntity>?) {

    }

    override fun onBankBindData(result: String?) {

    }

    override fun onComplete() {

    }

    override fun onError() {

    }

    override fun onUserAuthData(result: String?) {

    }
}
