/*
 * Lets the user end an order: on open it loads the "orderCheckStatus" dictionary into a selectable
 * status list. The chosen status shows or hides the redo-construction and quality-check questions
 * and the unqualified-picture row. The yes/no pickers store their answers in againConstruct and
 * againCheck, and a status change resets both. Submit validates the form and passes everything to
 * OrderEndVM.submitVerify. When savePicsLiveData emits, offline data for the order is cleared, two
 * bus events are posted and the screen closes.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.OrderFinishStatusAdapter
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActOrderEndBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.viewmodel.OrderEndVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.gone
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.ui.model.PayerPointsModel
import briverel.common.utils.DictUtils
import briverel.common.utils.PicType

/**
 * des 结束订单
 */
class OrderEndAct : BaseActivity<ActOrderEndBinding, OrderEndVM>() {

    companion object {
        /**
         * The id is stored under "orderId", the same key the lazy orderId reads back.
         */
        fun start(act: Activity, orderId: String?) {
            act.startActivity<OrderEndAct>("orderId" to orderId)
        }
    }


    /** 订单id */
    private val orderId by lazy { getStringExtra("orderId") }

    /**  是否重做施工 */
    private var againConstruct: Int? = null

    /**   工程质检是否重做 */
    private var againCheck: Int? = null

    /** 订单结束状态 */
    private val mOrderFinishStatusAdapter by lazy {
        // Each status change first hides the payer-points rows and clears the redo-construction
        // and quality-check answers, so nothing from the previous choice stays on screen or is
        // submitted. Codes "1" and "13" show the
        // redo questions, and only "13" adds the picture row.
        OrderFinishStatusAdapter(this) {
            binding?.apply {
                vView3.gone()
                vWidgetPayerPoints.gone()
                vWidgetJc.setContent("")
                vWidgetsg.setContent("")
                againConstruct = null
                againCheck = null
                if (it.code =="1"||it.code ==("13")){
                    vWidgetsg.visible()
                    vWidgetJc.visible()
                    vView1.visible()
                    if (it.code =="13"){
                        vRvPic.visible()
                        vView2.visible()
                    }else{
                        vRvPic.gone()
                        vView2.gone()
                    }
                }else{
                    vWidgetsg.gone()
                    vWidgetJc.gone()
                    vView1.gone()
                    vRvPic.gone()
                    vView2.gone()
                }
            }
        }
    }

    /** 不合格图片 */
    private val mServicePictureAddAdapter by lazy {
        ServicePictureAddAdapter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vAppBarWidget?.setIvTitle("结束订单")
            vAppBarWidget?.setTvRightBtn("提交") {
                // Checks run in order: a status must be chosen, then pictures if the picture row
                // is showing, then the payer-points widget. Any failure returns before show() and
                // the request.
                if (mOrderFinishStatusAdapter.selectedModel == null) {
                    ToastUtils.showToast("请选择完成情况")
                    return@setTvRightBtn
                }
                /**  不合格上传图片 */
                val urls: String? = if (vRvPic.isVisible()) {
                    // Index 0 is the single model added in initView. Null entries in its pics are
                    // dropped and only their ids are kept, so two pictures become one comma-joined
                    // string such as "a,b".
                    val model = mServicePictureAddAdapter.data[0]
                    val list = model?.pics?.filterNotNull()?.map { it.id }
                    if (list.isNullOrEmpty()) {
                        ToastUtils.showToast("请上传不合格图片")
                        return@setTvRightBtn
                    }
                    TextUtils.join(",", list)
                } else null
                if (!vWidgetPayerPoints.isCanSubmit()) return@setTvRightBtn
                val mPayerInfoId: String? = vWidgetPayerPoints.payerInfoId
                val mPointsList: List<PayerPointsModel>? = vWidgetPayerPoints.getList()

                show()
                mViewModel?.submitVerify(
                    orderId,
                    mOrderFinishStatusAdapter.selectedModel?.code,
                    remark.content,
                    againConstruct,
                    againCheck,
                    urls,
                    mPayerInfoId,
                    mPointsList,
                )
            }



            TextSpan(vTvTitle, "*完成情况").setTextSpanColor("*", R.color.red).text()

            vRvContent.addAdapter(mOrderFinishStatusAdapter)
            vRvContent.setAdapter()

            vWidgetsg.setItemClick(this@OrderEndAct, "yesOrNo") { pos, model ->
                againConstruct = model?.code?.toIntOrNull() ?: 1
            }
            vWidgetJc.setItemClick(this@OrderEndAct, "yesOrNo") { pos, model ->
                againCheck = model?.code?.toIntOrNull() ?: 1
                // Payer points are set up only when the quality-check answer is 2 and the status
                // code is "1". The callback hides vView3 when canEditor is true and shows it
                // otherwise; any other answer hides both vView3 and the widget.
                if (againCheck == 2 && mOrderFinishStatusAdapter.selectedModel?.code == "1") {
                    vWidgetPayerPoints.setOrderEnd(activity as AppCompatActivity, orderId) { canEditor ->
                        if (canEditor) vView3.gone() else vView3.visible()
                    }
                } else {
                    vView3.gone()
                    vWidgetPayerPoints.gone()
                }
            }

            // The last argument sets reverseLayout, so items are laid out from the right end.
            vRvPic.setLayoutManager(LinearLayoutManager(this@OrderEndAct, RecyclerView.HORIZONTAL, true))
            val servicePictureAddModel = ServicePictureAddModel().also {
                it.required = 1
                it.typeName = "不合格图片"
            }
            mServicePictureAddAdapter.add(servicePictureAddModel)
            mServicePictureAddAdapter.setPicType(PicType.order, servicePictureAddModel.typeName)
            vRvPic.setAdapter(mServicePictureAddAdapter)
        }
        request()
    }

    override fun request() {
        DictUtils.getDictListByCode(this, "orderCheckStatus") { its ->
            mOrderFinishStatusAdapter.clear()
            mOrderFinishStatusAdapter.notifyItems(its)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.savePicsLiveData) {
            // Offline records for this order are removed before the success toast and finish.
            OfflineUtils.deleteByOrderId(orderId)
            ToastUtils.showToast("操作成功")
            RxBus.instance().post(14, 0)
            // Code 53 on this bus is the event OrderEndSgAct handles by finishing itself.
            com.prisavel.base.rxbus.RxBus.post(53, 1)
            finish()
        }
    }


}
