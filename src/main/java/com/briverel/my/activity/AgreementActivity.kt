/*
 * Shows the authorization letter in a web view. Extras from the launching intent are read lazily,
 * and setup requests the current user's info. When that info arrives, a URL is built from the
 * user's auth link plus bank card, name, ID number, auth phone and auth time, then loaded. In type
 * 1 the header offers a decline button that just closes the screen, and an agree button closes it
 * and broadcasts agreement with the sup type.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.entity.BankEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.presenter.AgreePresenter
import com.briverel.my.view.IAgreeView

import kotlinx.android.synthetic.main.activity_agreement.*

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.ui.application.CommonApp

class AgreementActivity : BaseActivity<AgreePresenter>(), IAgreeView, View.OnClickListener {
    companion object {
        const val ID = "id"
        const val TYPE = "type"
        const val SUP_TYPE = "sup_type"
        const val NAME = "name"
        const val ID_CARD_NUM = "id_card_num"
        const val BANK = "bank"
    }

    override fun getPresenter() = AgreePresenter().attachView(this)

    private val mId by lazy { intent.getStringExtra(ID) }
    /**
     * Missing TYPE or SUP_TYPE extras default to 0, which keeps the agree button hidden.
     */
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }
    private val mSupType by lazy { intent.getIntExtra(SUP_TYPE, 0) }
    private val mName by lazy { intent.getStringExtra(NAME) }
    private val mIdCardNum by lazy { intent.getStringExtra(ID_CARD_NUM) }
    private val mBank by lazy { intent.getParcelableExtra<BankEntity>(BANK) }

    override fun getLayoutId() = R.layout.activity_agreement

    override fun initView(savedInstanceState: Bundle?) {

        mHeaderLayout.setIvTitle("授权委托书")

        if (mType == 1) {
            mHeaderLayout.setTvCancel("不同意")

            vAgreement.visibility = View.VISIBLE
            vAgreement.setOnClickListener(this)
        }

        request()
    }

    override fun request() {
        val userModel = CommonApp.user
        userModel?.let {
            mPresenter.getUserInfoData(userModel.id.toString())
        }
    }

    override fun onTvCancelClick() {
        finish()
    }

    override fun onClick(v: View) {
        if (v == vAgreement) {
            finish()

            RxBusHelper.sendAgreement(mSupType)
        }
    }

    private var mUser: UserEntity? = null
    override fun onUserInfoData(result: UserEntity?) {
        result?.let {
            mUser = it
            // Any missing value becomes an empty query parameter, so a null card number yields
            // "cardNum=&" rather than the text null.
            val url = "${result.bankCardAuthUrl}?cardNum=${mBank?.cardNum ?: ""}&cardName=${mName
                ?: ""}&cardIdNum=${mIdCardNum ?: ""}&cardMobile=${result.authMobile ?: ""}&updateTime=${result.authTime
                ?: ""}"
         vWebView.loadUrl(url)
        }
    }

}
