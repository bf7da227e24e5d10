/*
 * Shows the flow history of one order or points record. The id and type extras are read lazily
 * from the launching intent. initView builds the list and asks OrderPresenter for data, and
 * onProcessData fills the adapter with the returned entries. Type 10 switches both the title and
 * the presenter call to the points history.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.briverel.base.base.activity.BaseActivity
import com.briverel.my.R
import com.briverel.my.adapter.OrderProcessAdapter
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView
import briverel.common.widget.recyclerview.SuperRecyclerView

class OrderProcessActivity : BaseActivity<OrderPresenter>(), IOrderView {

    private lateinit var mAdapter: OrderProcessAdapter

    private val mId: String? by lazy {
        intent.getStringExtra(ID)
    }
    private val mType: Int by lazy {
        // Defaults to 0 when the extra is absent, which takes the order branch in request.
        intent.getIntExtra(TYPE, 0)
    }

    override fun getPresenter(): OrderPresenter {
        return OrderPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_process
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle(if (mType == 10) "积分流转记录" else "订单流转记录")

        // Must run before request so the lateinit adapter is set before onProcessData can use it;
        // otherwise the access throws UninitializedPropertyAccessException.
        initRecyclerView()

        setUiLoadLayout()

        request()
    }

    override fun request() {
        if (mType == 10) {
            mPresenter.getPointsProcessData(mId)
        } else {
            mPresenter.getOrderProcessData(mId, mType)
        }
    }

    private fun initRecyclerView() {
        val vRecyclerView = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
        mAdapter = OrderProcessAdapter(this) {}

        vRecyclerView.addAdapter(mAdapter)
        vRecyclerView.setAdapter()
    }

    override fun onProcessData(result: List<OrderProcessEntity>?) {
        // A null result leaves the current list as it is.
        if (null != result) {
            mAdapter.notifyWithClear(result)
        }
    }

    override fun onComplete() {

    }

    override fun onError() {

    }

    override fun onOrderData(result: List<OrderEntity>?) {

    }

    override fun onOrderCancelData(result: String?) {

    }

    override fun onOrderInfoData(result: OrderEntity?) {

    }

    companion object {
        const val ID = "id"
        const val TYPE = "type"              //类型
    }
}
