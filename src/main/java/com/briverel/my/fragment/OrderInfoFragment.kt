/*
 * Shows one order's details, identified by the "id" fragment argument. The view is built by
 * stacking three adapters in one recycler view, then order info and pressure-test detail are
 * requested through the presenter. The presenter answers through the IOrderView callbacks, which
 * push the results into the adapters. Order info can start a second request for pictures, whose
 * result is routed back into the all-service adapter.
 */
package com.briverel.my.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.BaseFragment
import com.briverel.my.R
import com.briverel.my.adapter.OrderInfoAdapter
import com.briverel.my.adapter.OrderServiceAdapter
import com.briverel.my.adapter.OrderServiceAllAdapter
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.entity.OrderSgModel
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView

import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel
import briverel.common.widget.recyclerview.SuperRecyclerView

class OrderInfoFragment : BaseFragment<OrderPresenter>(), IOrderView {

    override fun getPresenter(): OrderPresenter = OrderPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.fragment_order_info

    /**
     * Falls back to an empty string when the argument is missing, and that empty id is still sent
     * with every presenter request.
     */
    private val mId: String by lazy {
        return@lazy this.arguments?.getString("id") ?: ""
    }

    private lateinit var mServiceAdapter: OrderServiceAdapter
    private lateinit var mInfoAdapter: OrderInfoAdapter

    private val mOrderServiceAllAdapter: OrderServiceAllAdapter by lazy {
        OrderServiceAllAdapter(mContext!!)
    }

    /**
     * initRecyclerView must run before request(), because the callbacks touch the lateinit
     * adapters and would throw UninitializedPropertyAccessException if a response came first.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()

        setUiLoadLayout()

        request()
    }

    override fun request() {
        mPresenter.getOrderInfoData(mId)
        mPresenter.getPressureTestDetail(mId)
    }

    private fun initRecyclerView() {
        val vRecyclerView = view!!.findViewById<SuperRecyclerView>(R.id.vRecyclerView)

        mServiceAdapter = OrderServiceAdapter(mContext!!) {

        }
        vRecyclerView.addAdapter(mServiceAdapter)
        vRecyclerView.addAdapter(mOrderServiceAllAdapter)

        mInfoAdapter = OrderInfoAdapter(mContext!!) {

        }
        vRecyclerView.addAdapter(mInfoAdapter)

        vRecyclerView.setAdapter()
    }

    override fun onOrderInfoData(result: OrderEntity?) {
        result?.run {
            // The service adapter is skipped for status "1" or "9"; for example, "9" still updates
            // the info and all-service adapters.
            if (statusIcon != "1" && statusIcon != "9") {
                mServiceAdapter.notifyItem(result)
            }

            mInfoAdapter.notifyItem(result)

            mOrderServiceAllAdapter.setOrderInfo(result)

            // Pictures are fetched only when isAttachs is "1", and the result arrives in
            // getOrderPictureList; otherwise the all-service adapter is cleared.
            if (result.isAttachs == "1") {
                mPresenter.getOrderPictureList(mId)
            } else
                mOrderServiceAllAdapter.notifyClear()
        }
    }

    override fun getPressureTestDetail(model: PressureTestDetailModel?) {
        // Runs regardless of the statusIcon check above, so pressure info reaches the service
        // adapter even when order info skipped it.
        mServiceAdapter.notifyPressureInfo(model)
    }

    override fun getOrderPictureList(model: ServicePictureDetailModel?) {
        // The adapter is cleared first and then given the new model, which may be null.
        mOrderServiceAllAdapter.clear()
        mOrderServiceAllAdapter.notifyItem(model)
    }

    /**
     * These view callbacks do nothing on this screen.
     */
    override fun onOrderData(result: List<OrderEntity>?) {}

    override fun onProcessData(result: List<OrderProcessEntity>?) {}

    override fun isUseHeader(): Boolean = false

    override fun isUseStatus(): Boolean = false

    override fun onComplete() {}

    override fun onError() {}

    override fun onOrderCancelData(result: String?) {}

    override fun onOrderSgData(list: List<OrderSgModel>?) {
        super.onOrderSgData(list)
    }
}
