/*
 * Shows the user's balance on the gift page and lets the user pull down to refresh it. The view
 * asks GiftPresenter for wealth info on lazy load and on each refresh. The presenter calls back
 * getWealthInfo to fill in the count, then onCompleted to end the refresh animation. Pull-down
 * only starts while Config.isLogin is true.
 */
package com.briverel.fortune.ui.gift

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prisavel.base.rxjava.RxClick
import com.briverel.base.Config
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.gift.presenter.GiftPresenter
import com.briverel.fortune.ui.gift.presenter.IGift

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper
import briverel.common.widget.ptr.PtrHTFrameLayout

class JfShowFra : LazyFragment<GiftPresenter>(), IGift {
    override fun getPresenter(): GiftPresenter {
        return GiftPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_jf_show
    }

    override fun lazyLoad() {
        request()
    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    override fun initView(savedInstanceState: Bundle?) {
        GlideHelper.instance().loadScale(requireView().findViewById<ImageView>(R.id.mIvbg),R.drawable.gift_bg,-1)
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefrsh).apply {
            setPtrHandler(object :PtrHandler{
                override fun checkCanDoRefresh(
                    frame: PtrFrameLayout?,
                    content: View?,
                    header: View?
                ): Boolean {
                    // Returning the login flag blocks pull-to-refresh for users who are not logged
                    // in, so the gesture sends no wealth request for them.
                    return Config.isLogin
                }
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    request()
                }
            })
        }
        RxClick.click(requireView().findViewById<LinearLayout>(R.id.vWidgetJfDetail)) {
            RouterHelper.buildJfDetailAct(mContext)
        }
    }

    override fun getWealthInfo(model: WealthInfoModel) {
        // A null money field shows "0.0" instead of an empty label.
        requireView().findViewById<TextView>(R.id.mTvCount).text = model.money?:"0.0"
    }

    override fun onCompleted() {
        // Runs the onCompleted default inherited through IGift, then tells the refresh layout the
        // load is finished; this is the only place where the refresh started by onRefreshBegin is
        // ended.
        super<IGift>.onCompleted()
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefrsh)?.refreshComplete()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

}
