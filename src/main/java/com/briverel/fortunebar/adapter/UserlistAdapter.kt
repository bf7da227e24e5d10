/*
 * Binds each UserRecordsModel to an adapter_user_list row with a circular avatar, the nickname and
 * the signature. A tap opens UserInfoAct for that record's uid, with 0 as the last argument, using
 * the constructor's activity.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.UserRecordsModel
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.utils.GlideHelper

/**
 * 用户列表
 */
class UserlistAdapter(val act: AbsActivity) : BaseAdapter<UserRecordsModel>(){

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_user_list

    override fun bindData(holder: BaseViewHolder, position: Int, model: UserRecordsModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvName = holder.getView(R.id.mTvName) as TextView
        val mTvSign = holder.getView(R.id.mTvSign) as TextView
        GlideHelper.instance().loadCircle(mIvIcon, model.avatarUrl)
        mTvName.text = model.nickname ?: ""
        // A null or empty signature shows "暂无签名" without the "签名: " prefix that a real signature
        // gets.
        mTvSign.text = if (model.signature.isNullOrEmpty()) "暂无签名" else "签名: ${model.signature}"
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: UserRecordsModel) {
        // A null uid is sent as an empty string rather than skipping the launch.
        UserInfoAct.startAct(act,model.uid?:"", 0)
    }
}
