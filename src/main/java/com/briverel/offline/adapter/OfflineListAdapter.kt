/*
 * Lists locally stored offline orders and lets the user delete an unbound entry or bind it to an
 * order number. bindData fills each row from an OfflineModel and, only when flag is 1, shows
 * delete and bind actions that write through OfflineUtils and then refresh the list. Tapping a row
 * opens its detail screen by local id.
 */
package com.briverel.offline.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.databinding.AdapterOfflineListBinding
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.widget.common.InputPopup
import briverel.common.widget.dialog.PromptDialog

class OfflineListAdapter(val ctx: AppCompatActivity) : BindingAdapter<AdapterOfflineListBinding, OfflineModel>() {


    override fun onCreateViewBinding(parent: ViewGroup): AdapterOfflineListBinding {
        return inflateBinding(AdapterOfflineListBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterOfflineListBinding>, position: Int, model: OfflineModel) {
        holder.binding?.run {
            orderName.setContent(model.orderName)
            // A null or empty orderNum shows fixed placeholder text instead.
            orderNum.setContent(if (model.orderNum.isNullOrEmpty()) "未绑定" else model.orderNum)
            // Only service type 3 gets a suffix after the type name, and waterProofType 1 selects
            // one label while any other value selects the second.
            orderServiceTypeName.setContent(if (model.orderServiceType == 3) "${model.orderServiceTypeName}(${if (model.waterProofType == 1) "施工" else "检测"})" else model.orderServiceTypeName)

            // Both branches set visibility explicitly, so a recycled row never keeps buttons from
            // an earlier model.
            if (model.flag == 1) {
                vTvDel.visible()
                vTvBindOrder.visible()
                vTvDel.click {
                    PromptDialog(ctx).setContent("确定要删除该离线工单？")
                        .setRight("确认").setLeft("取消")
                        .setRightListener {
                            // The type 3 check picks which OfflineUtils delete call runs, and the
                            // row is removed from the adapter only after the delete call.
                            if (model.orderServiceType == 3) {
                                OfflineUtils.deleteById(model.id)
                            } else {
                                OfflineUtils.deleteOtherById(model.id)
                            }
                            notifyRemove(model)
                        }
                        .show()
                }
                vTvBindOrder.click {
                    InputPopup.create(ctx).setTitle("绑定工单").isFill()
                        .setOkCallback { ni ->

                            val oldModel = if (model.orderServiceType == 3) OfflineUtils.getWaterProofByOrderNum(ni, model.waterProofType)
                            else OfflineUtils.getDetailByOrderNum(ni)
                            // If a local record already uses the entered number, the bind stops
                            // after the toast and nothing is written.
                            if (oldModel != null) {
                                ToastUtils.showToast("工单号不能重复绑定")
                                return@setOkCallback
                            }

                            // Setting flag to 2 before updateItem makes the rebind hide both
                            // actions, since bindData shows them only for flag 1.
                            OfflineUtils.bindOfflineOrder(ctx, ni, model.orderServiceType, model.waterProofType, true) { id ->
                                OfflineUtils.updateByOrderInfo(model.id, ni, id)
                                model.flag = 2
                                model.orderId = id
                                model.orderNum = ni
                                updateItem(model)
                            }
                        }.show()
                }
            } else {
                vTvDel.gone()
                vTvBindOrder.gone()
            }
        }
    }

    /**
     * The detail screen is opened with the local record id, not orderId, so unbound rows open too.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: OfflineModel) {
        RouterHelper.buildOfflineDet(ctx, model.id)
    }
}
