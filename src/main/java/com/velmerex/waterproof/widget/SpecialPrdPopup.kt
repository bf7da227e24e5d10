/*
 * Shows a right-side drawer where the user picks any number of special-price products from a
 * two-column grid and confirms the choice. Callers build it through create, then chain setData,
 * setSelected and setOkClick, while initialize wires the reset and confirm buttons. The popup and
 * its inner adapter share selectedList: taps toggle entries, binding reads it to highlight cells,
 * reset empties it and confirm passes it to the callback. Selection matches on productId, not
 * object equality.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.widget.popup.DrawerPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterSpecialPrdPopupBinding
import com.velmerex.waterproof.databinding.PopupSpecialPrdBinding
import com.velmerex.waterproof.model.SpecialPrdModel
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.kotlin.click

/**
 * @Description: 特殊价格选择---弹窗
 */
class SpecialPrdPopup(val ctx: Activity) : DrawerPopupView<PopupSpecialPrdBinding>(ctx) {

    /**
     * Taps never add a second entry for a productId already present, but setSelected appends
     * without that check.
     */
    private val selectedList: MutableList<SpecialPrdModel> by lazy { ArrayList() }//选中列表

    private val mSpecialPrdPopupAdapter: SpecialPrdPopupAdapter by lazy {
        SpecialPrdPopupAdapter(ctx)
    }

    override fun onCreateViewBinding(): PopupSpecialPrdBinding {
        return createBinding(PopupSpecialPrdBinding::inflate)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - BaseUtils.getDimen(R.dimen.dp_50)
    }

    //设置数据
    fun setData(data: List<SpecialPrdModel>?): SpecialPrdPopup {
        // Clearing first makes repeated calls replace the shown items instead of appending to
        // them.
        mSpecialPrdPopupAdapter.clear()
        mSpecialPrdPopupAdapter.notifyItems(data)
        return this
    }

    //设置默认选中
    fun setSelected(data: List<SpecialPrdModel>?): SpecialPrdPopup {
        data?.let {
            // Adds to the current selection without clearing it, so two calls keep both sets of
            // models.
            selectedList.addAll(it)
        }
        return this
    }

    override fun initialize() {
        binding?.apply {
            vRvContent.addAdapter(mSpecialPrdPopupAdapter)
            vRvContent.setAdapter()

            //重置
            vTvRest.click {
                // Reset empties the selection, restores the plain label and rebinds every cell so
                // all highlights turn off, while the popup stays open.
                selectedList.clear()
                vTvOk.text = "确定"
                mSpecialPrdPopupAdapter.notifyChanged()
            }

            //确定
            vTvOk.click {
                // The callback receives selectedList itself, not a copy, and without a callback
                // the tap only dismisses.
                onclick?.invoke(selectedList)
                dismiss()
            }
        }
    }

    private var onclick: ((List<SpecialPrdModel>) -> Unit)? = null

    fun setOkClick(onclick: (List<SpecialPrdModel>) -> Unit): SpecialPrdPopup {
        this.onclick = onclick
        return this
    }

    //适配器
    inner class SpecialPrdPopupAdapter(val ctx: Activity) :
        BindingAdapter<AdapterSpecialPrdPopupBinding, SpecialPrdModel>() {

        override fun onCreateViewBinding(parent: ViewGroup): AdapterSpecialPrdPopupBinding {
            return inflateBinding(AdapterSpecialPrdPopupBinding::inflate, parent)
        }

        override fun bindData(
            holder: BindingVH<AdapterSpecialPrdPopupBinding>,
            position: Int,
            model: SpecialPrdModel
        ) {
            holder.binding?.apply {
                vTvValue.text = model.name

                //是否为选中
                val value = selectedList.firstOrNull { it.productId == model.productId }
                vTvValue.isSelected = value != null
            }
        }

        override fun onItemClickListener(
            itemView: View,
            position: Int,
            model: SpecialPrdModel
        ) {
            // An existing match is removed by productId, and that stored instance may be a
            // different object from model; otherwise model is added.
            if (selectedList.firstOrNull { it.productId == model.productId } != null) {
                selectedList.firstOrNull { it.productId == model.productId }?.let {
                    selectedList.remove(it)
                }
            } else {
                selectedList.add(model)
            }
            binding?.apply {
                if (selectedList.isEmpty()) {
                    vTvOk.text = "确定"
                } else {
                    // With three items selected the label reads 确定（已选3项）.
                    vTvOk.text = "确定（已选${selectedList.size}项）"
                }
            }
            notifyChanged()
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Two columns with a dp_14 gap, and auto-expand is off so a lone item in the last row
            // keeps the column width.
            val layoutHelper = GridLayoutHelper(2)
            layoutHelper.setAutoExpand(false)
            layoutHelper.setGap(BaseUtils.getDimen(R.dimen.dp_14))
            return layoutHelper
        }

    }

    companion object {
        fun create(ctx: Activity) = XPopup.Builder(ctx)
            .popupPosition(PopupPosition.Right)
            .asCustom(SpecialPrdPopup(ctx)) as SpecialPrdPopup

    }
}
