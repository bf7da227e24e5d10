/*
 * Fills the summary header row from a SupFriendEntity: total credit, plus labelled counts of
 * invited new users and their completed first orders.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.SupFriendEntity

class FriendListTopAdapter : BaseAdapter<SupFriendEntity>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_friend_list_top
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: SupFriendEntity) {
        val giftAll = holder.getView(R.id.vTvGift) as TextView
        val inviteAll = holder.getView(R.id.vTvInvite) as TextView
        val finishAll = holder.getView(R.id.vTvFinish) as TextView

        // Missing values render as zero: a null creditTotal shows "0", and a null count shows its
        // label followed by 0.
        giftAll.text = model.creditTotal ?: "0"
        inviteAll.text = "邀请新用户：" + (model.inviteNum ?: 0)
        finishAll.text = "新用户完成首单数：" + (model.orderNum ?: 0)

    }

    override fun onItemClickListener(itemView: View, pos: Int, model: SupFriendEntity ) {}

}
