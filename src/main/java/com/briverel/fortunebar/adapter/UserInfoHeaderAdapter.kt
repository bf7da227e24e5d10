/*
 * Renders the profile header for one UserInfoModel: avatar, display name, level badge,
 * registration and order counts, signature and order tag. The display name prefers a remark over
 * the nickname, and enterTyppe decides whether inviterRemark or trackerRemark is consulted.
 * Tapping the remark label opens an InputReasonDialog prefilled with inviterRemark and passes the
 * confirmed text to the callback registered through setRemarkClick. The scan entry opens
 * UserInfoAct for the constructor's id, with 1 as the last argument.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.UserInfoModel
import com.briverel.fortunebar.ui.userinfo.UserInfoAct

import briverel.common.utils.GlideHelper
import briverel.common.widget.common.ItemEnterLayout
import briverel.common.widget.dialog.InputReasonDialog

/**
 * Description : 个人信息Header
 *   enterTyppe： 0--普通进入； 1--二维码进入
 */
class UserInfoHeaderAdapter(val act: AbsActivity, val id: String?, val enterTyppe:Int) :
    BaseAdapter<UserInfoModel>() {

    /**
     * Stays null until setRemarkClick is called; the dialog's confirm uses a safe call, so text
     * confirmed before a callback is set is simply dropped.
     */
    private var onclick: ((remark: String) -> Unit)? = null
    fun setRemarkClick(onclick: ((remark: String) -> Unit)) {
        this.onclick = onclick
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_user_info_header

    override fun bindData(holder: BaseViewHolder, position: Int, model: UserInfoModel?) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvNickname = holder.getView(R.id.mTvNickname) as TextView
        val mTvPostTag = holder.getView(R.id.mTvPostTag) as TextView
        val mTvDiamondLast = holder.getView(R.id.mTvDiamondLast) as TextView
        val mTvOrderTag = holder.getView(R.id.mTvOrderTag) as TextView
        val mTvSignature = holder.getView(R.id.mTvSignature) as TextView
        val mlayScan = holder.getView(R.id.mlayScan) as ItemEnterLayout
        val mIvLevel = holder.getView(R.id.mIvLevel) as ImageView
        val mTvNickname1 = holder.getView(R.id.mTvNickname1) as TextView
        val registerTime = holder.getView(R.id.registerTime) as TextView
        val orderNum = holder.getView(R.id.orderNum) as TextView
        val vTvSetRemark = holder.getView(R.id.vTvSetRemark) as TextView

        // Every view that reads the model is set inside this block, so a null model leaves those
        // views unchanged, while the scan click below is still wired.
        model?.let {
            // The dialog always prefills from inviterRemark, whichever remark enterTyppe selects
            // for the displayed name.
            vTvSetRemark.RxClick { _ ->
                InputReasonDialog(act)
                    .setTitle("填写备注")
                    .setHint("请输入")
                    .setContent(it.inviterRemark ?: "")
                    .setMaxLength(0)
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener { str ->
                        onclick?.invoke(str)
                    }
                    .show()
            }

            // Any value other than 0 takes the else branch, not only 1. With enterTyppe 0 and
            // inviterRemark "VIP", the title shows "VIP" and mTvNickname1 gets setVisible 1 plus
            // "昵称: " and the nickname. With an empty remark, the title shows the nickname and
            // mTvNickname1 gets -1.
            when (enterTyppe) {
                0 -> {
                    if (it.inviterRemark.isNullOrEmpty()) {
                        mTvNickname.text = it.nickname ?: ""
                        BaseUtils.setVisible(mTvNickname1, -1)
                    }else{
                        mTvNickname.text = it.inviterRemark ?: ""
                        BaseUtils.setVisible(mTvNickname1, 1)
                        mTvNickname1.text = "昵称: ${it.nickname ?: ""}"
                    }
                }

                else -> {
                    if (it.trackerRemark.isNullOrEmpty()) {
                        mTvNickname.text = it.nickname ?: ""
                        BaseUtils.setVisible(mTvNickname1, -1)
                    }else{
                        mTvNickname.text = it.trackerRemark ?: ""
                        BaseUtils.setVisible(mTvNickname1, 1)
                        mTvNickname1.text = "昵称: ${it.nickname ?: ""}"
                    }
                }
            }
            registerTime.text = "注册时间：${it.registerTime ?: ""}"
            // Missing counts become empty strings: 5 finished with a null monthly count renders
            // "已完成/本月：5/".
            orderNum.text = "已完成/本月：${it.orderFinished ?: ""}/${it.thisMonthOrderFinished ?: ""}"

            // level is 1-based, so level 3 reads index 2 (ic_level03). Zero, negative values or
            // values above the list size leave whatever image mIvLevel already had.
            it.level?.let {
                if (it > 0 && it <= mLevelDrawable.size) {
                    mIvLevel.setImageResource(mLevelDrawable[it - 1])
                }
            }

            GlideHelper.instance().loadCircle(mIvIcon, it.avatarUrl)
            mTvPostTag.text = it.postTag ?: ""
            mTvDiamondLast.text = it.diamondLast ?: ""
            mTvSignature.text =
                if (it.signature.isNullOrEmpty()) "签名: 暂无签名" else "签名: ${it.signature}"
            if (it.orderTag.isNullOrEmpty()) {
                BaseUtils.setVisible(mTvOrderTag, -1)
            } else {
                BaseUtils.setVisible(mTvOrderTag, 1)
                mTvOrderTag.text = it.orderTag ?: ""
            }
        }

        // This is set outside the null check, so the entry works even without a model, and it
        // forwards the constructor id, which may be null.
        mlayScan.setOnClickListener {
            UserInfoAct.startAct(act, id, 1)
        }

    }

    /**
     * Taps on the header row itself do nothing.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: UserInfoModel?) {
    }

    /**
     * Built once on first access; its nine entries set the upper bound of the level check in
     * bindData.
     */
    private val mLevelDrawable by lazy {
        mutableListOf<Int>(
            R.drawable.ic_level01, R.drawable.ic_level02, R.drawable.ic_level03,
            R.drawable.ic_level04, R.drawable.ic_level01, R.drawable.ic_level01,
            R.drawable.ic_level01, R.drawable.ic_level01, R.drawable.ic_level01
        )
    }

}
