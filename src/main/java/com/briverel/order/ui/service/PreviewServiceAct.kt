/*
 * Shows a read-only preview of an order model passed in the launching Intent, before it is
 * submitted. initView sets the title from type, attaches the content adapter, wires the submit
 * button and then calls request(), which asks the presenter for the field lists. Those lists
 * arrive in getField and are used to turn ids in the model into display names while setData fills
 * the views. Submit hands the same cached model and type to the presenter, and cancel posts an
 * RxBus event and closes the screen.
 */
package com.briverel.order.ui.service

import android.content.Intent
import android.os.Bundle

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.order.R
import com.briverel.order.ui.service.presenter.IPreviewService
import com.briverel.order.ui.service.presenter.PreviewServicePresenter

import kotlinx.android.synthetic.main.act_preview_service.*

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FieldModel
import briverel.common.model.InlineServiceModel
import briverel.common.ui.adapter.OrderServiceContentDetAdapter

class PreviewServiceAct : BaseActivity<PreviewServicePresenter>(), IPreviewService {

    override fun getLayoutId(): Int = R.layout.act_preview_service

    override fun getPresenter(): PreviewServicePresenter = PreviewServicePresenter().attachView(this)

    /**
     * Null when the Intent lacks the extra, in which case setData fills nothing and submit passes
     * null.
     */
    private val model: InlineServiceModel? by lazy { intent.getParcelableExtra<InlineServiceModel>("model") }
    /**
     * Defaults to 0 when the extra is absent.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }
    private val mOrderServiceContentDetAdapter: OrderServiceContentDetAdapter by lazy { OrderServiceContentDetAdapter(1) }

    override fun initView(savedInstanceState: Bundle?) {
        // Types 0 and 3 get the reservation title; any other value gets the phone order title.
        if (type == 0 || type == 3) {
            mHeaderLayout?.setIvTitle("预约预览")
        } else {
            mHeaderLayout?.setIvTitle("电话订单预览")
        }
        mHeaderLayout?.setTvCancel("取消预约 ")
        vRvContent.adapter = mOrderServiceContentDetAdapter
        // The model sent here is the instance setData already changed.
        mTvSubmit.RxClick {
            show()
            mPresenter.getReserveMobile(model, type)
        }

        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getFieldsList()
    }

    override fun getField(model: FieldModel?) {
        // A null field list leaves every view as it is.
        model ?: return
        setData(model)
    }

    private fun setData(fieldModel: FieldModel) {
        this.model?.let {
            if (!it.customerProvince.isNullOrEmpty()) {
                // The address is written only when the province is non-empty; when city equals
                // area, the area is dropped so the same name is not shown twice.
                val addr = if (it.customerCity == it.customerArea) {
                    "${it.customerProvince}${it.customerCity}${it.customerHouse}${it.customerQuarter}"
                } else {
                    "${it.customerProvince}${it.customerCity}${it.customerArea}${it.customerHouse}${it.customerQuarter}"
                }
                mTvAddr.text = addr
            }
            it.orderServiceType?.let {
                // If no entry matches the id, null is passed to setContent.
                val name = fieldModel.orderServiceType?.firstOrNull { item -> item.id == model?.orderServiceType }
                mOrderServiceType.setContent(name?.name)
            }
            it.serviceCardNo?.let { mServiceCard.setContent(it) }
            mServiceUserName.setContent(it.serviceUserName)

            // Service type 2 looks up the person type in the heating list, and every other type
            // uses the general list.
            it.orderPersonType?.let {
                // 加热工单使用加热服务方式列表
                val list = if (model?.orderServiceType == 2) {
                    fieldModel.orderPersonTypeHeating
                } else {
                    fieldModel.orderPersonType
                }
                val name = list?.firstOrNull { item -> item.id == model?.orderPersonType }
                mOrderPersonType.setContent(name?.name)
            }
            it.orderServiceTime?.let { mOrderServiceTime.setContent(it) }
            it.orderPerson?.let { mOrderPerson.setContent(it) }
            it.orderPersonPhone?.let { mOrderPersonPhone.setContent(it) }

            // Person type 1 hides both customer rows; otherwise each row is filled only when its
            // value is non-null.
            if (it.orderPersonType == 1) {
                BaseUtils.setVisible(mCustomerName, -1)
                BaseUtils.setVisible(mCustomerPhone, -1)
            } else {
                it.customerName?.let { mCustomerName.setContent(it) }
                it.customerPhone?.let { mCustomerPhone.setContent(it) }
            }
            //合作方式
            cooperateType.gone()
            // The row is hidden first and shown again only for person type 4, so every other type
            // ends hidden.
            if (it.orderPersonType == 4) {
                cooperateType.visible()
                it.cooperateTypeName?.let { cooperateType.setContent(it) }
            }
            // 其他数据处理
            mOrderServiceContentDetAdapter.notifyData(
                    it.orderPersonType, it.cooperateType, it.cbaName,
                    it.distributorName, it.decorateCompany, it.buyStore)

            // Type 3 swaps the service user row for the construction rows, and all other types do
            // the reverse.
            if (it.orderServiceType == 3) {
                BaseUtils.setVisible(constructPerson, 1)
                BaseUtils.setVisible(servicePerson, 1)
                BaseUtils.setVisible(sgArea, 1)
                BaseUtils.setVisible(waterType, 1)
                BaseUtils.setVisible(mServiceUserName, -1)
                constructPerson.setContent(it.constructPersonName)
                servicePerson.setContent(it.servicePersonName)
                sgArea.setContent(it.sgAreaName)
                waterType.setContent(it.waterType1Name)
            } else {
                BaseUtils.setVisible(constructPerson, -1)
                BaseUtils.setVisible(servicePerson, -1)
                BaseUtils.setVisible(sgArea, -1)
                BaseUtils.setVisible(waterType, -1)
                BaseUtils.setVisible(mServiceUserName, 1)
                mServiceUserName.setContent(it.serviceUserName)
            }

            // Clears isBackFill on the same cached model instance that the submit click later passes
            // to getReserveMobile, so the reservation is sent without it.
            it.isBackFill = null
            // Null or empty remarks show a placeholder text.
            mTvRemark.text = if (it.remark.isNullOrEmpty()) "未填写" else it.remark
        }
    }

    private fun getBackFillType() = BaseUtils.getStringArray(R.array.array_back_fill)

    companion object {
        // Callers that omit type get 0, the reservation title.
        fun startAct(act: AbsActivity, model: InlineServiceModel, type: Int = 0) {
            val it = Intent(act, PreviewServiceAct::class.java)
            it.putExtra("model", model)
            it.putExtra("type", type)
            act.startActivity(it)
        }
    }

    override fun onTvCancelClick() {
        // Posts event 8 with value 1 before finishing.
        RxBus.instance().post(8, 1)
        finish()
    }
}
