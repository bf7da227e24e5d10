/*
 * Screen for entering or picking an Alipay (type 0) or WeChat (type 1) withdrawal account. The
 * type extra sets the title and is passed to both adapters and to the presenter. One
 * SuperRecyclerView holds a header adapter for the account being typed and a list adapter for the
 * most recent account. Tapping the recent entry, or confirming a typed one, posts a
 * CashRecordModel as RxBus event 32 and closes the screen. The confirm button is enabled only
 * while the header's account is non-empty.
 */
package com.briverel.fortune.ui.cashwithother

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbus.RxBus
import com.briverel.fortune.R
import com.briverel.fortune.adapter.CashInfoAdapter
import com.briverel.fortune.adapter.CashInfoHeaderAdapter
import com.briverel.fortune.model.CashRecordModel
import com.briverel.fortune.ui.cashwithother.presenter.CashInfoEntryPresenter
import com.briverel.fortune.ui.cashwithother.presenter.ICashInfoEntry

import briverel.common.widget.recyclerview.SuperRecyclerView

class CashInfoEntryAct : BaseActivity<CashInfoEntryPresenter>(), ICashInfoEntry {
    companion object {
        /**
         * Passes type as an Intent extra; values other than 0 and 1 leave the title unset.
         */
        fun startAct(ctx: AbsActivity, type: Int) {
            ctx.startActivity(Intent(ctx, CashInfoEntryAct::class.java).apply {
                putExtra("type", type)
            })

        }
    }

    /**
     * This is lazy because intent is not available while the activity is being constructed; a
     * missing extra falls back to 0.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    private val mHeaderAdapter by lazy { CashInfoHeaderAdapter(type) }
    private val mCashInfoAdapter by lazy { CashInfoAdapter(type) }

    override fun getPresenter(): CashInfoEntryPresenter {
        return CashInfoEntryPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_cashinfo_entry
    }

    override fun initView(savedInstanceState: Bundle?) {
        when (type) {
            0 -> {
                mHeaderLayout.setIvTitleTv("支付宝账号", "确定")
            }
            1 -> {
                mHeaderLayout.setIvTitleTv("微信账号", "确定")
            }
        }

        findViewById<SuperRecyclerView>(R.id.mRvCash).addAdapter(mHeaderAdapter)
        // After each header edit, the confirm button is enabled only if the first header row holds
        // a non-empty account.
        mHeaderAdapter.setChange {
            mHeaderLayout.setTvRightSelected(!mHeaderAdapter.getDatas()[0].withdrawAccount.isNullOrEmpty())
        }

        findViewById<SuperRecyclerView>(R.id.mRvCash).addAdapter(mCashInfoAdapter)
        mCashInfoAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<CashRecordModel> {
            override fun onItemClick(itemView: View?, position: Int, model: CashRecordModel) {
                RxBus.instance().post(32, model)
                finish()
            }
        })

        findViewById<SuperRecyclerView>(R.id.mRvCash).setAdapter()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getRecentlyAccount(type)
    }

    /**
     * A null result leaves both adapters untouched. Otherwise the header learns whether a recent
     * account exists, and the list is cleared and refilled with the model only when its account is
     * non-empty.
     */
    override fun getRecentlyAccount(model: CashRecordModel?) {
        model?.let {
            mHeaderAdapter.setChange(!model.withdrawAccount.isNullOrEmpty())
            if (model.withdrawAccount.isNullOrEmpty()) {
                mCashInfoAdapter.clear()
                mCashInfoAdapter.notifyDataSetChanged()
            } else {
                mCashInfoAdapter.clear()
                mCashInfoAdapter.notifyItem(it)
            }
        }
    }

    override fun onTvRightClick() {
        // Does nothing unless a non-empty header account has enabled the confirm button.
        if (mHeaderLayout.isSelect()) {
            val model = mHeaderAdapter.getDatas()[0]
            model.withdrawAccount?.let {
                // Accounts longer than 6 characters keep 3 characters at each end, so 13812345678
                // becomes 138****678. Shorter ones keep 1 character at each end, so abcdef becomes
                // a****f.
                if (it.length > 6) {
                    val sub1 = it.substring(0, 3)
                    val sub2 = it.substring(it.length - 3)
                    model.withdrawAccountMosaic = "$sub1****$sub2"
                } else {
                    val sub1 = it.substring(0, 1)
                    val sub2 = it.substring(it.length - 1)
                    model.withdrawAccountMosaic = "$sub1****$sub2"
                }
            }
            // Uses the same event 32 as a row tap, so the receiver gets either the recent record
            // or the typed one with its masked form.
            RxBus.instance().post(32, model)
            finish()
        }
    }
}
