/*
 * Shows headline items as rows with a title and a publish-time label, and keeps the icon view
 * hidden on every row. Tapping a row picks the destination from the item's type: type 1 opens the
 * web view screen with the item's url and title. Every other type, including null, opens the post
 * detail screen for the item's tid. The activity passed to the constructor is the launch context
 * for both screens.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.HeaderlinelistModel
import com.briverel.fortunebar.ui.detail.PostDetAct

import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class HeaderlineAdapter(val act: AbsActivity) : BaselineAdapter<HeaderlinelistModel>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_water
    override fun bindData(holder: BaseViewHolder, position: Int, model: HeaderlinelistModel) {
        super.bindData(holder, position, model)
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        mTvTitle.text = model.title ?: ""
        mTvTime.text = "发布时间: ${model.createTime}"
        // The -1 flag hides the icon on every row, whatever the model holds.
        BaseUtils.setVisible(mIvIcon, -1)
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: HeaderlinelistModel) {
        // The tid falls back to an empty string when it is null.
        when (model.type) {
            1 -> {
                WebViewAct.startAct(act, WebParam().apply {
                    this.url = model.url
                    this.title = model.title
                })
            }
            else -> PostDetAct.startAct(act, model.tid ?: "")
        }
    }
}
