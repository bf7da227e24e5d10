/*
 * Binds the single header block of a post detail page from a PostModel. The header shows the
 * title, a source or category label, the author's nickname with a circular avatar, the view and
 * post counts, and the creation time. Tapping the avatar opens the user info screen for the post's
 * uid, with a null uid replaced by an empty string. Taps on the row itself are ignored. Unlike the
 * list adapters, this bindData does not call the superclass.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.PostModel
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.utils.GlideHelper

class PostDetHeaderAdapter(val act: AbsActivity) : BaseAdapter<PostModel>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_postdet_header
    override fun bindData(holder: BaseViewHolder, position: Int, model: PostModel) {
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        val mTvTypeName = holder.getView(R.id.mTvTypeName) as TextView
        val mTvNikeName = holder.getView(R.id.mTvNikeName) as TextView
        val mTvViews = holder.getView(R.id.mTvViews) as TextView
        val mTvPosts = holder.getView(R.id.mTvPosts) as TextView
        val mTvTime = holder.getView(R.id.mTvTime) as TextView
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        // The listener is set again on each bind, so it always opens the profile of the model
        // currently bound.
        mIvIcon.setOnClickListener {
            UserInfoAct.startAct(act, model.uid ?: "", 0)
        }
        mTvTitle.text = model.subject ?: ""

        // 优先显示来源，没有来源时显示分类名
        if (model.source.isNullOrEmpty()) {
            if (model.typeName.isNullOrEmpty()) {
                BaseUtils.setVisible(mTvTypeName, -1)
            } else {
                BaseUtils.setVisible(mTvTypeName, 1)
                mTvTypeName.text = model.typeName ?: ""
            }
        } else {
            BaseUtils.setVisible(mTvTypeName, 1)
            mTvTypeName.text = model.source ?: ""
        }

        mTvNikeName.text = model.nickname ?: ""
        GlideHelper.instance().loadCircle(mIvIcon, model.avatarUrl)
        // Counts above 99 show as "99+", so 100 becomes "99+" and 7 stays "7".
        if (null != model.views) {
            mTvViews.text = if (model.views!! > 99) "99+" else model.views.toString()
        }
        if (null != model.posts) {
            mTvPosts.text = if (model.posts!! > 99) "99+" else model.posts.toString()
        }
        mTvTime.text = model.createTime ?: ""
    }

    /**
     * Left empty so that tapping the header has no effect.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: PostModel?) {
    }
}
