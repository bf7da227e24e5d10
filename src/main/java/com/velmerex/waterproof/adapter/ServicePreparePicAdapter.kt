/*
 * Keeps the photo slots of the service-preparation grid in one list: two fixed single-photo slots,
 * then a run of bill slots that notifyMaterialBills closes with one empty FileModel. The notify
 * methods replace slots from outside and redraw. The widget callback in bindData writes each edit
 * back into the list, grows or shrinks the bill run, and reports through onModify. The grid lays
 * the slots out three to a row.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterServicePreparePicBinding
import com.briverel.base.utils.BaseUtils
import briverel.common.model.FileModel
import briverel.common.utils.PicType

/**
 * 服务准备照片: slot 0 the door photo, slot 1 the pre-construction photo, from slot 2 the
 * material bills, whose last slot stays empty to add one more.
 */
class ServicePreparePicAdapter(val ctx: AbsActivity<*>, val orderId: String?) :
    BindingAdapter<AdapterServicePreparePicBinding, FileModel>(false) {

    /**
     * Called after every edit made in any slot, and set by setOnModify; while it is null, edits
     * are stored but not reported.
     */
    private var onModify: (() -> Unit)? = null

    /**
     * The two fixed slots must exist before notifyInDoor or notifyGentle write index 0 and 1;
     * until notifyMaterialBills runs, the list holds only these two.
     */
    init {
        add(FileModel())
        add(FileModel())
    }

    fun setOnModify(onModify: () -> Unit) {
        this.onModify = onModify
    }

    fun notifyInDoor(model: FileModel?) {
        data[0] = model ?: FileModel()
        notifyChanged()
    }

    fun notifyGentle(model: FileModel?) {
        data[1] = model ?: FileModel()
        notifyChanged()
    }

    fun notifyMaterialBills(list: List<FileModel>?) {
        // Drops every bill slot but keeps the two fixed ones, so a repeated call replaces the
        // bills rather than appending to them. A list of two files ends with 2 fixed + 2 files + 1
        // empty = 5 slots, and a null list leaves 3.
        while (data.size > 2) data.removeAt(2)
        list?.let { data.addAll(it) }
        data.add(FileModel())
        notifyChanged()
    }

    /**
     * Shares the bill slots, so customer files replace material bills instead of adding to them.
     */
    fun notifyCustomer(list: List<FileModel>) = notifyMaterialBills(list)

    private fun title(position: Int) = when (position) {
        0 -> "进门证明照"
        1 -> "施工前照片"
        else -> "材料清单"
    }

    override fun onCreateViewBinding(parent: ViewGroup) =
        inflateBinding(AdapterServicePreparePicBinding::inflate, parent)

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel) {
    }

    override fun bindData(holder: BindingVH<AdapterServicePreparePicBinding>, position: Int, model: FileModel) {
        // Without a binding there is no widget to fill, so the row is left as it is.
        val widget = holder.binding?.vWidgetTitlePic ?: return
        widget.setTitle(title(position))
        widget.setPicType(PicType.order, orderId, title(position))
        widget.setData(model)
        // The listener keeps the position it was bound with. Fixed slots only store the file and
        // report, while bill slots may also change the list size.
        widget.setOnModify(ctx) { type ->
            data[position] = widget.getNotNullFileModel() ?: FileModel()
            if (position > 1) {
                // A filled last bill slot gets an empty one after it; a cleared bill slot goes.
                if (type == 1 && position == data.size - 1) data.add(FileModel())
                // Removing only when this is not the last slot keeps the trailing empty slot. With
                // 5 slots, clearing slot 3 leaves 4, while clearing slot 4 just stores an empty
                // model there.
                if (type == 2 && position < data.size - 1) data.removeAt(position)
                notifyChanged()
            }
            onModify?.invoke()
        }
    }

    /**
     * Three columns. With auto expand off, a short last row keeps each cell at one-third width
     * instead of being stretched.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = GridLayoutHelper(3).apply {
        setAutoExpand(false)
        setVGap(BaseUtils.getDimen(R.dimen.dp_20))
    }
}
