/*
 * Binds one row of the post list, showing a subject, a message preview with an optional thumbnail,
 * the author, and view, reply and like counts. The base adapter binds its part first. Tapping the
 * avatar opens the author's profile, and tapping the row opens the post detail by its tid.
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
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.utils.GlideHelper

class FortunebarAdapter constructor(val act: AbsActivity)
    : BaseFortuneBarAdapter<FortuneBarModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_fortune_bar

    override fun bindData(holder: BaseViewHolder, position: Int, model: FortuneBarModel) {
        // The parent class binds its shared parts before this class fills its own views.
        super.bindData(holder, position, model)

        val mTvSubject = holder.getView(R.id.mTvSubject) as TextView
        val mTvMessage = holder.getView(R.id.mTvMessage) as TextView
        val mIvMsgImg = holder.getView(R.id.mIvMsgImg) as ImageView
        val mIvAvatar = holder.getView(R.id.mIvAvatar) as ImageView
        val mTvNickname = holder.getView(R.id.mTvNickname) as TextView
        val mTvViews = holder.getView(R.id.mTvViews) as TextView
        val mTvPosts = holder.getView(R.id.mTvPosts) as TextView
        val mTvLands = holder.getView(R.id.mTvLands) as TextView

        mIvAvatar.setOnClickListener {
            UserInfoAct.startAct(act, model.uid ?: "", 0)
        }

        model.subject?.apply { mTvSubject.text = this }
        // Turns literal backslash-n sequences in the message into real line breaks.
        model.message?.apply { mTvMessage.text = this.replace("\\n","\n") }
        model.nickname?.apply { mTvNickname.text = this }
        // Counts above 99 show as "99+". A null count leaves the view's current text unchanged.
        model.views?.apply { mTvViews.text = if (this > 99) "99+" else this.toString() }
        model.posts?.apply { mTvPosts.text = if (this > 99) "99+" else this.toString() }
        model.lauds?.apply { mTvLands.text = if (this > 99) "99+" else this.toString() }

        // The preview gets 2 lines without a thumbnail and 3 lines when one sits beside it.
        if (model.imageUrl.isNullOrEmpty()) {
            mTvMessage.maxLines = 2
            BaseUtils.setVisible(mIvMsgImg, -1)
        } else {
            mTvMessage.maxLines = 3
            BaseUtils.setVisible(mIvMsgImg, 1)
            // The image is requested at twice the dp_116 by dp_70 size.
            GlideHelper.instance().loadOss(
                mIvMsgImg, model.imageUrl,
                BaseUtils.getDimen(R.dimen.dp_116) * 2, BaseUtils.getDimen(R.dimen.dp_70) * 2
            )
        }

        GlideHelper.instance().loadCircle(mIvAvatar, model.avatarUrl)
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: FortuneBarModel) {
        // A null tid is passed on as an empty string.
        PostDetAct.startAct(act, model.tid ?: "")
    }
}
