/*
 * Shows one empty-state row with a link. It prompts the user to upload service pictures (type 0)
 * or to fill in basic info (type 1), and opens the matching screen for the given id. hide and show
 * empty or refill the single placeholder item. isHide controls the link.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.ui.infoentry.InfoEntryEditAct

import briverel.common.helper.router.RouterHelper

class DetailNoDataAdapter(
    val act: AbsActivity,
    val type: Int = 0,  // 0 暂未上传服务图片  1 暂未填写基础信息
    val id: String = ""
) : BaseAdapter<Int>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_detail_nodata
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: Int) {
        val mIvIocn = holder.getView<ImageView>(R.id.mIvIocn)
        val mTvPrompt = holder.getView<TextView>(R.id.mTvPrompt)
        val mTvEnter = holder.getView<TextView>(R.id.mTvEnter)
        // Type 0 keeps the icon and texts from the layout, and only type 1 overrides them.
        if (type == 1) {
            mIvIocn.setImageResource(R.drawable.info_entry)
            mTvPrompt.text = "暂未填写基础信息"
            mTvEnter.text = "基础信息"
        }
        // isHide defaults to true, so the link stays hidden until it is set to false and the row
        // is rebound.
        if (isHide) {
            BaseUtils.setVisible(mTvEnter, -1)
        } else {
            BaseUtils.setVisible(mTvEnter, 1)
        }
        // Any type other than 0 or 1 makes the click do nothing.
        mTvEnter.setOnClickListener {
            if (type == 0) {
                RouterHelper.buildPipServicePicture(act, id)
            } else if (type == 1) {
                InfoEntryEditAct.startAct(act, 0, id)
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: Int?) {

    }

    fun hide() {
        clear()
        notifyDataSetChanged()
    }

    /**
     * Adds the placeholder only when the list is empty, so repeated calls never create a second
     * row.
     */
    fun show() {
        if (datas.size == 0) {
            add(1)
            notifyDataSetChanged()
        }
    }

    var serviceType = 1
    var isHide = true


}
