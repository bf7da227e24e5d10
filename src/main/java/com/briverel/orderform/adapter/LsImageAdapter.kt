/*
 * Lays attachment images in a four-column vlayout grid and sets the RecyclerView height by hand so
 * that it fits the rows. notifyData clears the list, then either adds one blank AttachModel when
 * there is nothing to show, or resizes rv and passes the list to notifyItems. bindData gives each
 * icon and mIvFlag the cell height wh, and shows mIvFlag instead of the icon when an item has no
 * url. Tapping an icon opens ImageActivity on every item's url.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.orderform.R

import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper

class LsImageAdapter(val rv: RecyclerView) : BaseAdapter<AttachModel>() {

    /**
     * Cell height is a quarter of the screen width less dp_12, computed once on first use.
     */
    val wh: Int by lazy {
        ScreenUtils.getScreenWidth() / 4 - CommonUtils.getDimen(R.dimen.dp_12)
    }

    fun notifyData(datas: List<AttachModel>?) {
        clear()

        val s = datas?.size ?: 0

        // Empty or null input leaves rv at whatever height an earlier call set.
        if (s == 0) {
            add(AttachModel())
            notifyDataSetChanged()
        } else {

            // Height of the grid: full rows of four plus the gaps between rows
            val isM = s % 4
            // Row count rounds s/4 up, and gaps number one less than the rows. For example, s = 5
            // gives isM = 1 and 2 rows, so height = 2·wh + 1·dp_4. s = 4 gives 1 row and no gap.
            val height =
                wh * (s / 4 + if (isM == 0) 0 else 1) + (s / 4 + (if (isM == 0) 0 else 1) - 1) * CommonUtils.getDimen(
                    R.dimen.dp_4
                )
            val lp: ViewGroup.LayoutParams = rv.layoutParams
            lp.height = height
            rv.layoutParams = lp

            notifyItems(datas)
        }

    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_image
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
        val mIvFlag = holder.getView<ImageView>(R.id.mIvFlag)

        val lp: ViewGroup.LayoutParams = mIvIcon.layoutParams
        lp.height = wh

        mIvIcon.layoutParams = lp
        mIvFlag.layoutParams = lp

        // The blank placeholder added by notifyData for an empty list has no url, so it shows
        // mIvFlag instead of the icon.
        if (model.url.isNullOrEmpty()) {
            BaseUtils.setVisible(mIvIcon, -1)
            BaseUtils.setVisible(mIvFlag, 1)
        } else {
            BaseUtils.setVisible(mIvIcon, 1)
            BaseUtils.setVisible(mIvFlag, -1)
        }

        GlideHelper.instance().load(mIvIcon, model.url)

        mIvIcon.setOnClickListener {
            // Passes every item's url, so position indexes the tapped item in that list.
            ImageActivity.startImageActivity(rv.context, mIvIcon, datas.map { it.url }, position)
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setMargin(
            CommonUtils.getDimen(R.dimen.dp_12).toInt(), 0
            , CommonUtils.getDimen(R.dimen.dp_12)
                .toInt(), 0
        )
        layoutHelper.setAutoExpand(false)
        layoutHelper.setHGap(CommonUtils.getDimen(R.dimen.dp_4).toInt())
        layoutHelper.setVGap(CommonUtils.getDimen(R.dimen.dp_4).toInt())
        return layoutHelper
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {
    }

}
