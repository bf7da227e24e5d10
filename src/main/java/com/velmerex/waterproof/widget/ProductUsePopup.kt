/*
 * Shows a drawer sliding in from the right that lists materials in a two-column grid, lets the
 * user pick at most one, and passes the pick to a callback. The selection lives in the popup's
 * selectedModel field. The inner adapter reads it when binding each cell and sets it on item
 * click, and each change is followed by notifyChanged so every cell redraws. Callers typically
 * chain create, setData, setSelected and setOkClick in that order, since setSelected searches the
 * data already loaded. Reset clears the choice and keeps the drawer open; OK hands over the
 * current choice, possibly null, and closes.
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
import com.velmerex.waterproof.databinding.AdapterProductUsePopupBinding
import com.velmerex.waterproof.databinding.PopupProductUseBinding
import com.velmerex.waterproof.model.MaterialPrdModel
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.kotlin.click

class ProductUsePopup(val ctx: Activity) : DrawerPopupView<PopupProductUseBinding>(ctx) {
    private val mProductUsePopupAdapter by lazy { ProductUsePopupAdapter(ctx) }
    private var selectedModel: MaterialPrdModel? = null
    private var onclick: ((item: MaterialPrdModel?) -> Unit)? = null

    override fun getPopupWidth(): Int {
        // For example, if dp_50 resolves to 150px on a 1080px-wide screen, the drawer is 930px
        // wide.
        return ScreenUtils.getScreenWidth() - BaseUtils.getDimen(R.dimen.dp_50)
    }

    fun setData(data: List<MaterialPrdModel>?): ProductUsePopup {
        mProductUsePopupAdapter.clear()
        mProductUsePopupAdapter.notifyItems(data)
        return this
    }

    /**
     * 选中对应id
     */
    fun setSelected(id: String?): ProductUsePopup {
        // Searches only the items already set, so setData must come first. If no item matches, the
        // selection becomes null; a null id picks the first item whose materialId is null.
        val data = mProductUsePopupAdapter.data
        selectedModel = data.firstOrNull {
            it.materialId == id
        }
        mProductUsePopupAdapter.notifyChanged()
        return this
    }

    /**
     * 设置确定点击事件
     */
    fun setOkClick(onclick: ((item: MaterialPrdModel?) -> Unit)): ProductUsePopup {
        this.onclick = onclick
        return this
    }

    override fun onCreateViewBinding(): PopupProductUseBinding {
        return createBinding(PopupProductUseBinding::inflate)
    }

    override fun initialize() {
        binding?.run {
            vRvContent.run {
                addAdapter(mProductUsePopupAdapter)
                setAdapter()
            }
            vTvRest.click {
                // Only the reset button can clear a choice, because tapping the selected cell
                // again does nothing.
                selectedModel = null
                mProductUsePopupAdapter.notifyChanged()
            }
            vTvOk.click {
                // The callback runs before dismiss and may receive null if nothing is chosen.
                onclick?.invoke(selectedModel)
                dismiss()
            }
        }
    }


    companion object {
        fun create(ctx: Activity): ProductUsePopup {
            val popupPosition = PopupPosition.Right
            return XPopup.Builder(ctx)
                .popupPosition(popupPosition)
                .asCustom(ProductUsePopup(ctx)) as ProductUsePopup
        }
    }

    /**
     * Declared inner so it can read and write the outer popup's selectedModel.
     */
    inner class ProductUsePopupAdapter(val ctx: Activity) :
        BindingAdapter<AdapterProductUsePopupBinding, MaterialPrdModel>() {
        override fun onItemClickListener(itemView: View, position: Int, model: MaterialPrdModel) {
            // Compares by materialId, so re-tapping the current choice or an item with the same id
            // skips the redraw.
            if (model.materialId == selectedModel?.materialId) {
                return
            }
            this@ProductUsePopup.selectedModel = model
            notifyChanged()
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Two columns with auto-expand turned off, and dp_14 spacing between cells.
            val helper = GridLayoutHelper(2)
            helper.setAutoExpand(false)
            helper.setGap(BaseUtils.getDimen(R.dimen.dp_14))
            return helper
        }

        override fun onCreateViewBinding(parent: ViewGroup): AdapterProductUsePopupBinding {
            return inflateBinding(AdapterProductUsePopupBinding::inflate, parent)
        }

        override fun bindData(
            holder: BindingVH<AdapterProductUsePopupBinding>,
            position: Int,
            model: MaterialPrdModel
        ) {
            holder.binding?.run {
                vTvValue.text = model.materialName
                // When nothing is selected the right side is null, so only an item with a null
                // materialId would show as selected.
                vTvValue.isSelected = model.materialId == selectedModel?.materialId
            }
        }
    }
}
