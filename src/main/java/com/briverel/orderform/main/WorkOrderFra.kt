/*
 * Builds a tabbed work-order screen whose tabs depend on the user's permissions, and shows a
 * pending-review count on one of the tabs. initView asks the presenter for permission codes. The
 * callback stores those codes in CommonApp, builds the tab fragments and binds them to the pager
 * and indicator. Only after that does it request the count, which getNum places on the matching
 * indicator entry. RxBus events either rebuild the tabs or refetch the count.
 */
package com.briverel.orderform.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.main.presenter.IWorkOrder
import com.briverel.orderform.main.presenter.WorkOrderPresenter
import com.briverel.orderform.ui.points.PointsStateFra
import com.briverel.orderform.ui.workstate.WorkOrderStateFra
import kotlinx.android.synthetic.main.fra_work_order.*
import briverel.common.model.NumModel
import briverel.common.ui.application.CommonApp

class WorkOrderFra : BaseFragment<WorkOrderPresenter>(), IWorkOrder {

    /**
     * The order of this array matters: index 0 is controlled by its own permission, and every
     * other index is controlled by a second permission.
     */
    private val tabTitles by lazy(LazyThreadSafetyMode.NONE) {
        BaseUtils.getStringArray(R.array.WorkOrderStateNew)
    }

    /**
     * Lazy because it binds to mVpOrder, which only exists once the layout is inflated; the first
     * access happens in setFragments.
     */
    private val mXNavigatorAdapter by lazy {
        XNavigatorAdapter().setSelectedColor(R.color.cl_005B4E).setNormalColor(R.color.cl_9BA0AA)
            .setTextSize(R.dimen.sp_16).setMargin(10.0).setLineColor(R.color.cl_005B4E)
            .setViewPager(mVpOrder).apply {
                setLineHeight(3)
            }
    }

    override fun getPresenter() = WorkOrderPresenter().attachView(this)

    override fun getLayoutId() = R.layout.fra_work_order

    override fun initView(savedInstanceState: Bundle?) {
        setUiLoadLayout()
        request()
        setRxBus()
    }

    /**
     * Holds the titles actually shown, in tab order, so an index here matches both the fragment
     * list and the indicator entry.
     */
    private val titles by lazy {
        mutableListOf<String>()
    }

    private fun setRxBus() {
        // Event 30 rebuilds the tabs only when the pager has no adapter or an empty one, so a
        // populated pager is left as it is.
        RxBus.instance().registerRxBus(this, 30) {
            if (mVpOrder.adapter != null) {
                if (mVpOrder.adapter?.count == 0) {
                    request()
                }
            } else {
                request()
            }
        }
        // Events 11, 14 and 57 only refresh the badge count; they do not rebuild the tabs.
        RxBus.instance().registerRxBus(this, 11) {
            mPresenter.getOrderNum()
        }
        RxBus.instance().registerRxBus(this, 14) {
            mPresenter.getOrderNum()
        }
        RxBus.instance().registerRxBus(this, 57) {
            mPresenter.getOrderNum()
        }
    }

    override fun request() {
        mPresenter.getPermission()
    }

    override fun getPermission(list: List<String>) {
        // The codes must be stored before setFragments runs, because its hasPermissionData checks
        // read them.
        CommonApp.initPermission(list.toMutableList())
        setFragments()
    }

    private fun setFragments() {
        val f = mutableListOf<Fragment>()
        if (CommonApp.hasPermissionData("service.reserve")) {
            titles.add(tabTitles[0])
        }
        // For example, with a four-title array and only this permission, tabs 1 to 3 are shown;
        // with both permissions, all four are shown in array order.
        if (CommonApp.hasPermissionData("service.management")) {
            tabTitles.forEachIndexed { index, title ->
                if (0 != index) {
                    titles.add(title)
                }
            }
        }

        // With no permitted tab, a no-permission layout replaces the content, and the pager setup
        // and count request are skipped.
        if (0 == titles.size) {
            setUiLoadSelfLayout(R.layout.layout_no_permssion)
            return
        }

        // The tab matching the literal title gets a PointsStateFra with status 2, and every other
        // tab gets a WorkOrderStateFra that receives only its title.
        titles.forEachIndexed { i, title ->
            if ("积分审核" == title) {
                val pointsStateFra = PointsStateFra()
                pointsStateFra.arguments = Bundle().apply {
                    putInt("status", 2)
                    putString("title", title)
                }
                f.add(pointsStateFra)
            } else {
                val w = WorkOrderStateFra()
                w.arguments = Bundle().apply {
                    putString("title", title)
                }
                f.add(w)
            }
            mXNavigatorAdapter.add(title)
        }
        mVpOrder.setFragment(this, f).bindIndicator(indicator, mXNavigatorAdapter)
        indicator.setOnPageChangeListener {
            // This guard keeps an index from the indicator that is past the end of the fragment
            // list from throwing.
            if (it < f.size) {
                val get = f[it]
                when (get) {
                    is WorkOrderStateFra -> {
                        get.refresh()
                    }
                    is PointsStateFra -> {
                        get.refresh()
                    }
                }
            }
        }

        // The count is requested last, because getNum needs the indicator entries to exist
        // already.
        mPresenter.getOrderNum()
    }

    override fun getNum(model: NumModel?) {
        // When no tab carries that title, no badge is set; a null model passes a null count.
        val index = titles.indexOfFirst { "积分审核" == it }
        if (-1 != index) {
            mXNavigatorAdapter.notifyNum(index, model?.scoreVerifyNum)
        }
    }

    override fun isUseHeader() = false
}
