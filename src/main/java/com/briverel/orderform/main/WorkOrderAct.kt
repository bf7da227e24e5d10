/*
 * Shows a tabbed list of work orders whose tabs depend on permissions fetched by the presenter.
 * initView picks either the header with a search button or a search bar, registers bus listeners,
 * then asks for permissions. getPermission fills titles, builds one fragment per title, binds them
 * to the view pager and indicator, and selects the first page to show. The search button, status
 * and getNum all look things up in titles, so they only find a tab after getPermission has filled
 * it.
 */
package com.briverel.orderform.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.prisavel.base.widget.viewpager.indicator.XNavigatorAdapter
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.main.presenter.IWorkOrder
import com.briverel.orderform.main.presenter.WorkOrderPresenter
import com.briverel.orderform.ui.points.PointsStateFra
import com.briverel.orderform.ui.workstate.WorkOrderStateFra
import kotlinx.android.synthetic.main.fra_work_order.*
import briverel.common.helper.db.DBConfig
import briverel.common.model.NumModel
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct
import briverel.common.ui.application.CommonApp

/*
 * 我的工单
 */
class WorkOrderAct : BaseActivity<WorkOrderPresenter>(), IWorkOrder {
    /**
     * Entry 0 becomes a tab only with "service.reserve"; every other entry needs
     * "service.management".
     */
    private val tabTitles by lazy {
        BaseUtils.getStringArray(R.array.WorkOrderStateNew)
    }

    //搜索关键字
    private val keyword by lazy {
        intent.getStringExtra("keyword") ?: ""
    }
    //筛选状态
    private val statusTitle by lazy {
        val mModel = intent.getParcelableExtra<ParamModel>("model")
        mModel?.id ?: ""
    }
    private val type by lazy {
        intent.getIntExtra("type", 0)
    }
    /**
     * Lazy, so the first read fixes the value; it is read only after getPermission fills titles,
     * and an earlier read would stay at -1.
     */
    private val status by lazy {
        // This is -1 when no model extra was passed or its id is not one of the shown tabs.
        titles.indexOf(statusTitle)
    }
    private val mXNavigatorAdapter by lazy {
        XNavigatorAdapter().setSelectedColor(R.color.cl_005B4E)
                .setNormalColor(R.color.cl_9BA0AA)
                .setTextSize(R.dimen.sp_16)
                .setMargin(10.0)
                .setLineColor(R.color.cl_005B4E)
                .setViewPager(findViewById(R.id.mVpOrder)).apply {
                    setLineHeight(3)
                }
    }
    private val titles by lazy { mutableListOf<String>() }

    override fun getPresenter() = WorkOrderPresenter().attachView(this)

    override fun getLayoutId() = R.layout.fra_work_order

    override fun initView(savedInstanceState: Bundle?) {
        // An empty keyword means the normal screen with header and search button; a keyword means
        // a results screen that hides the header.
        if (keyword.isEmpty()) {
            BaseUtils.setVisible(mHeaderLayout, 1)
            //搜索
            RxClick(mIvSearch) {
                val model = ParamModel()
                // getOrNull gives "" when no tab exists yet, for example if the click comes before
                // permissions arrive.
                model.id = titles.getOrNull(mVpOrder.currentItem) ?: ""
                SearchAct.startAct(this, DBConfig.TYPE_WORK_ORDER, "", model, "电话号码/工单号码/服务卡号查询订单")
            }
        } else {
            BaseUtils.setVisible(mHeaderLayout, -1)
        }
        setRxBus()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getPermission()
    }

    override fun getPermission(list: List<String>) {
        CommonApp.initPermission(list.toMutableList())
        val fras = mutableListOf<Fragment>()
        if (CommonApp.hasPermissionData("service.reserve")){
            titles.add(tabTitles[0])
        }
        // With both permissions and tabTitles [A, B, C], titles is [A, B, C]; with only
        // "service.management" it is [B, C], so every page index moves down by one.
        if (CommonApp.hasPermissionData("service.management")) tabTitles.forEachIndexed { index, s -> if (index != 0) titles.add(s) }
        // Fragments and indicator entries are added in the same loop, so page i, fras[i] and
        // titles[i] always belong together.
        titles.forEachIndexed { _, s ->
            if (s == "积分审核") {
                val pointsStateFra = PointsStateFra()
                val bundle = Bundle()
                bundle.putInt("status", 2)
                bundle.putString("title", s)
                bundle.putInt("noSearch",1)
                pointsStateFra.arguments = bundle
                fras.add(pointsStateFra)
            } else {
                val fra = WorkOrderStateFra()
                val bundle = Bundle()
                bundle.putString("title", s)
                bundle.putInt("noSearch",1)
                fra.arguments = bundle
                fras.add(fra)
            }
            mXNavigatorAdapter.add(s)
        }

        mVpOrder.setFragment(this, fras).bindIndicator(indicator, mXNavigatorAdapter)
        indicator.setOnPageChangeListener {
            // The index check keeps a position the indicator reports outside fras from throwing.
            if (it < fras.size) {
                val get = fras[it]
                if (get is WorkOrderStateFra) {
                    get.refresh()
                } else if (get is PointsStateFra) get.refresh()
                // Every page switch refreshes the shown fragment and reloads the counts.
                mPresenter.getOrderNum()
            }

        }
        mPresenter.getOrderNum()

        if (keyword.isEmpty()) {
            mHeaderLayout?.setIvTitle("我的工单")
            mHeaderLayout?.hideline()
            BaseUtils.setVisible(mSearch, -1)
        } else {
            BaseUtils.setVisible(mSearch, 1)
            mSearch.setSearchKey(keyword)
        }
        // In keyword mode the indicator is hidden and the page comes from the passed status title;
        // otherwise the "type" extra, default 0, is used as the page index directly.
        if (keyword.isNotEmpty()) {
            BaseUtils.setVisible(indicator, -1)
            mVpOrder.currentItem = status
        } else {
            mVpOrder.currentItem = type
        }
    }

    private fun setRxBus() {
        // All three bus codes do the same thing: reload the counts.
        RxBus.instance().registerRxBus(this, 14) {
            mPresenter.getOrderNum()
        }
        RxBus.instance().registerRxBus(this, 11) {
            mPresenter.getOrderNum()
        }
        RxBus.instance().registerRxBus(this, 57) {
            mPresenter.getOrderNum()
        }
    }

    override fun getNum(model: NumModel?) {
        // indexOfFirst gives -1 when the points tab was not built, and then no badge is set; a
        // null model passes a null count.
        val i = titles.indexOfFirst { it=="积分审核" }
        if (i!=-1) mXNavigatorAdapter.notifyNum(i, model?.scoreVerifyNum)
    }

    override fun isUseHeader(): Boolean = false
}
