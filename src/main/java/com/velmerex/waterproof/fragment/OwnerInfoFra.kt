/*
 * Binds an owner-info form and a horizontal photo list to a shared BaseInfoOtherModel held in
 * params, writing each edit straight back into that model. setData stores the model and fills the
 * widgets. lazyLoad calls setData again, so a model handed in before the view exists is bound once
 * the binding is ready. The photo adapter reports changes through setChange(), which rebuilds the
 * model's photo fields. RxBus event 58 reloads the adapter from the model. Config.isOfflineEdit
 * decides whether photos are kept as the FileModel list or as a comma-joined id string.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.adapter.ServicePictureAddItemAdapter
import com.velmerex.waterproof.databinding.FraOwnerInfoBinding
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.OwnerInfoModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.Config

import briverel.common.interf.IChangeListener
import briverel.common.kotlin.gone
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.PicType

class OwnerInfoFra : LazyFragment<FraOwnerInfoBinding, BaseInfoAddVM>() {

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * The adapter's change callback calls the no-argument setChange, so every photo edit is copied
     * into params.
     */
    private val mZbkzpAdapter by lazy { ServicePictureAddItemAdapter(mContext as AbsActivity<*>, Config.offlineFlag) { setChange() } }

    private var listener: IChangeListener? = null
    /**
     * This is shared with the caller and changed in place; it stays null until setData runs, and
     * every write before then is silently dropped.
     */
    private var params: BaseInfoOtherModel? = null


    /**
     * Keeps only items with a local or remote url. For data [null, A with loacalurl, B with
     * neither], both branches give [A]; online mode also stores A's id as the joined string, e.g.
     * ids 5 and 9 give "5,9".
     */
    internal fun setChange() {
        if (Config.isOfflineEdit) {
            val list = mZbkzpAdapter.data.filter { !it?.loacalurl.isNullOrEmpty() || !it?.url.isNullOrEmpty() }
            params?.pressureTestList = list.filterNotNull()
        } else {
            val list = mZbkzpAdapter.data.filter { !it?.loacalurl.isNullOrEmpty() || !it?.url.isNullOrEmpty() }
            params?.pressureTestList = list.filterNotNull()
            val ids = list.map { it?.id }
            params?.pressureTests = TextUtils.join(",", ids)
        }
    }

    /**
     * Syncs params from the adapter just after it is reloaded. Offline, the list keeps every
     * non-null item. Online, only items with a remote url count toward the id string.
     */
    private fun setPressureTests() {
        if (Config.isOfflineEdit) {
            val list = mZbkzpAdapter.data.filterNotNull()
            params?.pressureTestList = list.toMutableList()
        } else {
            val list = mZbkzpAdapter.data.filter { !it?.url.isNullOrEmpty() }
            val ids = list.map { it?.id }
            params?.pressureTests = TextUtils.join(",", ids)
        }
    }


    fun setChange(listener: IChangeListener? = null) {
        this.listener = listener
    }

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        getBinding()?.run {
            // A model already set at this point gets a customerInfo, so setData's
            // customerInfo-guarded block can still bind it.
            if (params?.customerInfo == null) params?.customerInfo = OwnerInfoModel()
            isPresent.setItemClick("presentStatus") { _, dicModel ->
                params?.customerInfo?.isPresent = dicModel?.codeInt
                // The answer to the customer-present question only applies when isPresent is 1, so
                // visibility is recomputed on each pick.
                showCustomerPresent()
            }
            isCustomerPresent.setItemClick("customerPresent") { _, dicModel ->
                params?.customerInfo?.isCustomerPresent = dicModel?.codeInt
            }

            customerName.setTextChange(mContext) { params?.customerInfo?.customerName = it }
            customerPhone.setTextChange(mContext) { params?.customerInfo?.customerPhone = it }
            orderPerson.setTextChange(mContext) {
                params?.customerInfo?.orderPerson = it
                // The model-level order person mirrors the typed value only while its type matches
                // the type chosen in customerInfo.
                if (params?.orderPersonType == params?.customerInfo?.orderPersonType) params?.orderPerson = it
            }
            orderPersonPhone.setTextChange(mContext) {
                params?.customerInfo?.orderPersonPhone = it
                if (params?.orderPersonType == params?.customerInfo?.orderPersonType) params?.orderPersonPhone = it
            }
            vRvZbkzp.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            // Puts a null slot first in the adapter; both sync methods drop null items, so the
            // slot never reaches params.
            mZbkzpAdapter.add(null)
            mZbkzpAdapter.setPicType(PicType.order, orderId, "质保卡照片")
            vRvZbkzp.adapter = mZbkzpAdapter
            if (Config.isOfflineEdit) {
                customerName.setNotNull(false)
                customerPhone.setNotNull(false)
                orderPerson.setNotNull(false)
                orderPersonPhone.setNotNull(false)
                orderPersonType.setNotNull(false)
            }
        }
    }

    private fun showCustomerPresent() {
        getBinding()?.run {
            // Hiding the question also clears its stored answer, so a stale value is not kept
            // after isPresent changes away from 1.
            if (params?.customerInfo?.isPresent == 1) {
                isCustomerPresent.visible()
                isCustomerPresent.setSelected(params?.customerInfo?.isCustomerPresent)
            } else {
                params?.customerInfo?.isCustomerPresent = null
                isCustomerPresent.setSelected(null)
                isCustomerPresent.gone()
            }
        }

    }

    override fun lazyLoad() {
        super.lazyLoad()
        setData(params)
    }

    fun setData(params: BaseInfoOtherModel? = null) {
        this.params = params
        getBinding()?.run {
            // Nothing is bound when customerInfo is null, and the type listener is attached only
            // here.
            params?.customerInfo?.let { customerInfo ->
                orderPersonType.setItemClick(if (this@OwnerInfoFra.params?.orderServiceType == 2) "personTypeHeating" else "personType") { _, dicModel ->
                    this@OwnerInfoFra.params?.customerInfo?.orderPersonType = dicModel?.codeInt
                    this@OwnerInfoFra.params?.customerInfo?.orderPersonTypeName = dicModel?.name
                    if (dicModel?.codeInt == 1) {
                        //业主
                        setOrderPerson(customerInfo.customerName, customerInfo.customerPhone)
                    } else {
                        // For other types, the contact is restored from the first source whose
                        // type equals the chosen code: the model-level order person, then the
                        // principal. If neither matches, both fields are cleared.
                        if (this@OwnerInfoFra.params?.orderPersonType == dicModel?.codeInt) {
                            setOrderPerson(this@OwnerInfoFra.params?.orderPerson, this@OwnerInfoFra.params?.orderPersonPhone)
                        } else if (this@OwnerInfoFra.params?.principalInfo?.principalType == dicModel?.codeInt) {
                            setOrderPerson(this@OwnerInfoFra.params?.principalInfo?.projectManager, this@OwnerInfoFra.params?.principalInfo?.projectManagerPhone)
                        } else {
                            setOrderPerson(null, null)
                        }
                    }
                }
                isPresent.setSelected(customerInfo.isPresent)
                showCustomerPresent()
                customerName.setContent(customerInfo.customerName)
                customerPhone.setContent(customerInfo.customerPhone)
                if (this@OwnerInfoFra.params?.orderServiceType == 2) {
                    vWidgetZbk.gone()
                    vRvZbkzp.gone()
                } else {
                    vWidgetZbk.visible()
                    vRvZbkzp.visible()

                    val list: List<FileModel?>? = if (Config.isOfflineEdit) {
                        this@OwnerInfoFra.params?.pressureTestList
                    } else {
                        // An empty or null string is not parsed, so the adapter receives a null
                        // list.
                        this@OwnerInfoFra.params?.pressureTests.takeIf { !it.isNullOrEmpty() }?.let { json ->
                            JSON.parseArray(json, FileModel::class.java)
                        }
                    }
                    mZbkzpAdapter.notifyData(list)
                    // Runs after notifyData so that params reflects exactly what the adapter now
                    // shows.
                    setPressureTests()
                }
                orderPerson.setContent(customerInfo.orderPerson)
                orderPersonPhone.setContent(customerInfo.orderPersonPhone)
                // Restores the chosen type last. The name and phone above come from customerInfo,
                // not from the click handler's lookup.
                orderPersonType.setSelected(customerInfo.orderPersonType)
            }
        }
    }

    private fun setOrderPerson(orderPersonText: String?, orderPersonPhoneText: String?) {
        this@OwnerInfoFra.getBinding()?.run {
            // Writes the model before the widgets, so the stored values hold even when the
            // widgets' own change listeners run.
            params?.customerInfo?.orderPerson = orderPersonText
            params?.customerInfo?.orderPersonPhone = orderPersonPhoneText
            orderPerson.setContent(orderPersonText)
            orderPersonPhone.setContent(orderPersonPhoneText)
        }
    }

    @RxBusType(58)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {
        when (code) {
            58 -> {
                val list = params?.pressureTestList
                // Clearing first replaces the adapter's contents rather than appending to them; a
                // null pressureTestList leaves it empty before params is re-synced.
                mZbkzpAdapter.clear()
                mZbkzpAdapter.notifyData(list)
                setPressureTests()
            }
        }
    }

}
