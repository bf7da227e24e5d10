/*
 * Shows a paged order list for one order state taken from the fragment arguments, and lets the
 * user accept orders, pick or change a service time, and sign in. Loading starts lazily: lazyLoad
 * registers a listener for bus event 14 and then requests a page. The presenter reports back
 * through getOrderlist, onError and onCompleted. Each refresh path sets mRvState.page to 1 before
 * calling request, so getOrderlist replaces the list on page 1 and appends on later pages. Adapter
 * option clicks go through setOption to presenter actions, and a successful accept or sign-in
 * posts event 14 with 0, which the listener treats as a reload.
 */
package com.briverel.orderform.ui.orderstate

import android.app.Activity
import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.OrderStateAdapter
import com.briverel.orderform.main.MyOrderFormAct
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter
import com.briverel.orderform.widget.FilterPopWindow

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fra_order_state.*

import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.visible
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.ui.application.CommonApp
import briverel.common.utils.LeadUtil
import briverel.common.widget.common.TimeNewDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.prot.SuccessPopUtils

class OrderStateFra : LazyFragment<OrderStatePresenter>(), IOrderState {

    /**
     * The "state" argument counts from zero and is shifted up by one, so state 0 gives status 1;
     * with no arguments, status is also 1.
     */
    private val status by lazy { (arguments?.getInt("state", 0) ?: 0) + 1 }

    private val noSearch by lazy { arguments?.getInt("noSearch", 0)?: 0 }

    private val mOrderStateAdapter by lazy { OrderStateAdapter(mContext, status) }

    /**
     * The keyword comes from the hosting activity's intent rather than from the fragment
     * arguments, and it defaults to empty.
     */
    private val keyword by lazy { mContext.intent.getStringExtra("keyword") ?: "" }

    private val mDialogTime by lazy { TimeNewDialog((mContext as Activity)) }

    /**
     * Filter value sent with every list request; the filter popup sets it to the selected value
     * minus one.
     */
    private var tags = "0"

    private val mPopFifter by lazy { FilterPopWindow(mContext) }

    /**
     * Set when event 14 carries 1, so that the reload waits until onResume instead of running at
     * once.
     */
    private var isUpDate = false

    override fun lazyLoad() {
        setRxBus()
        request()
    }

    /**
     * The guide appears only for status 2 and role types 2 or 3; isShow is 1 when the host is
     * MyOrderFormAct and 0 otherwise. getOrderlist calls this only when a page with items arrives.
     */
    private fun setLead() {
        if (status == 2) {
            var resData = CommonApp.getUser()

            when (resData?.roleType) {
                2, 3 -> {
                    var isShow: Int =
                        if (mContext is MyOrderFormAct) 1
                        else 0
                    LeadUtil.go(mContext, mllyItem, "order_fwz", isShow)
                }
                else -> {
                }
            }
        }
    }

    override fun getPresenter(): OrderStatePresenter {
        return OrderStatePresenter().attachView(this)
    }

    override fun getLayoutId() = R.layout.fra_order_state

    override fun initView(savedInstanceState: Bundle?) {
        // A noSearch of 1 hides the whole mllyItem row, and the statistics button is never made
        // visible or clickable.
        if (noSearch == 1) {
            BaseUtils.setVisible(mllyItem, -1)
        } else {
            BaseUtils.setVisible(mllyItem, 1)
            vIvSjzl.visible()
            vIvSjzl.click {
                RouterHelper.buildPressureCount(mContext)
            }
        }
        mLayoutSearch.setTitle("电话/工单号/服务卡号/地址查询")
        // The filter row appears only for status 4, the only state in which tags can be changed.
        if (status == 4) {
            BaseUtils.setVisible(mllyFifter, 1)
        } else {
            BaseUtils.setVisible(mllyFifter, -1)
        }
        mRvState.addAdapter(mOrderStateAdapter)
        mRvState.setOnLoadMoreListener {
            request()
        }
        ply_refrsh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Pull-to-refresh posts event 57 with 1 and then reloads from page 1.
                RxBus.instance().post(57, 1)
                mRvState.page = 1
                request()
            }
        })
        RxClick(mllyFifter) { onClick(it) }
        RxClick(mLayoutSearch) { onClick(it) }
        setUiLoadLayout()
        setWaterproof()
    }

    private fun setWaterproof() {
        mOrderStateAdapter.setOptionClick { index: Int, item: OrderModel ->
            setOption(index, item)
        }
        // The main adapter and its nested waterproof adapter send their option clicks to the same
        // setOption handler.
        mOrderStateAdapter.mOrderWaterproofAdapter.setOptionClick { index: Int, item: OrderModel ->
            setOption(index, item)
        }
    }

    /**
     * index:
     * 1、接单
     * 2、3、选择服务时间
     * 4、签到
     */
    private fun setOption(index: Int, item: OrderModel) {
        when (index) {
            1 -> {
                show()
                mPresenter.receiveWaterproofOrder(item.id, item.isRepeat)
            }
            2, 3 -> {
                // Index 2, or any repeat order, goes straight to time picking. For index 3 on an
                // order that is not a repeat, the presenter is asked first whether the change
                // would clear pressure data, and a confirmation dialog appears only when it would.
                if (index == 2 || item.isRepeat == 1) {
                    setSignTime(index, item)
                } else {
                    show()
                    mPresenter?.isClearPressure(item.id) {
                        if (it) {
                            PromptDialog(mContext)
                                .setContent("改签工单，将清空本次打压信息，是否确认改签？")
                                .setRight("确认改签")
                                .setLeft("取消")
                                .setRightListener {
                                    setSignTime(index, item)
                                }
                                .show()
                        } else {
                            setSignTime(index, item)
                        }
                    }
                }
            }
            4 -> {
                // Signing in needs confirmation; the loading indicator and the presenter call run
                // only from the dialog's right button.
                PromptDialog(mContext)
                    .setContent("是否确认签到，并开始服务")
                    .setRight("确认签到")
                    .setLeft("取消")
                    .setRightListener {
                        show()
                        mPresenter?.signIn(item.id, item.isRepeat)
                    }
                    .show()
            }

        }
    }

    private fun setSignTime(index: Int, item: OrderModel) {
        mDialogTime.setValue {
            // The flag is 0 for index 2 and 1 for index 3; it is passed with the chosen time to
            // checkServiceTime.
            var flag = if (index == 2) {
                0
            } else {
                1
            }
            show()
            mPresenter.checkServiceTime(item.id, it, flag, item.isRepeat)
        }
        mDialogTime.show()
    }

    fun refresh() {
        // Calls that arrive before lazy loading has happened are ignored, so this never triggers
        // the first load.
        if (isLazyLoad) {
            mRvState.page = 1
            request()
        }
    }

    override fun request() {
        // Every request, including load-more, posts event 55 with 2 before asking the presenter
        // for the page.
        RxBus.instance().post(55, 2)
        mPresenter.getOrderList(mRvState.page, status, tags, keyword)
    }

    override fun getOrderlist(list: List<OrderModel>?) {
        if (!list.isNullOrEmpty()) {
            setLead()
        }
        // Page 1 replaces the adapter data; any other page is appended through setLoadMore.
        if (mRvState.page == 1)
            mRvState.setAdapter(mOrderStateAdapter, list)
        else mRvState.setLoadMore(mOrderStateAdapter, list)
    }

    override fun onError() {
        mRvState?.loadFailed()
    }

    override fun onCompleted() {
        ply_refrsh?.refreshComplete()
    }

    private fun onClick(p: Int) {
        when (p) {
            R.id.mllyFifter -> {
                mPopFifter.setSelectedValue{
                    show()
                    mRvState.page = 1
                    // A selected value of "3" becomes tags "2", and the list restarts at page 1.
                    tags = (it.toInt() - 1).toString()
                    request()
                }
                mPopFifter.showAsViewDown(mllyItem)
            }
            R.id.mLayoutSearch -> {
                var param = ParamModel()
                // Converts status to the search type: 1 becomes 0, 2 becomes 1, and 3 or above
                // stays the same, so 4 stays 4.
                param.type = if (status < 3) {
                    status - 1
                } else status
                SearchAct.startAct(
                    mContext,
                    DBConfig.TYPE_MYORDERFORM,
                    "",
                    param,
                    mLayoutSearch.getTitle()
                )
            }
        }
    }

    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 14) {
            // A value of 1 only marks the list as stale; any other value, such as the 0 posted
            // after accept or sign-in, reloads page 1 at once.
            when (it) {
                1 -> {
                    isUpDate = true
                }
                else -> {
                    mRvState.page = 1
                    request()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The deferred reload runs once, and then the flag is cleared.
        if (isUpDate) {
            mRvState.page = 1
            request()
            isUpDate = false
        }
    }

    override fun receiveOrder() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext)
            .setContent("接单成功!")
            .show(mRootView)
            .dismissDelayed()
        // Posting 0 on event 14 reaches the else branch in setRxBus and reloads page 1.
        RxBus.instance().post(14, 0)
    }

    override fun isUseHeader() = false

    override fun isUseStatus() = false

    override fun signInSuccess() {
        SuccessPopUtils.getInstance().createSuccessPrompt(mContext)
            .setContent("签到成功!")
            .show(mRootView)
            .dismissDelayed()
        RxBus.instance().post(14, 0)
    }
}
