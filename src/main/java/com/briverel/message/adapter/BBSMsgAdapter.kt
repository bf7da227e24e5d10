/*
 * Binds forum notification messages into a vlayout linear list, one item_msg_bbs row per
 * MessageEntity. bindData picks the header and middle line from the entity's type code, then fills
 * the date and a two-colour "nickname: message" line. Row taps go to the itemClick lambda given to
 * the constructor.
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

import briverel.common.utils.CommonUtils
import briverel.common.utils.SpanUtil

class BBSMsgAdapter(private val itemClick: (MessageEntity) -> Unit) : BaseAdapter<MessageEntity>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    /**
     * Left empty; taps reach the caller only through the listener that bindData sets on
     * vItemContent.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: MessageEntity?) {
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_msg_bbs
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: MessageEntity?) {
        holder?.let {
            val vItemContent = it.getView(R.id.vItemContent) as LinearLayout
            val vTitle = it.getView(R.id.vTitle) as TextView
            val vProblem = it.getView(R.id.vProblem) as TextView
            val vProblemTitle = it.getView(R.id.vProblemTitle) as TextView
            val vContent = it.getView(R.id.vContent) as TextView
            val vDate = it.getView(R.id.vDate) as TextView

            model?.let {
                // Type "11" shows the reply-notice header with the type name and subject, and "12"
                // hides vProblem and shows the user's own message after a coloured prefix. Any
                // other value leaves these three views untouched.
                if (it.type == "11") {
                    vTitle.text = "[回帖通知]"
                    vProblem.visibility = View.VISIBLE
                    vProblem.text = model.typeName
                    vProblemTitle.text = model.subject
                }else if(it.type=="12"){
                    vTitle.text = "[评论通知]"
                    vProblem.visibility = View.GONE
                    // Two sections with their own colours are appended and the result is set on
                    // vProblemTitle, so the prefix and the text can differ in colour.
                    SpanUtil.create()
                            .addForeColorSection("我:", CommonUtils.getColor(R.color.cl_005B4E))
                            .addForeColorSection("${model.myMessage}", CommonUtils.getColor(R.color.cl_1F2736))
                            .showIn(vProblemTitle)

                }
                vDate.text = model.createTime
                SpanUtil.create()
                        .addForeColorSection(model.nickname + ":", CommonUtils.getColor(R.color.cl_005B4E))
                        .addForeColorSection("${model.message}", CommonUtils.getColor(R.color.cl_1F2736))
                        .showIn(vContent)

                // A new listener replaces the old one on each bind, so a recycled row reports the
                // entity it currently shows.
                vItemContent.setOnClickListener {
                    itemClick(model)
                }
            }

        }

    }

}
