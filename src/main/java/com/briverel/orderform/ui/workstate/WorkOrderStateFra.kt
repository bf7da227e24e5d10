/*
 * A lazily loaded fragment that shows a paged list of work orders for one status tab, fetched
 * through WorkOrderStatePresenter and drawn by WorkOrderStateAdapter. The tab title passed in the
 * arguments decides the status number sent with each request, which header widgets are visible and
 * which cancel type is used. request() sends the list's current page, the status, the filter tags
 * and the keyword. To reload, callers set the page to 1 first, and getManagementList then replaces
 * the list instead of appending to it.
 */
package com.briverel.orderform.ui.workstate

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.WorkOrderStateAdapter
import com.briverel.orderform.main.WorkOrderAct
import com.briverel.orderform.model.WorkOrderModel
import com.briverel.orderform.ui.workstate.presenter.IWorkOrderState
import com.briverel.orderform.ui.workstate.presenter.WorkOrderStatePresenter
import com.briverel.orderform.widget.FilterPopWindow
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.fra_order_state.*
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.utils.LeadUtil
import briverel.common.widget.dialog.ExamineDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.prot.SuccessPopUtils

/**
 * 管理页面列表Fragment
 */
class WorkOrderStateFra : LazyFragment<WorkOrderStatePresenter>(), IWorkOrderState {

    private val statusTitle by lazy { arguments?.getString("title") ?: "" }
    private val noSearch by lazy { arguments?.getInt("noSearch", 0) ?: 0 }
    private val titles by lazy { BaseUtils.getStringArray(R.array.WorkOrderState) }
    /**
     * The status is the 1-based position of the title in the WorkOrderState array, so titles[2]
     * gives 3, and a title missing from the array gives 0 because indexOf returns -1.
     */
    private val status by lazy { titles.indexOf(statusTitle) + 1 }
    private val mWorkOrderStateAdapter by lazy { WorkOrderStateAdapter(mContext, statusTitle) }
    /**
     * The keyword is read from the hosting activity's intent, not from the fragment arguments.
     */
    private val keyword by lazy { mContext.intent.getStringExtra("keyword") ?: "" }
    private val mPopFifter by lazy { FilterPopWindow(mContext) }
    /**
     * The filter value sent with every request starts at "1" and is replaced only by a selection
     * in the filter popup.
     */
    private var tags: String = "1"

    /**
     * RxBus event 1 sets this flag, so the reload waits for the next onResume, which then clears
     * it.
     */
    private var isUpDate: Boolean = false

    /**
     * The bus listener is registered before the first request.
     */
    override fun lazyLoad() {
        setRxBus()
        request()
    }

    override fun getPresenter(): WorkOrderStatePresenter {
        return WorkOrderStatePresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_order_state
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (statusTitle == "电话单")
            mLayoutSearch.setTitle("预约人电话号码查询订单")
        else
            mLayoutSearch.setTitle("电话/工单号/服务卡号/地址查询")
        // Only the tab whose title matches the sixth array entry shows the filter bar.
        if (statusTitle == titles[5])
            BaseUtils.setVisible(mllyFifter, 1)
        else
            BaseUtils.setVisible(mllyFifter, -1)
        // With noSearch equal to 1, both the search row and the phone-order entry are hidden;
        // otherwise the phone-order entry shows only on the first tab.
        if (noSearch == 1) {
            BaseUtils.setVisible(mllyItem, -1)
            BaseUtils.setVisible(mTvOrderPhone, -1)
        } else {
            BaseUtils.setVisible(mllyItem, 1)
            if (statusTitle == titles[0]) {
                BaseUtils.setVisible(mTvOrderPhone, 1)
            } else {
                BaseUtils.setVisible(mTvOrderPhone, -1)
            }
        }
        mRvState.addAdapter(mWorkOrderStateAdapter)
        mRvState.setOnLoadMoreListener {
            request()
        }
        mWorkOrderStateAdapter.setOnCancel { id ->
            val i: Int = if (statusTitle == titles[0]) {
                1
            } else {
                2
            }
            InputReasonDialog(mContext).setLeft("取消").setRight("取消订单").setRightListener {
                show()
                mPresenter.cancelOrderForm(id, it, i)
            }.show()
        }
        mWorkOrderStateAdapter.setOnVerify { id ->
            ExamineDialog(mContext).setRightListener {
                // The review type is 1 when the dialog text is null or empty and 2 otherwise; the
                // text itself is passed on unchanged.
                val i = if (it.isNullOrEmpty()) 1
                else 2
                show()
                mPresenter.orderExamine(id, i, it)
            }.show()
        }
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 makes getManagementList replace the list rather than append
                // to it.
                mRvState.setPage(1)
                request()
            }
        })
        RxClick(mllyFifter) { onClick(it) }
        RxClick(mLayoutSearch) { onClick(it) }
        RxClick(mTvOrderPhone) { onClick(it) }
        setUiLoadLayout()
    }

    fun refresh() {
        // Nothing is requested until isLazyLoad is true.
        if (isLazyLoad) {
            mRvState.setPage(1)
            request()
        }
    }

    override fun request() {
        // The page is read from mRvState, so the load-more listener fetches the page the list
        // currently holds.
        mPresenter.getManagementList(mRvState.page, status, tags, keyword)
    }

    override fun onError() {
        mRvState?.loadFailed()
    }

    override fun onCompleted() {
        ply_refrsh?.refreshComplete()
    }

    override fun OnFailed(code: Int) {
        super.OnFailed(code)
    }

    override fun cancelOrderSuc() {
        mRvState.setPage(1)
        request()
    }

    override fun orderExamineSuc() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext)
                .setContent("操作成功!")
                .show(mRootView)
                .dismissDelayed()
        mRvState.setPage(1)
        request()
    }

    override fun onResume() {
        super.onResume()
        if (isUpDate) {
            mRvState.setPage(1)
            request()
            isUpDate = false
        }
    }

    override fun getManagementList(list: List<WorkOrderModel>?) {
        // On page 1 the adapter data is replaced. The guide keyed "work_phone" appears only for a
        // non-empty first page on the first tab, with flag 1 when the host is WorkOrderAct.
        if (mRvState.page == 1) {
            if (!list.isNullOrEmpty() && statusTitle == titles[0]) {
                LeadUtil.go(mContext, mRootView, "work_phone", if (mContext is WorkOrderAct) 1 else 0)
            }
            mRvState.setAdapter(mWorkOrderStateAdapter, list)
        } else {
            mRvState.setLoadMore(mWorkOrderStateAdapter, list)
        }
    }

    private fun onClick(id: Int) {
        when (id) {
            R.id.mllyFifter -> {//筛选
                // The page is reset and the new tags are stored before request, so that request
                // already uses the new filter.
                mPopFifter.setSelectedValue {
                    show()
                    mRvState.setPage(1)
                    tags = it
                    request()
                }
                mPopFifter.showAsViewDown(mllyItem)
            }
            R.id.mLayoutSearch -> {//搜索
                val model = ParamModel()
                model.id = statusTitle
                // The search screen receives the tab title as the model id, along with the current
                // hint text.
                SearchAct.startAct(mContext, DBConfig.TYPE_WORK_ORDER, "", model, mLayoutSearch.getTitle())
            }
            R.id.mTvOrderPhone -> {
                RouterHelper.buildOrderService(mContext, 1, null, 1)
            }
            else -> {
            }
        }
    }

    private fun setRxBus() {
        // Bus code 11 is watched here: payload 1 defers the reload to onResume, and any other
        // payload reloads from page 1 at once.
        RxBus.instance().registerRxBus(this, 11) {
            when (it) {
                1 -> {
                    isUpDate = true
                }
                else -> {
                    mRvState.setPage(1)
                    request()
                }
            }

        }
    }
}
