/*
 * Renders a post body as a list of message pieces. A messageType of 0 shows the piece as text, and
 * any other type loads its message as an image URL. The footer and divider are shown only under
 * the last piece. Tapping an image of type 1 opens the image viewer over every non-empty type-1
 * message in the list, starting at the tapped one.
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
import com.briverel.fortunebar.model.MessageInfoModel

import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper

class PostDetailAdapter(val act: AbsActivity) : BaseAdapter<MessageInfoModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_post_detail

    override fun bindData(holder: BaseViewHolder, position: Int, model: MessageInfoModel) {

        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvContent = holder.getView(R.id.mTvContent) as TextView
        val mBottom = holder.getView<View>(R.id.mBottom)
        val divider = holder.getView<View>(R.id.divider)

        mIvIcon.setOnClickListener {
            if (model.messageType == 1) {
                // The gallery is built from the current data at tap time. indexOf finds the first
                // matching URL, so for images [a, b, a] tapping the third one opens at index 0.
                val list =
                        datas.filter { it.messageType == 1 && !it.message.isNullOrEmpty() }.map { it.message }
                ImageActivity.startImageActivity(act, mIvIcon, list, list.indexOf(model.message))
            }

        }
        // Every non-zero type is drawn as an image, but only type 1 reacts to a tap.
        if (model.messageType != 0) {
            BaseUtils.setVisible(mIvIcon, 1)
            BaseUtils.setVisible(mTvContent, -1)
            GlideHelper.instance().loadScale(mIvIcon, model.message, -1)
        } else {
            BaseUtils.setVisible(mIvIcon, -1)
            BaseUtils.setVisible(mTvContent, 1)
            // Literal backslash-n pairs in the stored text become real line breaks.
            mTvContent.text = model.message?.replace("\\n", "\n") ?: ""
        }

        //最后一条
        if (position == datas.size - 1) {
            BaseUtils.setVisible(mBottom, 1)
            BaseUtils.setVisible(divider, 1)
        } else {
            BaseUtils.setVisible(divider, -1)
            BaseUtils.setVisible(mBottom, -1)
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: MessageInfoModel) {

    }
}
