package com.briverel.message.adapter

import android.app.Activity
import android.view.View

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.message.R
import com.briverel.message.SupMessageEntity

import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.guide.GuideManager
import briverel.common.widget.item.CommonItemLayout

/**
 * Adapter for the top-level message categories. mContext is used only to show guide overlays in
 * showGuideView.
 */
class SupMsgAdapter(private val mContext: Activity, private val itemClick: (SupMessageEntity) -> Unit) : BaseAdapter<SupMessageEntity>() {

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: SupMessageEntity?) {
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_message_sup
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: SupMessageEntity?) {
        holder?.let { vh ->
            val vItemContent = vh.getView(R.id.vItemContent) as CommonItemLayout

            model?.let {
                // Each known messageType picks an icon. Any other value makes no setDrawable call.
                when (it.messageType) {
                    "SystemMsg" -> vItemContent.setDrawable(CommonUtils.getDrawable(R.drawable.ic_msg_system))
                    "ReserveMsg" -> vItemContent.setDrawable(CommonUtils.getDrawable(R.drawable.ic_msg_appoint))
                    "PostMsg" -> vItemContent.setDrawable(CommonUtils.getDrawable(R.drawable.ic_msg_bbs))
                    "OrderMsg" -> vItemContent.setDrawable(CommonUtils.getDrawable(R.drawable.ic_msg_order))
                    "BackWorkMsg" -> vItemContent.setDrawable(CommonUtils.getDrawable(R.drawable.ic_msg_help))
                }
                vItemContent.setTextTitle(it.messageName)
                vItemContent.setNumber(it.notReadNum)
                // The preview is "[title]content", and each part is added only when
                // StringUtils.isValue accepts it. For example, title "A" and content "B" give
                // "[A]B". Only content "B" gives "B". If neither passes, the text is empty.
                val sb = StringBuilder()
                if (StringUtils.isValue(it.title)) {
                    sb.append("[")
                    sb.append(it.title)
                    sb.append("]")
                }

                if (StringUtils.isValue(it.content)) {
                    sb.append(it.content)
                }

                vItemContent.setTextContent(sb.toString())
                vItemContent.setTextDate(it.createTime)

                vItemContent.setOnClickListener {
                    itemClick(model)
                }
            }
        }
    }

    /**
     * msg must match exactly. A null msg equals neither string, so no guide is shown.
     */
    private fun showGuideView(position: Int, msg: String? = null,view: View) {
        if (msg.equals("内勤小助手")) {
            // Positions 0 to 2 use guide id 4, and later positions use id 5.
            if (position < 3) {
                // Each guide is built and shown only while isNeverShowed returns true for its id.
                if (GuideManager.isNeverShowed(mContext, 4)) {
                    GuideManager(mContext, 4)
                            .addView(view,1)
                            .show()
                }
            } else {
                if (GuideManager.isNeverShowed(mContext, 5)) {
                    GuideManager(mContext, 5)
                            .addView(view,1)
                            .show()
                }
            }
        } else if (msg.equals("订单通知")) {
            if (GuideManager.isNeverShowed(mContext, 3)) {
                GuideManager(mContext, 3)
                        .addView(view,1)
                        .show()
            }
        }
    }
}
