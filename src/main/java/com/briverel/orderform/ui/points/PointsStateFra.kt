/*
 * Shows a paged, pull-to-refresh list of score subsidy records fetched through
 * PointsStatePresenter, and the "status" argument picks which list is loaded. Loading starts in
 * lazyLoad, which registers bus listeners and requests the current page. Results come back through
 * getStateList, which replaces the list on page 1 and appends on later pages. Refresh resets the
 * page to 1 and requests again; a pull-down or several bus events can trigger it. When a list
 * request completes, the presenter calls onCompleted, which ends the pull-refresh animation.
 */
package com.briverel.orderform.ui.points

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderModel
import com.briverel.orderform.ui.points.presenter.IPointsState
import com.briverel.orderform.ui.points.presenter.PointsStatePresenter
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import kotlinx.android.synthetic.main.fra_points_state.*
import briverel.common.helper.db.DBConfig
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntArgument
import briverel.common.kotlin.getStringArgument
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ParamModel
import briverel.common.ui.activity.SearchAct

class PointsStateFra: LazyFragment<PointsStatePresenter>(), IPointsState {

    private val status by lazy { getIntArgument("status",1) }//1表示被驳回
    /**
     * Defaults to 1, and the search passes index-1 as the ParamModel type, so a missing argument
     * gives type 0 and "state" 3 gives type 2.
     */
    private val index by lazy { getIntArgument("state",1) }
    private val noSearch by lazy { getIntArgument("noSearch",0) }
    private val statusTitle by lazy { getStringArgument("title") }
    /**
     * A missing keyword becomes an empty string, and the presenter then leaves the keyword out of
     * the request.
     */
    private val keyword by lazy { getStringExtra("keyword")?:"" }

    /**
     * Built once with the same status that selects the request endpoint.
     */
    private val mPointsStateAdapter by lazy {
        PointsStateAdapter(mContext,status) }

    override fun getLayoutId(): Int = R.layout.fra_points_state

    override fun getPresenter(): PointsStatePresenter = PointsStatePresenter().attachView(this)

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    override fun lazyLoad() {
        setRxBus()
        request()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Only the value 1 hides the search bar; any other value shows it and attaches the click
        // handler.
        if(noSearch == 1){
            vWidgetSearch.gone()
        }else{
            vWidgetSearch.visible()
            vWidgetSearch.click {
                // With status 1 the search opens as TYPE_MYORDERFORM with a type derived from
                // index. Otherwise it opens as TYPE_WORK_ORDER and passes the title argument as
                // the model id.
                if(status == 1){
                    val model = ParamModel()
                    model.type = index-1
                    SearchAct.startAct(mContext, DBConfig.TYPE_MYORDERFORM,"",model,vWidgetSearch.getTitle())
                }else{
                    val model = ParamModel()
                    model.id = statusTitle
                    SearchAct.startAct(mContext, DBConfig.TYPE_WORK_ORDER,"",model,vWidgetSearch.getTitle())
                }
            }
        }
        vRefrsh.setPtrHandler(object: PtrDefaultHandler(){
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Posts bus event 57 before reloading this list.
                RxBus.instance().post(57,1)
                refresh()
            }
        })
        vRvContent.addAdapter(mPointsStateAdapter)
        // Load-more asks for whatever page the list currently holds.
        vRvContent.setOnLoadMoreListener { request() }
        setUiLoadLayout()
    }

    fun refresh(){
        // The isLazyLoad guard stops bus events or pulls that arrive before the first lazy load
        // from sending a request; lazyLoad then makes the first request itself.
        if(isLazyLoad){
            vRvContent.page = 1
            request()
        }
    }

    override fun request() {
        mPresenter?.getStateList(vRvContent.page,status,keyword)
    }

    override fun getStateList(list: MutableList<OrderModel>?) {
        // Page 1 replaces the adapter data, and any later page is appended to it.
        if(vRvContent.page == 1) vRvContent.setAdapter(mPointsStateAdapter,list) else vRvContent.setLoadMore(mPointsStateAdapter,list)
    }

    private fun setRxBus() {
        // Bus events 59, 14 and 11 all reload from page 1.
        RxBus.instance().registerRxBus(this,59){
            refresh()
        }
        RxBus.instance().registerRxBus(this,14){ refresh() }
        RxBus.instance().registerRxBus(this,11){ refresh() }
    }

    override fun onCompleted() {
        super<IPointsState>.onCompleted()
        // The ?. call makes this a no-op once the layout's views are gone.
        vRefrsh?.refreshComplete()
    }
}
