/*
 * Shows a paged list of drill records loaded through FinancialDrillPresenter.getDrillList. The
 * page number is read from mRvDrill, so each request asks for whatever page the list currently
 * holds. A response for page 1 replaces the list, and the load-more listener requests further
 * pages that are appended.
 */
package com.briverel.fortune.ui.drill

import android.content.Intent
import android.os.Bundle
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.fortune.R
import com.briverel.fortune.adapter.DrillAdapter
import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.drill.presenter.FinancialDrillPresenter
import com.briverel.fortune.ui.drill.presenter.IFinancialDrill
import kotlinx.android.synthetic.main.act_drill_detail.*

class DrillDetailAct : BaseActivity<FinancialDrillPresenter>(), IFinancialDrill {
    companion object {
        fun startAct(ctx: AbsActivity) {
            ctx.startActivity(Intent(ctx, DrillDetailAct::class.java))
        }
    }

    private val mAdapter by lazy { DrillAdapter() }

    // The qualified super call is needed because both the base activity and IFinancialDrill supply
    // OnFailed, and this picks the interface default.
    override fun OnFailed(code: Int) {
        super<IFinancialDrill>.OnFailed(code)
    }

    override fun onCompleted() {
        super<IFinancialDrill>.onCompleted()
    }

    override fun getPresenter(): FinancialDrillPresenter {
        return FinancialDrillPresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.act_drill_detail

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("财钻明细")
        mRvDrill.addAdapter(mAdapter)
        mRvDrill.setOnLoadMoreListener {
            request()
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getDrillList(mRvDrill.page)
    }

    override fun getDrilllist(list: List<DrillModel>?) {
        if (mRvDrill.page == 1) {
            mRvDrill.setAdapter(mAdapter, list)
        } else {
            mRvDrill.setLoadMore(mAdapter, list)
        }
    }

    // The wealth and game callbacks come from the shared presenter interface and do nothing on
    // this screen.
    override fun getWealthInfo(model: WealthInfoModel) {
    }


    override fun getGames(list: List<GameModel>?) {
    }

    override fun onError() {
        // Marks the load as failed on the list; ?. skips this when the list view is not bound.
        mRvDrill?.loadFailed()
    }

}
