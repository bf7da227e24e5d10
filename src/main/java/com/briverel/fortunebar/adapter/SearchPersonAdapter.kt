/*
 * Shows user search results as a five-column grid of round avatars with nicknames, and tapping a
 * cell opens that user's profile through UserInfoAct.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.UserRecordsModel
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.utils.GlideHelper

class SearchPersonAdapter(val act :AbsActivity) : BaseAdapter<UserRecordsModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_search_person
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: UserRecordsModel) {

        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView

        GlideHelper.instance().loadCircle(mIvIcon, model.avatarUrl)
        // A null nickname shows as empty text, so a recycled cell doesn't keep an old name.
        mTvTitle.text = model.nickname?:""
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: UserRecordsModel) {
        //查看用户
        UserInfoAct.startAct(act, model.uid ?: "", 0)
    }

    /**
     * Each user is one grid cell, five per row, with dp_28 between columns and dp_12 on the left
     * and right.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper =  GridLayoutHelper(5)
        //设置item间的间距
        helper.hGap = BaseUtils.getDimen(R.dimen.dp_28)
        //设置离父view的距离
        helper.setMarginLeft(BaseUtils.getDimen(R.dimen.dp_12))
        helper.setMarginRight(BaseUtils.getDimen(R.dimen.dp_12))
        // With this off, a last row with fewer than five users is not stretched to fill the width.
        helper.isAutoExpand = false
        return helper
    }
}
