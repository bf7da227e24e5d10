/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh. The list uses one of two
 * adapters, picked once by bigType. The first load, a refresh, load-more and the registered bus
 * events all go through request, which asks the presenter for the matching data using the list's
 * current page. The presenter calls back onOrderData or onOrderSgData: on page 1 the list's
 * contents are replaced, and on any other page the new rows are appended. To cancel an order, the
 * order is first stored in mCurrOrder and then sent to the presenter, so onOrderCancelData knows
 * which row to remove.
 */
package com.briverel.my.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.EditText

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.activity.CommentActivity
import com.briverel.my.activity.CommentAddActivity
import com.briverel.my.activity.OrderInfoActivity
import com.briverel.my.adapter.OrderAdapter
import com.briverel.my.adapter.OrderSgAdapter
import com.briverel.my.entity.OrderEntity
import com.briverel.my.entity.OrderProcessEntity
import com.briverel.my.entity.OrderSgModel
import com.briverel.my.presenter.OrderPresenter
import com.briverel.my.view.IOrderView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.jetbrains.anko.startActivity

import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.getIntExtra
import briverel.common.model.InlineServiceModel
import briverel.common.ui.application.CommonApp
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

class OrderFragment : LazyFragment<OrderPresenter>(), IOrderView {

    private val mId: String by lazy { arguments?.getString("id") ?: "" }
    /**
     * Falls back to 0 when no arguments were supplied; request sends this value to the presenter
     * as a string.
     */
    private val mType: Int by lazy { arguments?.getInt("type", 0) ?: 0 }
    private val mKeyword: String by lazy { arguments?.getString("keyword") ?: "" }
    /**
     * Being lazy, this is read once, so the adapter choice and the request branch stay the same
     * for the life of the fragment.
     */
    private val bigType: Int by lazy { getIntExtra("bigType", 0) }

    private lateinit var mAdapter: OrderAdapter
    /**
     * Casts mContext to Activity when first used, so the host context must be an Activity.
     */
    private val mOrderSgAdapter by lazy { OrderSgAdapter(mContext as Activity) }

    /**
     * Holds the order whose cancellation is in flight; onOrderCancelData reads it to remove that
     * row once the presenter reports back.
     */
    var mCurrOrder: OrderEntity? = null

    override fun lazyLoad() {
        setUiLoadLayout()
        request()
    }

    override fun getPresenter(): OrderPresenter {
        return OrderPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        // Pull-to-refresh resets the list to page 1 before requesting, so the result replaces the
        // rows instead of being appended.
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefresh).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page = 1
                request()
            }
        })
        initRxBus()
    }

    // Reload the list whenever one of these bus events arrives
    private fun initRxBus() {
        RxBus.instance().registerRxBus(this, 4098) {
            request()
        }

        RxBus.instance().registerRxBus(this, 4099) {
            request()
        }

        RxBus.instance().registerRxBus(this, 4100) {
            request()
        }
    }

    override fun request() {
        // With no signed-in user, nothing is requested and no presenter callback follows.
        if (CommonApp.user != null) {
            // bigType 0 loads entities shown by OrderAdapter; any other value loads models shown
            // by OrderSgAdapter.
            if (bigType == 0) {
                mPresenter.getOrderData(
                    mType.toString(),
                    requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page,
                    mKeyword
                )
            } else {
                mPresenter.getPlumberOrdersData(
                    mType.toString(),
                    requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page,
                    mKeyword
                )
            }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).apply {
            // Row actions arrive as a type code plus the order. Code "1" asks for confirmation
            // before cancelling, "5" goes to RouterHelper.buildAddService, "7" and "8" open the
            // two comment screens, and any other code opens a detail screen.
            mAdapter = OrderAdapter(mContext) { type, value ->
                when (type) {
                    "1" -> {
                        PromptDialog(context).setTitle("提示").setContent("是否取消该订单?")
                            .setLeft("再想想").setRight("取消订单").setRightListener {
                                // The order is stored before the request is sent, because the
                                // cancel callback only receives a string result.
                                mCurrOrder = value
                                mPresenter.getOrderCancelData(value.id)
                            }.show()
                    }

                    "5" -> {
                        RouterHelper.buildAddService(
                            mContext,
                            3,
                            InlineServiceModel(value.id)
                        )
                    }

                    "7" -> {
                        activity?.startActivity<CommentAddActivity>("id" to value.id)
                    }

                    "8" -> {
                        activity?.startActivity<CommentActivity>("id" to value.id)
                    }

                    else -> {
                        // Orders whose orderServiceType is "3" open through the router. All other
                        // orders open OrderInfoActivity, with isComment passed as a string extra.
                        if (value.orderServiceType == "3") {
                            RouterHelper.buildWaterproofDet(mContext, value.id, 3)
                        } else {
                            activity?.startActivity<OrderInfoActivity>(
                                "id" to value.id,
                                "is_comment" to value.isComment.toString()
                            )
                        }
                    }
                }
            }

            // Only one adapter is attached, so only the matching data callback fills the list.
            if (bigType == 0)
                addAdapter(mAdapter)
            else
                addAdapter(mOrderSgAdapter)
            // Load-more goes through the same request path, using whatever page the list currently
            // holds.
            setOnLoadMoreListener {
                request()
            }
        }
    }

    /**
     * Shows a centred dialog with a text field. Confirm cancels the given order only if the
     * trimmed reason passes StringUtils.isValue, and it closes the dialog in both cases. Cancel
     * just closes the dialog.
     */
    private fun showReasonDialog(result: OrderEntity) {
        NiceDialog.init().setLayoutId(R.layout.dialog_reason_stop)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                    val vReason: EditText = holder.getView(R.id.vReason)
                    holder.setOnClickListener(R.id.vConfirm) {
                        val reason = vReason.text.toString().trim()
                        if (StringUtils.isValue(reason)) {
                            mCurrOrder = result
                            mPresenter.getOrderCancelData(result.id)
                        }
                        dialog.dismiss()
                    }
                    holder.setOnClickListener(R.id.vCancel) {
                        dialog.dismiss()
                    }
                }
            }).setDimAmount(0.3f)
            .setShowBottom(false)
            .show(mContext.supportFragmentManager)
    }

    override fun onOrderData(result: List<OrderEntity>?) {
        result?.let {
            // Example: after a refresh the page is 1, so the rows are replaced. On any other page
            // the rows are appended with setLoadMore. A null result leaves the list untouched.
            if (requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page == 1) {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mAdapter, result)
            } else {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).setLoadMore(mAdapter, result)
            }
        }
    }

    /**
     * This list screen does nothing with detail or process results.
     */
    override fun onOrderInfoData(result: OrderEntity?) {

    }

    override fun onProcessData(result: List<OrderProcessEntity>?) {

    }

    /**
     * Uses the same page-1 replace and otherwise append rule as onOrderData, but for the
     * OrderSgAdapter list.
     */
    override fun onOrderSgData(result: List<OrderSgModel>?) {
        result?.let {
            if (requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).page == 1) {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).setAdapter(mOrderSgAdapter, result)
            } else {
                requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView).setLoadMore(mOrderSgAdapter, result)
            }
        }
    }

    override fun onOrderCancelData(result: String?) {
        // If no order was stored, no row is removed.
        mCurrOrder?.let {
            mAdapter.notifyRemove(it)
        }

        // The cancellation is broadcast on the bus only when mType is 0, and the presenter's
        // result string is passed along.
        if (mType == 0) {
            RxBusHelper.sendOrderCancel(result)
        }
    }

    override fun onError() {
        // Marks the list's load as failed.
        requireView().findViewById<SuperRecyclerView>(R.id.vRecyclerView)?.loadFailed()
    }

    override fun onComplete() {
        // Stops the pull-to-refresh indicator once the presenter finishes a request.
        requireView().findViewById<PtrHTFrameLayout>(R.id.vRefresh)?.refreshComplete()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }
}
