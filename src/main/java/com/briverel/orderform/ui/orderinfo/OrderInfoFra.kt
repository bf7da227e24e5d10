/*
 * Shows one work order's details inside a host activity and fills the fields once the data
 * arrives. Loading is lazy: lazyLoad calls request, which sends the presenter a type (1 when the
 * host is WorkOrderDetailAct, else 0) and the id from the host intent. Results come back through
 * the view callbacks getField, which caches option lists, and getInfo, which fills the layout.
 * getInfo resolves service-type and cooperation-type ids against the cached FieldModel, so those
 * names only appear if getField ran first.
 */
package com.briverel.orderform.ui.orderinfo

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.model.OrderInfoModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.orderinfo.presenter.IOrderInfo
import com.briverel.orderform.ui.orderinfo.presenter.OrderInfoPresenter

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.ui.adapter.OrderServiceContentDetAdapter
import briverel.common.widget.common.AddressLayout
import briverel.common.widget.common.ItemValueSecLayout
import briverel.common.widget.common.ItemValueThirdLayout

/**
 * Its layout has no header or status view, and the presenter is created with this fragment already
 * attached as its view.
 */
class OrderInfoFra : LazyFragment<OrderInfoPresenter>(), IOrderInfo {

    override fun onCompleted() {
        // Passes the callback on to the IOrderInfo implementation, named explicitly with the
        // qualified super.
        super<IOrderInfo>.onCompleted()
    }

    override fun onError() {
        super<IOrderInfo>.onError()
    }

    override fun OnFailed(failedType: Int) {
        super<IOrderInfo>.OnFailed(failedType)
    }

    private val id: String by lazy {
        // With no "id" extra the id is an empty string, and the request is still sent with it.
        mContext.intent.getStringExtra("id") ?: ""
    }

    private val type: Int by lazy {
        // The host activity picks the request type, and getInfo uses the same value to choose
        // between service-person layouts.
        if (mContext is WorkOrderDetailAct) 1 else 0
    }

    private val mOrderServiceContentDetAdapter: OrderServiceContentDetAdapter by lazy {
        // Created once with argument 1 and refilled by notifyData each time getInfo runs.
        OrderServiceContentDetAdapter(1)
    }

    override fun lazyLoad() {
        request()
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun getPresenter(): OrderInfoPresenter {
        return OrderInfoPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_order_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The order-number row is also made copyable on the next line.
        requireView().findViewById<ItemValueSecLayout>(R.id.mOrderPersonPhone).callPhone(mContext, false)
        requireView().findViewById<ItemValueSecLayout>(R.id.mOrderNum).copyText(true)
        requireView().findViewById<RecyclerView>(R.id.vRvContent).adapter = mOrderServiceContentDetAdapter
        setUiLoadLayout()
    }

    override fun request() {
        // Sends the same type and id each time it is called, so repeated requests refetch the same
        // order.
        mPresenter.request(type, id)
    }

    private fun getBackFillType(): Array<String> {
        return BaseUtils.getStringArray(R.array.array_back_fill)
    }

    /**
     * Stays null until getField runs, and then the service-type and cooperation-type rows get null
     * text.
     */
    private var fieldModel: FieldModel? = null

    override fun getField(model: FieldModel?) {
        fieldModel = model
    }

    override fun getInfo(model: OrderInfoModel) {
        // The finish section is shown only for statusIcon 6 together with statusDetail 2; status 6
        // with detail 1 switches it with -1.
        if (model.statusIcon == 6 && model.statusDetail == 2) {
            BaseUtils.setVisible(requireView().findViewById(R.id.mCvFinishSituation), 1)
            requireView().findViewById<ItemValueSecLayout>(R.id.mFinishSituation).setContent(model.finishSituation)
            requireView().findViewById<ItemValueSecLayout>(R.id.mFinishTime).setContent(model.finishTime)
            requireView().findViewById<ItemValueThirdLayout>(R.id.mFinishRemark).setContent(model.finishRemark)
        } else {
            BaseUtils.setVisible(requireView().findViewById(R.id.mCvFinishSituation), -1)
        }
        // For type 1, statusIcon 2 shows the full service-person card (name, phone, assign time)
        // and hides the single name row. Any other status does the reverse. Type 0 always uses the
        // single name row.
        if (type == 1) {
            if (model.statusIcon != 2) {
                BaseUtils.setVisible(requireView().findViewById(R.id.mCvServicePerson), -1)
                BaseUtils.setVisible(requireView().findViewById(R.id.mServiceUserName), 1)
                model.servicePersonName?.let {
                    requireView().findViewById<ItemValueSecLayout>(R.id.mServiceUserName).setContent(it)
                }
            } else {
                BaseUtils.setVisible(requireView().findViewById(R.id.mCvServicePerson), 1)
                model.servicePersonName?.let {
                    requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonName).setContent(it)
                }
                model.servicePersonPhone?.let {
                    requireView().findViewById<ItemValueSecLayout>(R.id.mServicePersonPhone).setContent(it)
                }
                model.assignTime?.let {
                    requireView().findViewById<ItemValueSecLayout>(R.id.mAssignTime).setContent(it)
                }
                BaseUtils.setVisible(requireView().findViewById(R.id.mServiceUserName), -1)
            }
        } else {
            BaseUtils.setVisible(requireView().findViewById(R.id.mCvServicePerson), -1)
            BaseUtils.setVisible(requireView().findViewById(R.id.mServiceUserName), 1)
            model.servicePersonName?.let {
                requireView().findViewById<ItemValueSecLayout>(R.id.mServiceUserName).setContent(it)
            }
        }
        // A null or empty address skips the call, so the view keeps whatever text it had before.
        if (!model.customerAddr.isNullOrEmpty()) {
            requireView().findViewById<AddressLayout>(R.id.mTvCustomerAddr)
                .setContent(model.customerAddr ?: "")
        }
        // 订单服务类型
        val orderServiceType = fieldModel?.orderServiceType?.find { it.id == model.orderServiceType }
        // find returns null when nothing matches or fieldModel is null, and null is then passed to
        // setContent.
        requireView().findViewById<ItemValueSecLayout>(R.id.mOrderServiceType).setContent(orderServiceType?.name)
        model.orderNum?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mOrderNum).setContent(it) }
        model.serviceCardNo?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mServiceCardNo).setContent(it) }
        model.orderServiceTime?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mOrderServiceTime).setContent(it) }
        model.orderPerson1?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mOrderPerson).setContent(it) }
        model.orderPersonPhone1?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mOrderPersonPhone).setContent(it) }
        model.orderPersonType1Name?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mOrderPersonType).setContent(it) }
        // Order person type 1 hides both customer rows. Any other type shows them and makes the
        // phone row callable.
        if (model.orderPersonType != 1) {
            model.customerName?.let { requireView().findViewById<ItemValueSecLayout>(R.id.mCustomerName).setContent(it) }
            model.customerPhone?.let {
                requireView().findViewById<ItemValueSecLayout>(R.id.mCustomerPhone).setContent(it)
                requireView().findViewById<ItemValueSecLayout>(R.id.mCustomerPhone).callPhone(mContext)
            }
            BaseUtils.setVisible(requireView().findViewById(R.id.mCustomerName), 1)
            BaseUtils.setVisible(requireView().findViewById(R.id.mCustomerPhone), 1)
        } else {
            BaseUtils.setVisible(requireView().findViewById(R.id.mCustomerName), -1)
            BaseUtils.setVisible(requireView().findViewById(R.id.mCustomerPhone), -1)
        }
        // Reset first so a later getInfo with a different person type does not leave the row
        // visible from an earlier call.
        requireView().findViewById<ItemValueSecLayout>(R.id.cooperateType1).gone()
        if (model.orderPersonType == 4) {
            // 合作类型
            requireView().findViewById<ItemValueSecLayout>(R.id.cooperateType1).visible()
            val cooperateType = fieldModel?.cooperateType?.find { it.id == model.cooperateType }
            requireView().findViewById<ItemValueSecLayout>(R.id.cooperateType1).setContent(cooperateType?.name)
        }
        // The adapter gets the raw person type, cooperation id and party names and builds its own
        // rows from them.
        mOrderServiceContentDetAdapter.notifyData(
            model.orderPersonType,
            model.cooperateType,
            model.cbaName,
            model.distributorName,
            model.decorateCompany,
            model.buyStore
        )
        model.remark?.let { requireView().findViewById<ItemValueThirdLayout>(R.id.mRemark).setContent(it) }
        if (model.isBackFill != null) {
            // isBackFill is a 1-based position in array_back_fill: a value of 2 gives index 1, the
            // second entry. An out-of-range value leaves the text unchanged, but the row is still
            // shown.
            val currentType = model.isBackFill.toInt()
            val length = getBackFillType().size
            (currentType - 1).let {
                if (it in 0 until length) {
                    requireView().findViewById<ItemValueSecLayout>(R.id.vBackFill).setContent(
                        getBackFillType()[it]
                    )
                }
            }
            BaseUtils.setVisible(requireView().findViewById(R.id.vBackFill), 1)
        } else {
            BaseUtils.setVisible(requireView().findViewById(R.id.vBackFill), -1)
        }
        // With addrStatus 1 the service address is added to the same AddressLayout that holds the
        // customer address above.
        if (model.addrStatus == 1) {
            model.serviceAddr?.let {
                requireView().findViewById<AddressLayout>(R.id.mTvCustomerAddr).setServiceAddr(it)
            }
        }
    }


}
