/*
 * Shows a user's orders as five swipeable tabs, each backed by its own fragment, with a count
 * badge on the first four tab titles. The "keyword" extra chooses between two modes: without it, a
 * header with search and pressure-count buttons is shown; with it, a search box shows the keyword
 * and the indicator is hidden. initView builds the fragments and tab titles together, selects the
 * starting tab, then asks OrderStatePresenter for counts. The presenter's reply arrives in getNum,
 * and two RxBus events ask for the counts again.
 */
package com.briverel.orderform.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.prisavel.viewpager.magicindicator.MyMagicIndicator
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.ui.orderstate.OrderStateFra
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter
import com.briverel.orderform.ui.points.PointsStateFra
import kotlinx.android.synthetic.main.act_myorder_form.*
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.model.NumModel
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct

class MyOrderFormAct : BaseActivity<OrderStatePresenter>(), IOrderState {

    companion object {

        /**
         * Puts only the int "type" extra, so the opened screen starts on that tab index and, with
         * no "keyword" extra, runs in header mode.
         */
        fun startAct(ctx: AbsActivity, position: Int) {
            val intent = Intent(ctx, MyOrderFormAct::class.java)
            intent.putExtra("type", position)
            ctx.startActivity(intent)
        }
    }

    /**
     * A ParamModel in the "model" extra wins over the plain "type" int, and 0 is the fallback.
     * Either way the value is used as the starting page index.
     */
    private val type by lazy {
        intent.getParcelableExtra<ParamModel>("model")?.type ?: intent.getIntExtra("type", 0)
    }

    private val keyword by lazy { intent.getStringExtra("keyword") ?: "" }

    override fun getPresenter(): OrderStatePresenter = OrderStatePresenter().attachView(this)

    override fun isUseHeader(): Boolean = false

    override fun getLayoutId(): Int = R.layout.act_myorder_form

    /**
     * Lazy, so mVpOrder is read at first use inside initView's tab loop rather than while the
     * activity is being constructed.
     */
    private val mXNavigatorAdapter by lazy {
        XNavigatorAdapter().setSelectedColor(R.color.cl_005B4E)
                .setNormalColor(R.color.cl_9BA0AA)
                .setTextSize(R.dimen.sp_16).setMargin(20.0)
                .setLineColor(R.color.cl_005B4E)
                .setViewPager(mVpOrder)
                .apply {
                    lineHeight = 3
                }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Only header mode wires the search and pressure-count buttons. In keyword mode the header
        // gets the opposite visibility flag and no listeners.
        if (keyword.isEmpty()) {
            BaseUtils.setVisible(mHeaderLayout, 1)
            mIvSearch.RxClick {
                val model = ParamModel()
                model.type = mVpOrder.currentItem
                // The hint depends on the current page: page 0 gets the first hint, page 2 gets
                // the second, and pages 1, 3 and 4 get the third.
                val tab = when {
                    model.type == 0 -> "电话/工单号查询"
                    model.type == 2 -> "电话号码查询"
                    else -> "电话/工单号/服务卡号/地址查询"
                }
                SearchAct.startAct(this, DBConfig.TYPE_MYORDERFORM, "", model, tab)
            }
            vIvSyzl.click {
                RouterHelper.buildPressureCount(this)
            }
        } else {
            BaseUtils.setVisible(mHeaderLayout, -1)
        }

        val list = ArrayList<Fragment>()
        var index = 0
        // index counts only OrderStateFra tabs, while index2 is the position among all tabs. So
        // the OrderStateFra states run 0, 1, 2, 3 across pages 0, 1, 3 and 4, and PointsStateFra
        // gets state 2.
        listOf("待接单", "服务中", "积分驳回", "待审核", "已结束").forEachIndexed { index2, it ->
            if (it == "积分驳回") {
                list.add(PointsStateFra().apply {
                    arguments = Bundle().apply {
                        putInt("status", 1)
                        putInt("state", index2)
                        putInt("noSearch", 1)
                    }
                })
            } else {
                list.add(OrderStateFra().apply {
                    arguments = Bundle().apply {
                        putInt("state", index)
                        putInt("noSearch", 1)
                    }
                })
                index++
            }
            mXNavigatorAdapter.add(it)
        }
        mVpOrder.setFragment(this, list)
                .bindIndicator(indicator as MyMagicIndicator, mXNavigatorAdapter)
        // Refreshes the selected tab.
        indicator.setOnPageChangeListener { position ->
            if (position < list.size) {
                // Refreshes the page on each switch, so its list stays current after counts change
                // or the user leaves and comes back.
                val fra = list[position]
                if (fra is OrderStateFra)
                    fra.refresh()
                else if (fra is PointsStateFra)
                    fra.refresh()
            }
        }

        // Pairs with the check near the top of initView: header mode hides the search box, and
        // keyword mode shows it filled with the keyword.
        if (keyword.isEmpty()) {
            mHeaderLayout?.setIvTitle("我的订单")
            mHeaderLayout?.hideline()
            BaseUtils.setVisible(mSearch, -1)
        } else {
            BaseUtils.setVisible(mSearch, 1)
            mSearch.setSearchKey(keyword)
        }

        if (keyword.isNotEmpty()) {
            BaseUtils.setVisible(indicator, -1)
        }
        // Runs after setFragment has filled the pager, so a type between 0 and 4 selects an
        // existing page.
        mVpOrder.currentItem = type

        request()
        setRxBus()
    }

    override fun request() {
        mPresenter.getOrderNum()
    }

    /**
     * A null model leaves the badges as they are. Page 4 never receives a count, and slot 2 takes
     * scoreRejectNum because page 2 is the points tab.
     */
    override fun getNum(model: NumModel?) {
        model?.run {
            mXNavigatorAdapter.notifyNum(0, waitOrderNum)
            mXNavigatorAdapter.notifyNum(1, servingNum)
            mXNavigatorAdapter.notifyNum(2, scoreRejectNum)
            mXNavigatorAdapter.notifyNum(3, waitReviewNum)
        }
    }

    private fun setRxBus() {
        // Events 14 and 57 both only refetch the counts and do not refresh any fragment.
        RxBus.instance().registerRxBus(this, 14) {
            request()
        }
        RxBus.instance().registerRxBus(this, 57) {
            request()
        }
    }
}
