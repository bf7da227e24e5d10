/*
 * Shows the signed-in user's points balance, rank and exchangeable products. Loading starts with
 * the presenter's wealth-info request. Its result, via getWealthInfo, fills the ticker and header,
 * picks the first organization into curOrgId and requests products. Those come back through
 * getPrdList into the paged mRvIntegral. Pull-to-refresh, the organization picker and a successful
 * exchange all reset the list page to 1 before reloading, so getPrdList knows whether to replace
 * or append. Logged-out users see an empty list.
 */
package com.briverel.fortune.ui.integral

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.briverel.base.Config
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortune.R
import com.briverel.fortune.adapter.ExChangePrdAdapter
import com.briverel.fortune.model.ExChangePrdModel
import com.briverel.fortune.model.OrgCreditsModel
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.integral.presenter.IIntegral
import com.briverel.fortune.ui.integral.presenter.IntegralPresenter
import com.briverel.fortune.ui.integraldet.IntegralDetAct
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import kotlinx.android.synthetic.main.fra_integral.*
import briverel.common.helper.router.RouterHelper
import briverel.common.utils.GlideHelper
import briverel.common.utils.LeadUtil
import briverel.common.widget.dialog.BottomItemDialog

class IntegralFra : LazyFragment<IntegralPresenter>(), IIntegral {

    /**
     * Latest wealth info; the organization picker reads its orgCredits, so the picker does nothing
     * until getWealthInfo has run.
     */
    private var curModel: WealthInfoModel? =null

    /**
     * Organization whose products are listed; while it is null or empty, requestProductList sends
     * nothing.
     */
    var curOrgId: String? = null

    override fun OnFailed(what: Int) {
        super<IIntegral>.OnFailed(what)
    }

    override fun getPresenter(): IntegralPresenter {
        return IntegralPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_integral
    }

    private val mAdapter: ExChangePrdAdapter by lazy { ExChangePrdAdapter() }
    private val mDialogOrg by lazy { BottomItemDialog<OrgCreditsModel>() }

    override fun initView(savedInstanceState: Bundle?) {
        GlideHelper.instance().loadScale(mIvbg, R.drawable.integral_bg, -1)
        mVpRoot.setCurrentScrollableContainer { mRvIntegral }
        ply_refrsh.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Refresh starts only when mVpRoot allows it and the user is logged in.
                return mVpRoot.canPtr() && Config.isLogin
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Page 1 is set before the wealth request because getWealthInfo reloads products
                // at whatever page is current.
                mRvIntegral.setPage(1)
                request()
            }
        })
        RxClick(mllyDetail) {
            RouterHelper.buildLogin {
                if (it) {
                    IntegralDetAct.startAct(mContext)
                }
            }
        }
        mRvIntegral.addAdapter(mAdapter)
        mAdapter.setExChange {
            show()
            // A missing id is sent as an empty string and a null count as null.
            mPresenter.exchange(it.id ?: "", it.count?.toString())
        }
        if (!Config.isLogin) {
            mRvIntegral.setLayoutId(R.layout.adapter_no_data_new)
        }
        mRvIntegral.getNoDataAdapter().setHeight(ScreenUtils.getScreenHeight() / 2)
        mRvIntegral.setOnLoadMoreListener { requestProductList() }
        if (Config.isLogin) {
            setUiLoadLayout()
        } else {
            mRvIntegral.setAdapter(mAdapter, null)
            BaseUtils.setVisible(mIvTag, -1)
        }
        RxClick(mTvIgSel) {
            // The picker opens only with a non-empty orgCredits; choosing an entry switches
            // curOrgId and reloads that organization's products from page 1.
            if (curModel != null && curModel?.orgCredits != null && curModel?.orgCredits!!.isNotEmpty()) {
                mDialogOrg.setDatas(curModel!!.orgCredits!!)
                mDialogOrg.setonItemClickListener(object : BaseAdapter.OnItemClickListener<OrgCreditsModel> {
                    override fun onItemClick(itemView: View, position: Int, model: OrgCreditsModel) {
                        mTvIgSel.text = model.value
                        curOrgId = model.orgId ?: ""
                        mRvIntegral.setPage(1)
                        show()
                        requestProductList()
                    }
                })
                mDialogOrg.show(childFragmentManager, "mDialogOrg")
            }
        }
    }

    override fun lazyLoad() {
        if (Config.isLogin) {
            LeadUtil.go(mContext, ply_refrsh, "integral")
            request()
        }
    }

    override fun request() {
        mPresenter.getWealthInfo()
    }

    fun requestProductList() {
        if (TextUtils.isEmpty(curOrgId)) {
            return
        }
        mPresenter.getProductList(mRvIntegral.getPage(), curOrgId ?: "")
    }

    override fun exchangeSuc() {
        ToastUtils.showToast("兑换成功")
        // Refreshes the balance, then reloads products from the first page so the list is replaced
        // rather than appended.
        request()
        mRvIntegral.setPage(1)
        requestProductList()
    }

    override fun getWealthInfo(model: WealthInfoModel) {
        curModel=model
        if (model.orgCredits != null && !model.orgCredits.isEmpty()) {
            // Every organization's value feeds the ticker; with entries A and B, curOrgId becomes
            // A's orgId and A's value labels the picker.
            val newsList: MutableList<String> = model.orgCredits.map { it.value }.toMutableList()
            mMvNews.startWithList(newsList)

            setUiLoadLayout()
            curOrgId = model.orgCredits[0].orgId ?: ""
            mTvIgSel.text = model.orgCredits[0].value
            requestProductList()
        }
        // With no organizations the tag is hidden and the list is set with null data.
        if (model.orgCredits == null || model.orgCredits.isEmpty()) {
            mTvIgSel.text = "暂无机构"
            BaseUtils.setVisible(mIvTag, -1)
            mRvIntegral.setAdapter(mAdapter, null)
        } else {
            BaseUtils.setVisible(mIvTag, 1)
        }
        // A rank of 3 shows as (第3名); a null or empty rank shows the no-rank text.
        mTvRank.text = if (!TextUtils.isEmpty(model.rank)) "(第${model.rank ?: "15"}名)" else "(暂无排名)"
        mTvCount.text = model.creditLast ?: ""
    }

    override fun getPrdList(list: List<ExChangePrdModel>) {
        // Page 1 replaces the list; higher pages are appended by setLoadMore.
        if (mRvIntegral.getPage() == 1) {
            mRvIntegral.setAdapter(mAdapter, list)
        } else {
            mRvIntegral.setLoadMore(mAdapter, list)
        }
    }

    override fun onError() {
        // A failed request marks the list's load as failed.
        mRvIntegral?.loadFailed()
    }

    override fun onCompleted() {
        // Completion stops the pull-to-refresh indicator.
        ply_refrsh?.refreshComplete()
    }

    override fun onStart() {
        super.onStart()
        // The ticker flips only between onStart and onStop.
        mMvNews.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        mMvNews.stopFlipping()
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }
}
