/*
 * Binds feedback list rows. The title label comes from feedBackType, and date and content are
 * copied from the entity. A reply count label is built, and a click on the row container passes
 * the entity to itemClick.
 */
package com.briverel.my.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.FeedbackEntity

class FeedbackAdapter(
    private val mContext: Context,
    private val itemClick: ((FeedbackEntity) -> Unit),
) : BaseAdapter<FeedbackEntity>() {


    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_feedback
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: FeedbackEntity?) {
        holder?.let {

            val vItemContent = it.getView<LinearLayout>(R.id.vItemContent)
            val vTitle = it.getView<TextView>(R.id.vTitle)
            val vDate = it.getView<TextView>(R.id.vDate)
            val vContent = it.getView<TextView>(R.id.vContent)
            val vReply = it.getView<TextView>(R.id.vReply)
            model?.let { entity ->
                if (entity.feedBackType == "1"){
                    vTitle.text = "[优化建议]"
                }else{
                    vTitle.text = "[问题反馈]"
                }
                vDate.text = entity.feedBackTime

                vContent.text = entity.feedBackContent

                // The count is appended to the fixed prefix, so a replyNum of 3 shows as 回复3.
                vReply.text = "回复${entity.replyNum}"
                vItemContent.setOnClickListener {
                    itemClick.invoke(entity)
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: FeedbackEntity?) {

    }

}
