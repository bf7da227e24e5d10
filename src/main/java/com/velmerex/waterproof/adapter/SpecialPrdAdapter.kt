/*
 * Shows one expandable card per special product, with three numeric count fields and their total
 * in the card title. Each count field writes its text straight back into its model, recomputes
 * that card's total and hands the adapter's whole data list to onModify. The caller therefore gets
 * every row's current values after each edit, not just the row that changed.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterSpecialPrdBinding
import com.velmerex.waterproof.model.SpecialPrdModel
import com.briverel.base.utils.BaseUtils

class SpecialPrdAdapter(
    val ctx: Activity,
    val onModify: (list: List<SpecialPrdModel>) -> Unit
) :
    BindingAdapter<AdapterSpecialPrdBinding, SpecialPrdModel>() {

    override fun onCreateViewBinding(parent: ViewGroup) =
        inflateBinding(AdapterSpecialPrdBinding::inflate, parent)

    override fun bindData(
        holder: BindingVH<AdapterSpecialPrdBinding>,
        position: Int,
        model: SpecialPrdModel
    ) {
        holder.binding?.apply {
            // Runs before the listeners are attached, so the title shows the stored total on first
            // bind.
            updateCount(model, this)
            vWidgetTitle.setTitle(model.name)
            vWidgetTitle.setOnExpand {
                if (it) {
                    // The expand flag maps to 1 when opened and -1 when collapsed for the content
                    // area.
                    BaseUtils.setVisible(vWidgetContent, 1)
                } else {
                    BaseUtils.setVisible(vWidgetContent, -1)
                }
            }
            // Missing or non-numeric stored text is shown as 0.
            modeTwenty.setContent(model.modeTwenty?.toIntOrNull() ?: 0)
            modeTwentyFive.setContent(model.modeTwentyFive?.toIntOrNull() ?: 0)
            modeThirtyTwo.setContent(model.modeThirtyTwo?.toIntOrNull() ?: 0)

            modeTwenty.setTextChanged(ctx) {
                model.modeTwenty = it
                updateCount(model, this)
                // data is the adapter's full list, so the caller sees every row, not only this
                // one.
                onModify(data)
            }
            modeTwentyFive.setTextChanged(ctx) {
                model.modeTwentyFive = it
                updateCount(model, this)
                onModify(data)
            }
            modeThirtyTwo.setTextChanged(ctx) {
                model.modeThirtyTwo = it
                updateCount(model, this)
                onModify(data)
            }
        }
    }

    private fun updateCount(model: SpecialPrdModel, binding: AdapterSpecialPrdBinding) {
        // Null or unparsable values count as 0; for example "20", "abc" and null give a title of
        // "20个".
        val twenty = model.modeTwenty?.toIntOrNull() ?: 0
        val twentyFive = model.modeTwentyFive?.toIntOrNull() ?: 0
        val thirtyTwo = model.modeThirtyTwo?.toIntOrNull() ?: 0
        binding.vWidgetTitle.setContent("${twenty + twentyFive + thirtyTwo}个")
    }

    override fun onItemClickListener(itemView: View, position: Int, model: SpecialPrdModel) {}
}
