/*
 * Account-management screen whose one action is closing the account. A tap first fetches a count
 * through the presenter's statistics call and picks the warning text from it. A confirm dialog
 * then triggers the logout request. On success the screen posts event 21 on the bus, and its own
 * subscription to that event finishes it.
 */
package com.briverel.my.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.presenter.CommonQuestionPt
import com.briverel.my.view.ICommonQuestionView

import kotlinx.android.synthetic.main.act_account_manager.*

import briverel.common.widget.dialog.PromptDialog

class AccountManagerAct : BaseActivity<CommonQuestionPt>(), ICommonQuestionView {
    companion object {
        fun start(ctx: Context) = ctx.startActivity(Intent(ctx, AccountManagerAct::class.java))
    }

    override fun getPresenter() = CommonQuestionPt().attachView(this)

    override fun getLayoutId() = R.layout.act_account_manager

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("账户管理")

        vYsZx.RxClick {
            prompt()
        }

        RxBus.instance().registerRxBus(this, 21) {
            finish()
        }
    }

    private fun prompt() {
        show()
        val pt = mPresenter ?: return
        pt.getWaterStatistics {
            // A positive count, for example 3, selects the warning that points will be cleared,
            // while 0 or less selects the general irreversible-deletion warning.
            val content = if (it > 0) "继续注销，账户积分将被清零,确定注销账号？"
            else "账户注销后将清除所有该账户信息，无法恢复，请谨慎选择是否确认注销？"
            PromptDialog(this)
                .setContent(content)
                .setLeft("取消")
                .setRight("注销")
                .setRightListener {
                    show()
                    mPresenter.accountLoginOut()
                }
                .show()
        }
    }

    override fun accountSuc() {
        ToastUtils.showToast("注销账号成功")
        dismiss()
        RxBus.instance().post(21, 0)
    }
}
