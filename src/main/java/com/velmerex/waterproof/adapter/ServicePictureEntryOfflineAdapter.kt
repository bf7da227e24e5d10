/*
 * Lists the rooms of an offline service-picture entry, giving each row a room-type background and
 * a completion label. Rows after the first get a delete button; it opens a confirm dialog whose
 * right button removes the row through notifyRemove and then passes the room type to the callback
 * stored by setDelClick. Tapping a row opens ServicePictureAddOfflineAct with the adapter's
 * offlineId and that row's room name.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.activity.ServicePictureAddOfflineAct
import com.velmerex.waterproof.databinding.AdapterServicePictureEntryOfflineBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ServicePictureModel
import briverel.common.widget.dialog.PromptDialog

class ServicePictureEntryOfflineAdapter(val ctx: Activity, val offlineId: Long?) :
    BindingAdapter<AdapterServicePictureEntryOfflineBinding, ServicePictureModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureEntryOfflineBinding =
        inflateBinding(AdapterServicePictureEntryOfflineBinding::inflate, parent)

    /**
     * Stays null until setDelClick is called; the ?.invoke below then skips the callback, but the
     * row is still removed.
     */
    private var delClick: ((roomType: Int?) -> Unit)? = null

    //按房间类型排列的背景图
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

    override fun bindData(
        holder: BindingVH<AdapterServicePictureEntryOfflineBinding>,
        position: Int,
        model: ServicePictureModel
    ) {
        holder.binding?.run {
            roomName.text = model.roomName
            // roomType is used as an index into icon; when findItemByIndex returns null, the first
            // drawable is used instead.
            vIvBg.setBackgroundResource(
                icon.findItemByIndex(model.roomType) ?: icon[0]
            )
            vTvComplete.apply {
                // Only exactly 100 counts as done, so 99 leaves the view unselected and shows the
                // not-complete text.
                isSelected = model.percentageOffline == 100
                text = if (model.percentageOffline == 100) "已完成" else "未完成"
            }
            // The first row never shows a delete button, so it can't be removed from this screen.
            when (position) {
                0 -> vTvDel.gone()
                else -> vTvDel.run {
                    visible()
                    click {
                        PromptDialog(ctx)
                            .setContent("确定删除该房间吗？")
                            .setLeft("取消")
                            .setRight("确定")
                            .setRightListener {
                                // Removal happens first, then the callback gets the removed
                                // model's roomType, which may be null.
                                notifyRemove(model)
                                delClick?.invoke(model.roomType)
                            }
                            .show()
                    }
                }
            }
        }
    }

    fun setDelClick(delClick: (roomType: Int?) -> Unit) {
        this.delClick = delClick
    }

    override fun onItemClickListener(
        itemView: View,
        position: Int,
        model: ServicePictureModel
    ) {
        // offlineId is passed on as given, even when it is null.
        ServicePictureAddOfflineAct.start(ctx,offlineId, model.roomName)

    }
}
