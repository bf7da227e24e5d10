/*
 * Shows usage records as list rows, where a record with deleteFlag 1 can be edited and deleted and
 * any other record only shows its amount and unit. In editable rows, edits to the number widget
 * and the unit field are written straight back into the bound RecordActualUsageModel, so the
 * adapter's data holds the current input. The delete button removes its model with notifyRemove
 * and then reports to the callback set through setDelClick whether the list is now empty.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterRecordActualUsageAddBinding
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.RecordActualUsageModel

class RecordActualUsageAddAdapter(val ctx: Activity) :
    BindingAdapter<AdapterRecordActualUsageAddBinding, RecordActualUsageModel>() {

    /**
     * Set by setDelClick; gets 1 when no rows are left after a delete, otherwise 2.
     */
    private var onDelClick: ((size:Int) -> Unit)? = null

    override fun onItemClickListener(itemView: View, position: Int, model: RecordActualUsageModel) {
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterRecordActualUsageAddBinding =
        inflateBinding(AdapterRecordActualUsageAddBinding::inflate, parent)


    override fun bindData(
        holder: BindingVH<AdapterRecordActualUsageAddBinding>,
        position: Int,
        model: RecordActualUsageModel
    ) {
        holder.binding?.apply {
            servicingType.text = model.servicingTypeName
            createDate.text = model.createDate
            materialName.text = model.materialName
            if (model.deleteFlag == 1) {
                vTvValue.gone()
                vTvDel.visible()
                vTvDel.click {
                    notifyRemove(model)
                    // data is checked after notifyRemove: removing the only row passes 1, and
                    // removing one of three rows passes 2.
                    onDelClick?.invoke(if (data.size == 0) 1 else 2)
                }
                vWidgetInput.visible()
                vWidgetNum.setContent(model.num)
                // The unit field keeps its current model in its tag; its watcher is added once.
                val unitWatched = vEtUnit.tag != null
                // The tag must be updated before setText, so the watcher, which reads the tag,
                // always targets the record this recycled row now shows.
                vEtUnit.tag = model
                vEtUnit.setText(model.unit ?: "")
                vWidgetNum.setTextChanged(ctx) {
                    // Text that is not a whole number, including an empty field, stores null.
                    model.num = it.toIntOrNull()
                }
                if (!unitWatched) {
                    vEtUnit.afterTextChanged {
                        // Only take user edits, not text set while binding
                        if (ctx.currentFocus == vEtUnit) {
                            (vEtUnit.tag as? RecordActualUsageModel)?.unit = it.toString()
                        }

                    }
                }
            } else {
                vTvDel.gone()
                vTvValue.visible()
                // A null num shows as 0 and a null unit as nothing, so num 5 with unit "m" gives
                // "5m" and a null num with unit "kg" gives "0kg".
                vTvValue.text = "${model.num ?: 0}${model.unit ?: ""}"
                vWidgetInput.gone()
            }
        }
    }

    fun setDelClick(onDelClick: (size:Int) -> Unit) {
        this.onDelClick = onDelClick
    }

}
