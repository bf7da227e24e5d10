/*
 * Form screen that creates an offline work order. The user names it, picks a service type from a
 * dictionary list and, for type code 3, a second choice from two fixed options. Intent extras can
 * prefill an order number and both selections. Without an order number, the model is inserted
 * locally and the screen closes. With one, duplicates are rejected through local lookups and the
 * order is bound through OfflineUtils.bindOfflineOrder. Only inside that callback is the record
 * inserted, its detail screen opened on success and an event posted on RxBus.
 */
package com.briverel.offline.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.databinding.ActOfflineAddBinding
import com.briverel.offline.viewmodel.OfflineVM
import org.jetbrains.anko.startActivity
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.utils.DictUtils

class OfflineAddAct : BaseActivity<ActOfflineAddBinding, OfflineVM>() {

    /**
     * Null when the "orderNum" extra is absent.
     */
    val orderNumText by lazy {
        getStringExtra("orderNum", null)
    }

    private val orderServiceType by lazy {
        // Falls back to 1 when the extra is absent, and waterProofType below does the same.
        getIntExtra("orderServiceType", 1)
    }

    private val waterProofType by lazy {
        getIntExtra("waterProofType", 1)
    }

    companion object {

        /**
         * Launches with no extras, so the lazy fields take their defaults and the form starts
         * blank.
         */
        fun start(act: Activity) {
            act.startActivity<OfflineAddAct>()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("创建离线工单")
        binding?.apply {
            vRvServiceType.setData(DictUtils.findDictListByCode("orderServiceType1"))
            // Code 3 shows the second selector. Any other code resets that selector with "-1" and
            // hides it, so an earlier choice there is dropped.
            vRvServiceType.setItemClick {
                if (it?.codeInt == 3) {
                    vWidgetFszs.visible()
                    vRvFszs.visible()
                } else {
                    vRvFszs.setSelected("-1")
                    vWidgetFszs.gone()
                    vRvFszs.gone()
                }
            }
            vRvFszs.setDataStr(listOf("防水施工", "防水检测"))

            orderNum.setContent(orderNumText)
            // The service type is preselected only when an order number was passed in. The second
            // selector below opens for extra type 3 even without one.
            if (!orderNumText.isNullOrEmpty()) {
                vRvServiceType.setSelected(orderServiceType.toString())
            }
            if (orderServiceType == 3) {
                vRvFszs.setSelected(waterProofType.toString())
                vWidgetFszs.visible()
                vRvFszs.visible()
            }

            vTvAdd.click {
                // Checks run in order and stop at the first failure: empty name, then no service
                // type, then type 3 without a second choice.
                if (orderName.isEmptyToast()) {
                    return@click
                }

                if (vRvServiceType.selected() == null) {
                    ToastUtils.showToast("请选择服务类型")
                    return@click
                }
                if (vRvServiceType.selected()?.codeInt == 3 && vRvFszs.selected() == null) {
                    ToastUtils.showToast("请选择防水直刷类型")
                    return@click
                }

                val model = OfflineModel()
                model.setOrderName(orderName.content)
                // Falls back to 1 if the selected item has no codeInt.
                model.setOrderServiceType(vRvServiceType.selected()?.codeInt ?: 1)
                model.setOrderServiceTypeName(vRvServiceType.selected()?.name)
                model.setOrderNum(orderNum.content)
                // waterProofType is set only when a second choice exists.
                if (vRvFszs.selected() != null) {
                    model.setWaterProofType(vRvFszs.selected()?.codeInt ?: 1)
                }

                if (!model.orderNum.isNullOrEmpty()) {
                    // For type 3 the lookup uses the order number plus the waterproof type, so one
                    // number can be bound once per waterproof type. Other types look up by order
                    // number alone.
                    if (model.orderServiceType == 3) {
                        val waterProof =
                                OfflineUtils.getWaterProofByOrderNum(model.orderNum, model.waterProofType)
                        if (waterProof != null) {
                            ToastUtils.showToast("工单号不能重复绑定")
                            return@click
                        }
                    } else {
                        val detail = OfflineUtils.getDetailByOrderNum(model.orderNum)
                        if (detail != null) {
                            ToastUtils.showToast("工单号不能重复绑定")
                            return@click
                        }
                    }

                    // The insert waits for this callback, which receives orderId. The record is
                    // then flagged 2, given that id and inserted, so no local row exists before
                    // binding succeeds.
                    OfflineUtils.bindOfflineOrder(
                            activity,
                            orderNum = model.orderNum,
                            orderServiceType = model.orderServiceType,
                            waterProofType = model.waterProofType,
                            isShow = true
                    ) { orderId ->
                        model.setFlag(2)
                        model.setOrderId(orderId)
                        //开始创建离线工单
                        val detId = OfflineUtils.insert(model)
                        // The success toast and the detail screen need a positive row id. The bus
                        // event, dialog dismissal and finish below run either way.
                        if (detId > 0) {
                            ToastUtils.showToast("创建成功")
                            RouterHelper.buildOfflineDet(activity, detId)
                        }
                        RxBus.instance().post(14, 0)

                        dismissDialog()
                        finish()
                    }
                } else {
                    // The local-only path inserts at once with no duplicate check and no binding.
                    val detId = OfflineUtils.insert(model)
                    // -1 marks a failed insert, and the screen stays open so the user can retry.
                    if (detId == -1L) {
                        ToastUtils.showToast("保存失败")
                        return@click
                    }
                    finish()
                }
            }
        }
    }

    /**
     * No observers are registered, and all work happens in click handlers.
     */
    override fun initObserve() {
    }


}
