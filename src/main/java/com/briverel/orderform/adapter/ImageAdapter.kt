/*
 * Shows attachment thumbnails in a four-column vlayout grid and opens a full-screen viewer when
 * one is tapped. bindData first resets the video badge and background for each bind. It then loads
 * either the raw url with the badge shown (video mode) or a rounded thumbnail sized to a quarter
 * of the screen width, and shows the remark through toImageName when it is not blank. A tap opens
 * a video preview in video mode, otherwise ImageActivity with every item's url and name.
 * onCreateLayoutHelper supplies the grid spacing.
 */
package com.briverel.orderform.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R

import briverel.common.kotlin.toImageName
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.widget.image.PictureHelper

class ImageAdapter(
    val rv: RecyclerView,
    val act: AbsActivity? = null,
    val isVideo: Boolean = false
) :
    BaseAdapter<AttachModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_image
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val vIvVideo = holder.getView<ImageView>(R.id.vIvVideo)
        val mTvRemark = holder.getView<TextView>(R.id.mTvRemark)
        // Reset before the branch so a recycled holder does not keep the badge state set for an
        // earlier item.
        BaseUtils.setVisible(vIvVideo, -1)
        BaseUtils.setBgColor(mIvIcon, R.color.transparent)

        if (isVideo) {
            BaseUtils.setVisible(vIvVideo, 1)
            GlideHelper.instance().load(mIvIcon, model.url)
        } else {
            // Passes a quarter of the screen width as both dimensions, matching one column of the
            // four-column grid.
            GlideUtils.loadCorners(
                mIvIcon,
                GlideHelper.instance()
                    .changeUrl(model.url, ScreenUtils.getWidth() / 4, ScreenUtils.getWidth() / 4),
                BaseUtils.getDimen(R.dimen.dp_1)
            )
        }

        if (model.remark.isNullOrEmpty()) {
            BaseUtils.setVisible(mTvRemark, -1)
        } else {
            BaseUtils.setVisible(mTvRemark, 1)
            mTvRemark.text = model.remark.toImageName()
        }

        mIvIcon.setOnClickListener {
            if (isVideo) {
                // act is nullable and cast as such, so a preview may be requested with no Activity
                // when none was passed in.
                PictureHelper.instance().PreviewingVideo2(act as Activity?, model.url)
            } else {
                // Both lists are mapped from datas in the same order and names fall back to "", so
                // the two lists stay the same length and position selects the same item in each.
                ImageActivity.startImageActivity(rv.context, mIvIcon, datas.map { it.url },
                    datas.map { it.remark.toImageName() ?: "" }, position)
            }
        }

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = GridLayoutHelper(4)
        // Margins are left, top and right dp_12 with no bottom margin.
        layoutHelper.setMargin(
            CommonUtils.getDimen(R.dimen.dp_12).toInt(), CommonUtils.getDimen(R.dimen.dp_12).toInt()
            , CommonUtils.getDimen(R.dimen.dp_12).toInt()
            , 0
        )
        // Without auto expand, a short last row keeps its items at single-column width.
        layoutHelper.setAutoExpand(false)
        layoutHelper.setHGap(CommonUtils.getDimen(R.dimen.dp_4).toInt())
        layoutHelper.setVGap(CommonUtils.getDimen(R.dimen.dp_4).toInt())
        return layoutHelper
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {

    }

}
