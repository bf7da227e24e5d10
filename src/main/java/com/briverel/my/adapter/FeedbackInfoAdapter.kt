/*
 * Binds the detail card of one feedback. The title comes from feedBackType, and date and content
 * are copied from the entity. The attachment list is handed to AttachmentView when present.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.FeedbackEntity
import briverel.common.widget.attach.AttachmentView

class FeedbackInfoAdapter(
    private val mContext: Context,
    private val itemClick: ((FeedbackEntity) -> Unit),
) : BaseAdapter<FeedbackEntity>() {


    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_feedback_info
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: FeedbackEntity?) {
        holder?.let {

            val vTitle = it.getView<TextView>(R.id.vTitle)
            val vDate = it.getView<TextView>(R.id.vDate)
            val vContent = it.getView<TextView>(R.id.vContent)
            val vAttachmentView = it.getView<AttachmentView>(R.id.vAttachmentView)
            model?.let {
                // As in the list rows, only "1" maps to the suggestion label, and every other
                // value maps to the problem label.
                if (it.feedBackType == "1"){
                    vTitle.text = "[优化建议]"
                }else{
                    vTitle.text = "[问题反馈]"
                }
                vDate.text = it.feedBackTime

                vContent.text = it.feedBackContent

                // A null list skips the call, so the attachment view keeps whatever it showed
                // before. An empty list is still passed on.
                it.feedBackAttachs?.let { attachmentViewAttachs ->

                    vAttachmentView.setAttachmentData(attachmentViewAttachs)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: FeedbackEntity?) {

    }

}
