/*
 * Lists RoomModel name and value rows whose values can be typed or filled in from a ComputerPopup.
 * Every accepted change is written into the row's model, and then the whole data list goes to the
 * change callback, so the caller can work from all rows at once. The input field keeps its current
 * model in its tag, and the text watcher is added only on the field's first bind, so a recycled
 * row does not stack watchers.
 */
package com.velmerex.waterproof.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterRoomInfoAddBinding
import com.velmerex.waterproof.widget.ComputerPopup
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click
import briverel.common.model.RoomModel

class RoomInfoAddAdapter(val ctx: Activity, val change: (datas: List<RoomModel>) -> Unit) :
    BindingAdapter<AdapterRoomInfoAddBinding, RoomModel>() {


    override fun onItemClickListener(itemView: View, position: Int, model: RoomModel) {
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterRoomInfoAddBinding =
        inflateBinding(AdapterRoomInfoAddBinding::inflate, parent)


    override fun bindData(
        holder: BindingVH<AdapterRoomInfoAddBinding>,
        position: Int,
        model: RoomModel
    ) {
        holder.binding?.apply {
            vIvJsj.click {
                // The popup result sets keyValue directly and calls change itself, because the
                // focus check in the watcher may skip the setText below.
                ComputerPopup.create(ctx).setConfirm {
                    model.keyValue = it
                    vEtInput.setText(model.keyValue)
                    change.invoke(data)
                }.show()
            }

            vTvName.text = model.keyName
            // A null tag means this field has never been bound, so it has no watcher yet.
            val firstBind = vEtInput.tag == null
            vEtInput.tag = model
            vEtInput.setText(model.keyValue)
            vEtInput.setNumberPoint()


            if (firstBind) vEtInput.afterTextChanged {
                // Only take user edits, not text set while binding
                if (ctx.currentFocus == vEtInput) {
                    (vEtInput.tag as RoomModel).keyValue = it.toString()
                    // The callback gets the full list, not just the edited row.
                    change.invoke(data)
                }
            }

        }
    }



}
