/*
 * Shows a list of photo Uris as rounded, center-cropped thumbnails, each with a delete icon. Glide
 * draws each Uri. Delete passes the Uri to the adapter's removal, and tapping a thumbnail opens a
 * viewer over the whole list at that photo.
 */
package briverel.common.camerax

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.alibaba.vlayout.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.ui.activity.ImageActivity

class CameraxPhotoAdapter(val ctx: Context) : BaseAdapter<Uri>() {
    override fun bindData(holder: BaseViewHolder, position: Int, model: Uri) {
        val ivIcon = holder.getView<ImageView>(R.id.vIvIcon)
        val ivDel = holder.getView<ImageView>(R.id.vIvDel)
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image rather than from the full picture.
        val option: RequestOptions =
            RequestOptions()
                .dontAnimate()
                .transform(CenterCrop(), RoundedCorners(BaseUtils.getDimen(R.dimen.dp_10)))
        Glide.with(ivIcon.context)
            .load(model)
            .apply(option)
            .into(ivIcon)
        ivDel.click {
            notifyRemove(model)
        }
        // The start index comes from looking up the Uri rather than from the bound position, so if
        // two Uris are equal the viewer opens at the first match.
        ivIcon.click { ImageActivity.startUriImageActivity(ctx, ivIcon, data, data.indexOf(model)) }
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_camerax_photo
    override fun onItemClickListener(itemView: View, pos: Int, model: Uri) {}
}
