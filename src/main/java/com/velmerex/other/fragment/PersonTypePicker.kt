/*
 * Opens a bottom list dialog filled with the fragment's person type options. Picking an item
 * writes its value into the person type widget, stores its id on that widget's tag, then calls the
 * fragment's hideOwner.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomItemDialog

internal class PersonTypePicker(fra: MyOrderServiceFra, binding: FraMyOrderServiceBinding) : Function1<Int, Unit> {
    private val fra: MyOrderServiceFra = fra
    private val binding: FraMyOrderServiceBinding = binding

    override fun invoke(p1: Int) {
        var mDialogItems: BottomItemDialog<SortModel>
        mDialogItems = BottomItemDialog<SortModel>()
        mDialogItems.setDatas(fra.getOrderPersonTypeData())
        mDialogItems.setonItemClickListener { view, position, data ->
            binding.vWidgetOrderPersonType.setContent(data.value)
            // The tag keeps the chosen id as a string beside the shown text, so the id can be read
            // back later; it is null when the item has no id.
            binding.vWidgetOrderPersonType.tag = data?.id?.toString()
            fra.hideOwner()
        }.show(fra.childFragmentManager, "BottomItemDialog")
    }
}
