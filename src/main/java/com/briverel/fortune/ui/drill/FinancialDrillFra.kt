/*
 * Lazily loaded tab that shows a wealth header above a list of games, both filled through
 * FinancialDrillPresenter.request. Config.isLogin decides the behavior. Logged-in users get
 * loading UI, pull-to-refresh and a request on first display. Logged-out users see a half-screen
 * empty layout with refresh disabled. The header adapter's isEnter flag lets it ask for one reload
 * the next time the fragment resumes.
 */
package com.briverel.fortune.ui.drill

import android.os.Bundle
import android.view.View
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.ScreenUtils
import com.briverel.fortune.R
import com.briverel.fortune.adapter.FinancialDrillHeaderAdapter
import com.briverel.fortune.adapter.GameAdapter
import com.briverel.fortune.model.DrillModel
import com.briverel.fortune.model.GameModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.drill.presenter.FinancialDrillPresenter
import com.briverel.fortune.ui.drill.presenter.IFinancialDrill
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.fra_financial_drill.*
import briverel.common.utils.LeadUtil

class FinancialDrillFra : LazyFragment<FinancialDrillPresenter>(), IFinancialDrill {

    private val mAdapter by lazy { GameAdapter(mContext) }
    private val mHeaderAdapter by lazy { FinancialDrillHeaderAdapter(mContext) }

    override fun OnFailed(code: Int) {
        super<IFinancialDrill>.OnFailed(code)
    }

    override fun onError() {
        super<IFinancialDrill>.onError()
    }


    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun getPresenter(): FinancialDrillPresenter {
        return FinancialDrillPresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.fra_financial_drill


    override fun lazyLoad() {
        // When logged in, runs LeadUtil.go on the refresh layout with the "drill" key and then
        // loads data; otherwise the game list is set to null.
        if (Config.isLogin) {
            LeadUtil.go(
                mContext,
                ply_refrsh, "drill"
            )
            request()
        } else {
            mRvDrills.setAdapter(mAdapter, null)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The header adapter is added first so it stays above the games.
        mRvDrills.addAdapter(mHeaderAdapter)
        mRvDrills.addAdapter(mAdapter)
        if (!Config.isLogin) {
            // For logged-out users the empty view uses adapter_no_data_new at half the screen
            // height, e.g. 960 px on a 1920 px screen.
            mRvDrills.setLayoutId(R.layout.adapter_no_data_new)
            mRvDrills.noDataAdapter.setHeight(ScreenUtils.getScreenHeight()/2)
        }
        mRvDrills.setAdapter()
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                request()
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // A pull starts a refresh only when the default check passes and the user is
                // logged in.
                return super.checkCanDoRefresh(frame, content, header) && Config.isLogin
            }
        })

        if (Config.isLogin) {
            setUiLoadLayout()
        }
    }

    override fun onResume() {
        super.onResume()
        // isEnter is cleared right after the request, so one flag set triggers only one reload.
        if (mHeaderAdapter.isEnter) {
            request()
            mHeaderAdapter.isEnter = false
        }
    }

    override fun request() {
        mPresenter.request()
    }


    override fun getWealthInfo(model: WealthInfoModel) {
        mHeaderAdapter.notify(model)
    }

    /**
     * Not used here, since this fragment shows only wealth info and games.
     */
    override fun getDrilllist(list: List<DrillModel>?) {
    }

    override fun getGames(list: List<GameModel>?) {
        // The header state is true only for a non-null empty list; null gives false, and so does
        // any non-empty list.
        mHeaderAdapter.setState(list != null && list.isEmpty())
        mAdapter.clear()
        mRvDrills.setAdapter(mAdapter, list)
    }

    override fun onCompleted() {
        // Ends the pull-to-refresh animation after each request completes; ?. skips it once the
        // layout is gone.
        ply_refrsh?.refreshComplete()
    }


}
