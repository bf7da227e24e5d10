/*
 * Binds reply rows under a feedback. The section title shows on the first row only, and reply
 * content, name and time are copied from RepayEntity. The reply attachments go to AttachmentView
 * when there are any.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.RepayEntity
import briverel.common.widget.attach.AttachmentView

class FeedbackRepayAdapter(
    private val mContext: Context,
    private val itemClick: ((RepayEntity) -> Unit),
) : BaseAdapter<RepayEntity>() {


    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_feedback_repay
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: RepayEntity?) {
        holder?.let {

            val vTitle = it.getView<TextView>(R.id.vTitle)
            val vContent = it.getView<TextView>(R.id.vContent)
            val vRepayPerson = it.getView<TextView>(R.id.vRepayPerson)
            val vRepayDate = it.getView<TextView>(R.id.vRepayDate)
            val vAttachmentView = it.getView<AttachmentView>(R.id.vAttachmentView)
            model?.let {
                // Only position 0 shows the title, which gives one heading above the whole reply
                // list. Every other row sets GONE, so a reused first row loses it.
                if (position == 0){
                    vTitle.visibility = View.VISIBLE
                }else{
                    vTitle.visibility = View.GONE
                }
                vContent.text = it.replyContent

                vRepayPerson.text = it.replyName
                vRepayDate.text = it.replyTime
                // An empty or null list hides the attachment view.
                it.replyAttachs?.let { attachmentViewAttachs ->
                    if (attachmentViewAttachs.isNotEmpty()){
                        // VISIBLE is set again on every non-empty bind, because the same view may
                        // have been hidden while showing an earlier row without attachments.
                        vAttachmentView.visibility = View.VISIBLE
                        vAttachmentView.setAttachmentData(attachmentViewAttachs)
                    }else{
                        vAttachmentView.visibility = View.GONE
                    }
                } ?: run { vAttachmentView.visibility = View.GONE }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: RepayEntity?) {

    }

}
