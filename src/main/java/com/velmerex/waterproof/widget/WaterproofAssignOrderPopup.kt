/*
 * Shows a full-screen popup where the user picks exactly one AssignUserModel from a list and
 * confirms it. Callers chain create, setData, setTitle, setSelected and setOkClick. The adapter
 * holds the current choice: item taps update it, and the confirm button reads it. setData and
 * setSelected act only when binding is non-null, so calls made before then change nothing.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import com.prisavel.base.widget.popup.FullScreenPopupView
import com.lxj.xpopup.XPopup
import com.velmerex.waterproof.adapter.WaterproofAssignOrderAdapter
import com.velmerex.waterproof.databinding.PopupWaterproofAssignOrderBinding
import com.velmerex.waterproof.model.AssignUserModel
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setIvLeft
import briverel.common.ext.setTvRightBtn

/**
 * @Description: 单选弹框
 */
class WaterproofAssignOrderPopup(val ctx: Activity) :
    FullScreenPopupView<PopupWaterproofAssignOrderBinding>(ctx) {

    /**
     * Stored so the confirm button can reuse it as the toast text when nothing is selected.
     */
    private var title: String? = null

    private val mWaterproofAssignOrderAdapter: WaterproofAssignOrderAdapter by lazy {
        WaterproofAssignOrderAdapter(ctx, 1)
    }

    //设置数据
    fun setData(list: MutableList<AssignUserModel>?): WaterproofAssignOrderPopup {
        binding?.apply {
            vRvContent.setAdapter(mWaterproofAssignOrderAdapter, list)
        }
        return this
    }

    //设置标题
    fun setTitle(title: String?): WaterproofAssignOrderPopup {
        this.title = title
        binding?.let { it.vAppBarWidget.setTitle(title) }
        return this
    }

    //默认选中
    fun setSelected(model: AssignUserModel?): WaterproofAssignOrderPopup {
        binding?.apply {
            mWaterproofAssignOrderAdapter.setSelected(model)
        }
        return this
    }

    fun setOkClick(onclick: ((AssignUserModel) -> Unit)): WaterproofAssignOrderPopup {
        this.onclick = onclick
        return this
    }

    override fun onCreateViewBinding(): PopupWaterproofAssignOrderBinding {
        return createBinding(PopupWaterproofAssignOrderBinding::inflate)
    }

    override fun initialize() {
        binding?.apply {
            // The left app bar icon closes the popup without invoking the callback.
            vAppBarWidget.setIvLeft { dismiss() }
            vAppBarWidget.setTvRightBtn("确定") {
                // With no choice, the title appears as a toast and the popup stays open. Otherwise
                // the choice goes to the callback and the popup closes.
                if (mWaterproofAssignOrderAdapter.selectedModel == null) {
                    ToastUtils.showToast(title)
                    return@setTvRightBtn
                }
                onclick?.invoke(mWaterproofAssignOrderAdapter.selectedModel!!)
                dismiss()
            }
            vRvContent.addAdapter(mWaterproofAssignOrderAdapter)
            vRvContent.setAdapter()
            // Each tap replaces the adapter's single selection with the tapped model.
            mWaterproofAssignOrderAdapter.setOnItemClickListener { itemView, position, model ->
                mWaterproofAssignOrderAdapter.setSelected(model)
            }
        }
    }

    private var onclick: ((AssignUserModel) -> Unit)? = null

    companion object {
        fun create(ctx: Activity): WaterproofAssignOrderPopup {
            return XPopup.Builder(ctx)
                .asCustom(WaterproofAssignOrderPopup(ctx)) as WaterproofAssignOrderPopup
        }
    }
}
