/*
 * Adapter whose data list holds the chosen photos plus at most one trailing null. onChanged is the
 * one place that restores that shape before each refresh. New photos come from a widget's next
 * callback through pick, then reach add either directly or after upload. Removal comes from a
 * widget's modify callback with type 2.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterServicePictureAddItemBinding
import com.briverel.base.Config
import briverel.common.kotlin.otherFileName
import briverel.common.model.FileModel
import briverel.common.utils.CustomerUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType

/**
 * The photos of one row: a slot per photo and a trailing null slot that adds more, while fewer
 * than uploadNumber are held. Offline (offlineFlag 1 or an offline edit) photos stay local,
 * otherwise they are uploaded first; change runs after every add or delete.
 */
class ServicePictureAddItemAdapter(
    val ctx: AbsActivity<*>,
    val offlineFlag: Int,
    val isCustomCamera: Boolean = false,
    val change: (() -> Unit)? = null
) : BindingAdapter<AdapterServicePictureAddItemBinding, FileModel?>(false) {

    /**
     * With the default Int.MAX_VALUE the add slot is always kept. Assigning it does not refresh
     * the list by itself.
     */
    var uploadNumber = Int.MAX_VALUE
    private var picType = PicType.order
    private var orderId: String? = null
    private var fileName: String? = null

    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureAddItemBinding {
        return inflateBinding(AdapterServicePictureAddItemBinding::inflate, parent)
    }

    fun setPicType(picType: PicType, orderId: String? = null, fileName: String? = null) {
        this.picType = picType
        this.orderId = orderId
        this.fileName = fileName
    }

    /** Shows the given photos followed by the add slot. */
    fun notifyData(list: List<FileModel?>?) {
        data.clear()
        // Nulls in the input are dropped, so the only null is the one onChanged appends. A null
        // list leaves just the add slot, as long as uploadNumber is above 0.
        list?.filterNotNullTo(data)
        onChanged()
    }

    private fun onChanged() {
        // remove drops only the first null, which is the trailing slot because no other null is
        // stored.
        data.remove(null)
        if (data.size < uploadNumber) data.add(null)
        notifyChanged()
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureAddItemBinding>, position: Int, model: FileModel?) {
        val widget = holder.binding?.vWidgetPic ?: return
        widget.setPicType(picType, orderId, fileName)
        widget.setData(model)
        widget.setNextCallback {
            pick()
            true
        }
        // Only type 2 removes the photo; other types are ignored here.
        widget.setOnModify(ctx) { type ->
            if (type == 2) {
                // model is the item captured at bind time, so removal goes by equality, not by
                // position.
                data.remove(model)
                onChanged()
                change?.invoke()
            }
        }
    }

    private fun pick() {
        val offline = offlineFlag == 1 || Config.isOfflineEdit
        // Example: uploadNumber 5 with 3 photos gives free 2, so free > 1 passes true and take
        // keeps at most 2 results.
        val free = uploadNumber - data.filterNotNull().size
        CustomerUtils.choicePicByOffline(ctx, true, true, free > 1, isCustomCamera, offlineFlag) { media ->
            val picked = media.take(free)
            picked.forEach { it.otherFileName = fileName }
            // offline is worked out when pick starts, not when the result arrives.
            if (offline) {
                add(picked.map { OssUploadUtils.localMedia2FileModel(it, picType) })
            } else {
                OssUploadUtils.uploadList(ctx, orderId, picType, picked) { add(it) }
            }
        }
    }

    private fun add(files: List<FileModel>) {
        if (files.isEmpty()) return
        // The add slot is removed before appending so new photos go ahead of it; onChanged puts it
        // back if there is still room.
        data.remove(null)
        data.addAll(files)
        onChanged()
        change?.invoke()
    }

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {
    }
}
