/*
 * Binds each FortuneBarModel to an adapter_water row with its subject and creation time, and
 * switches which views are shown depending on whether the post has an image. BaselineAdapter's own
 * bindData runs first, and a tap opens PostDetAct for the post's tid.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.FortuneBarModel
import com.briverel.fortunebar.ui.detail.PostDetAct

import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.utils.GlideHelper

class WaterAdapter(val act: AbsActivity) : BaselineAdapter<FortuneBarModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_water

    override fun bindData(holder: BaseViewHolder, position: Int, model: FortuneBarModel) {
        // Runs the base binding before the row's own views are set; dropping this call skips
        // whatever BaselineAdapter binds for every row.
        super.bindData(holder, position, model)
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mTvTime2 = holder.getView(R.id.mTvTime2) as TextView
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        mTvTitle.text = model.subject ?: ""
        mTvTime.text = "发布时间: ${model.createTime}"
        // There are two time labels. Without imageUrl, the icon and mTvTime2 get setVisible -1 and
        // mTvTime gets 1; with an image, it is the reverse, so one time label is enabled per row.
        // createTime is interpolated with no fallback, so a null prints as "null".
        if (model.imageUrl.isNullOrEmpty()) {
            BaseUtils.setVisible(mIvIcon, -1)
            BaseUtils.setVisible(mTvTime, 1)
            BaseUtils.setVisible(mTvTime2, -1)
            mTvTime.text = "发布时间: ${model.createTime}"
        } else {
            BaseUtils.setVisible(mIvIcon, 1)
            BaseUtils.setVisible(mTvTime, -1)
            BaseUtils.setVisible(mTvTime2, 1)
            mTvTime2.text = "发布时间: ${model.createTime}"
            GlideHelper.instance().load(mIvIcon, model.imageUrl)
        }

    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: FortuneBarModel) {
        // A null tid is passed as an empty string.
        PostDetAct.startAct(act,model.tid ?: "")
    }
}
