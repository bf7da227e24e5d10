/*
 * Builds the same five-tab order pager with count badges as the activity version, but as an
 * embeddable fragment with no search or header handling. initView creates each tab's fragment and
 * title together, binds them to the indicator, and asks OrderStatePresenter for counts. The
 * presenter's answer arrives in getNum, and RxBus events 14 and 57 ask for it again.
 */
package com.briverel.orderform.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.ui.orderstate.OrderStateFra
import com.briverel.orderform.ui.orderstate.presenter.IOrderState
import com.briverel.orderform.ui.orderstate.presenter.OrderStatePresenter
import com.briverel.orderform.ui.points.PointsStateFra
import kotlinx.android.synthetic.main.fra_myorder_form.*
import briverel.common.model.NumModel

class MyOrderFormFra : BaseFragment<OrderStatePresenter>(), IOrderState {

    override fun getPresenter(): OrderStatePresenter = OrderStatePresenter().attachView(this)

    override fun isUseHeader(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fra_myorder_form

    /**
     * Lazy, so mVpOrder is only read at first use in initView, once the fragment's layout exists.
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
        val list = ArrayList<Fragment>()
        var index = 0
        // index2 is the position among all tabs, and index counts only OrderStateFra tabs. That
        // gives OrderStateFra states 0, 1, 2, 3 on pages 0, 1, 3 and 4, and the points tab on page
        // 2 gets state 2. Unlike the activity version, no "noSearch" argument is set.
        listOf("待接单", "服务中", "积分驳回", "待审核", "已结束").forEachIndexed { index2, it ->
            if (it == "积分驳回") {
                list.add(PointsStateFra().apply {
                    arguments = Bundle().apply {
                        putInt("status", 1)
                        putInt("state", index2)
                    }
                })
            } else {
                list.add(OrderStateFra().apply {
                    arguments = Bundle().apply {
                        putInt("state", index)
                    }
                })
                index++
            }
            mXNavigatorAdapter.add(it)
        }
        mVpOrder.setFragment(this, list)
            .bindIndicator(indicator, mXNavigatorAdapter)
        // The bound check keeps an out-of-range position from indexing the list. Each visited page
        // reloads its data.
        indicator.setOnPageChangeListener { position ->
            if (position < list.size) {
                val fra = list[position]
                if (fra is OrderStateFra)
                    fra.refresh()
                else if (fra is PointsStateFra)
                    fra.refresh()
            }
        }
        request()
        setRxBus()
    }

    override fun request() {
        mPresenter.getOrderNum()
    }

    /**
     * A null model leaves the badges as they are. The last page gets no count, and slot 2 holds
     * scoreRejectNum to match the points tab.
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
        // Both event ids trigger the same count refetch, keyed to this fragment.
        RxBus.instance().registerRxBus(this, 14) {
            request()
        }
        RxBus.instance().registerRxBus(this, 57) {
            request()
        }
    }
}
