/*
 * Binds plain messages into a vlayout linear list, one item_message row per MessageEntity showing
 * title, content, date and an unread marker. Taps on the row's content layout are passed to the
 * itemClick lambda supplied by the caller.
 */
package com.briverel.message.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.message.MessageEntity
import com.briverel.message.R

class MessageAdapter(private val itemClick: (MessageEntity) -> Unit) : BaseAdapter<MessageEntity>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: MessageEntity?) {
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_message
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: MessageEntity?) {
        holder?.let {
            val vItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val vTitle = it.getView(R.id.vTitle) as TextView
            val vUnread = it.getView(R.id.vUnread) as TextView
            val vContent = it.getView(R.id.vContent) as TextView
            val vDate = it.getView(R.id.vDate) as TextView

            model?.let {
                vTitle.text = model.title
                vContent.text = model.content
                vDate.text = model.createTime

                // Only the exact string "0" counts as unread, and any other value, null included,
                // hides the marker. INVISIBLE keeps the marker's space, so rows stay aligned.
                if (model.isRead == "0")
                    vUnread.visibility = View.VISIBLE
                else
                    vUnread.visibility = View.INVISIBLE

                // Set on every bind so a recycled row hands back the entity it now displays.
                vItemContent.setOnClickListener {
                    itemClick(model)
                }
            }
        }
    }

}
