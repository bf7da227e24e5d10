/*
 * Shows an order's rooms with name, completion percentage and a background picked by roomType.
 * Tapping a row opens ServicePictureAddAct for that order and room. The delete button is hidden
 * for roomType 0 and whenever the delete tag is not 1. Otherwise, tapping it opens a PromptDialog,
 * and confirming passes the room to the callback from setDelClick, which is read only at confirm
 * time, so setting it after binding still works.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.activity.ServicePictureAddAct
import com.velmerex.waterproof.databinding.AdapterServicePictureEntryBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ServicePictureModel
import briverel.common.widget.dialog.PromptDialog

/**
 * 房间列表
 */
class ServicePictureEntryAdapter(
    val ctx: Activity,
    val orderId: String?,
    val constructionOrTestType: Int
) : BindingAdapter<AdapterServicePictureEntryBinding, ServicePictureModel>() {

    /**
     * Backgrounds are indexed by roomType, so with eight entries roomType 0 to 7 each get their
     * own image.
     */
    private val icon by lazy {
        mutableListOf(
            R.drawable.ic_mtzjfwgf_bg,
            R.drawable.ic_yt_bg,
            R.drawable.ic_cf_bg,
            R.drawable.ic_wsj_bg,
            R.drawable.ic_kt_bg,
            R.drawable.ic_ws_bg,
            R.drawable.ic_yg_bg,
            R.drawable.ic_qt_bg
        )
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureEntryBinding {
        return inflateBinding(AdapterServicePictureEntryBinding::inflate, parent)
    }

    /**
     * 为 1 时显示删除按钮
     */
    private var deleteAddTag: Int = 1

    /**
     * A null tag falls back to 1, which keeps the delete button visible by default.
     */
    fun setDeleteTag(deleteAddTag: Int?) {
        this.deleteAddTag = deleteAddTag ?: 1
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureEntryBinding>, position: Int, model: ServicePictureModel) {
        val binding = holder.binding ?: return

        // roomType 0 never gets a delete button, whatever deleteAddTag is.
        when(model.roomType) {
            0 -> binding.vTvDel.gone()
            else -> {
                when(deleteAddTag) {
                    1 -> {
                        binding.vTvDel.visible()
                        // The listener is set again on each bind and captures that bind's model.
                        // If no delete callback was set, confirming does nothing.
                        binding.vTvDel.click {
                            PromptDialog(ctx)
                                .setContent("确定删除该房间吗？")
                                .setLeft("取消")
                                .setRight("确定")
                                .setRightListener { onclick?.invoke(model) }
                                .show()
                        }
                    }
                    else -> binding.vTvDel.gone()
                }
            }
        }

        binding.roomName.text = model.roomName
        // A null percentage is shown as "0%".
        binding.percentage.text = "${model.percentage ?: "0"}%"
        // 按 roomType 取背景，取不到时用第一项
        binding.vIvBg.setBackgroundResource(icon.findItemByIndex(model.roomType) ?: icon[0])
    }

    private var onclick: ((ServicePictureModel) -> Unit)? = null

    fun setDelClick(onclick: (ServicePictureModel) -> Unit) {
        this.onclick = onclick
    }

    /**
     * Opens the picture-entry screen for the tapped room, passing this adapter's orderId.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: ServicePictureModel) {
        ServicePictureAddAct.start(ctx, orderId, model)
    }

}
