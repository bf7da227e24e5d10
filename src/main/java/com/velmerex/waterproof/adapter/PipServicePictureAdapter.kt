/*
 * Shows a list of picture groups, where each row has a name, a required marker, a delete button,
 * an optional edit control and a nested horizontal picture list run by
 * ServicePictureAddItemAdapter. The chained setters set the row options before binding. bindData
 * reads those settings on every bind and passes picType and orderId to each nested adapter. The
 * change callback runs after a delete or a rename, and it is also handed to every nested adapter.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterPipServicePictureBinding
import com.velmerex.waterproof.widget.AddPipInfoPopup
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.PipServicePictureModel
import briverel.common.utils.DictUtils
import briverel.common.utils.PicType

class PipServicePictureAdapter constructor(
    val ctx: AbsActivity<*>,
    val offlineFlag: Int = 2,
    val change: (() -> Unit)? = null
) :
    BindingAdapter<AdapterPipServicePictureBinding, PipServicePictureModel>() {

    /**
     * When true, each row shows the edit icon, and tapping the icon or the name opens the rename
     * popup.
     */
    private var isModifyTitle: Boolean = false

    private var picType: PicType = PicType.order

    private var orderId: String? = null

    /**
     * Returns the adapter so the setters can be chained. Rows bound before this call keep their
     * old state until they are rebound.
     */
    fun setModify(isModifyTitle: Boolean): PipServicePictureAdapter {
        this.isModifyTitle = isModifyTitle
        return this
    }

    /**
     * A call that omits orderId resets it to null, so both values are replaced together.
     */
    fun setPicType(picType: PicType, orderId: String? = null): PipServicePictureAdapter {
        this.picType = picType
        this.orderId = orderId
        return this
    }

    //最上面添加数据
    fun notifyTopList(list: List<PipServicePictureModel>?) {
        // A null or empty list leaves the data unchanged and skips the refresh.
        if (list.isNullOrEmpty()) {
            return
        }
        // Inserts the whole list at index 0 and keeps its order. If data is null, nothing is
        // added, but the refresh still runs.
        data?.addAll(0, list)
        notifyChanged()
    }


    override fun onCreateViewBinding(parent: ViewGroup): AdapterPipServicePictureBinding {
        return inflateBinding(AdapterPipServicePictureBinding::inflate, parent)
    }

    override fun onItemClickListener(itemView: View, position: Int, data: PipServicePictureModel) {
    }

    override fun bindData(
        holder: BindingVH<AdapterPipServicePictureBinding>,
        position: Int,
        model: PipServicePictureModel
    ) {
        holder.binding?.apply {
            vTvName.text = model.name

            // Only a value of exactly 1 shows the marker; null and any other value hide it.
            if (model.required != null && model.required == 1) {
                vTvRequiredFlag.visible()
            } else {
                vTvRequiredFlag.gone()

            }

            vTvName.text = model.name
            if (isModifyTitle) {
                vIvModify.visible()
                vIvModify.click {
                    modify(model)
                }
                vTvName.click {
                    modify(model)
                }
            } else {
                vIvModify.gone()
            }

            vTvDel.visible()
            vTvDel.click {
                notifyRemove(model)
                change?.invoke()
            }

            vTvDel.click {
                notifyRemove(model)
                change?.invoke()
            }

            // The last row hides its divider. For example, with 3 items, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == data.size - 1) {
                vLine.gone()
            } else {
                vLine.visible()
            }
            // A new layout manager and a new nested adapter are created on every bind, so no state
            // carries over between rows.
            vRvContent.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            val adapter = ServicePictureAddItemAdapter(ctx, offlineFlag, true, change)
            adapter.setPicType(picType, orderId, model.name)

            // The nested adapter is given model.pics itself, so its edits go straight into the
            // model.
            if (model.pics == null) {
                model.pics = arrayListOf()
            }
            // Removes one null and then appends one at the end. For example, [a, null] becomes [a]
            // and then [a, null] again, so rebinding does not pile up nulls.
            model.pics?.remove(null)
            model.pics?.add(null)
            adapter.setData(model.pics)
            vRvContent.adapter = adapter
        }
    }

    /**
     * Loads the dictionary list for the code first, and opens the popup only from its callback.
     * This needs ctx to be an AppCompatActivity for the cast to succeed.
     */
    private fun modify(model: PipServicePictureModel) {
        DictUtils.getDictListByCode(
            ctx as AppCompatActivity, "houseType1"
        ) {
            AddPipInfoPopup.create(ctx)
                .setData(it)
                .setContent(model.name)
                .setTitle("编辑")
                .setOkClick {
                    model.name = it
                    updateItem(model)
                    change?.invoke()
                }
                .show()
        }
    }
}
