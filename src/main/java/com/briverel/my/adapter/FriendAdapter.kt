/*
 * Binds each FriendEntity to one item_friend row: avatar, a main name taken from a remark field or
 * the nickname, labelled register-time and order-count lines, a level icon, diamond count, tags
 * and signature. enterType picks the remark field, inviterRemark for 0 and trackerRemark
 * otherwise. Row taps reach itemClick through a listener set in bindData. Every optional view has
 * its visibility set on both branches, so a recycled row never keeps the previous friend's state.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.FriendEntity
import com.briverel.my.utils.PinYinUtils

import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.textview.TextSpan

class FriendAdapter(val enterType: Int = 0, private val itemClick: (FriendEntity) -> Unit) : BaseAdapter<FriendEntity>() {

    /**
     * Level N from bindData shows entry N-1. Levels 1 to 4 get their own icons, levels 5 to 9
     * reuse ic_level01, and any value outside 1..9 leaves the icon empty.
     */
    private val mLevelDrawable = mutableListOf(
        R.drawable.ic_level01,
        R.drawable.ic_level02,
        R.drawable.ic_level03,
        R.drawable.ic_level04,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01,
        R.drawable.ic_level01
    )

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_friend
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: FriendEntity?) {
        if (holder == null) return
        val content = holder.getView(R.id.vItemContent) as LinearLayout
        val word = holder.getView(R.id.vWord) as TextView
        val header = holder.getView(R.id.vHeader) as ImageView
        val username = holder.getView(R.id.vUsername) as TextView
        val level = holder.getView(R.id.vLevel) as ImageView
        val userSign = holder.getView(R.id.vUserSign) as TextView//个人签名
        val integral = holder.getView(R.id.vIntegral) as TextView
        val skilled = holder.getView(R.id.vSkilled) as TextView
        val active = holder.getView(R.id.vActive) as TextView
        val tag = holder.getView(R.id.vIvTag) as ImageView
        val nickname = holder.getView(R.id.nickname) as TextView
        val registerTime = holder.getView(R.id.registerTime) as TextView
        val orderNumber = holder.getView(R.id.orderNumber) as TextView
        // A null model skips all binding, so a recycled row keeps whatever it last showed.
        model?.let {
            GlideHelper.instance().load(header, it.avatarUrl)
            // With a non-empty remark, the remark becomes the main name and the nickname moves to
            // the secondary line with its label coloured. With no remark, the nickname is the main
            // name and the secondary line is switched off with setVisible(-1).
            if (enterType == 0) {
                if (it.inviterRemark.isNullOrEmpty()) {
                    username.text = it.nickname
                    BaseUtils.setVisible(nickname, -1)
                } else {
                    username.text = it.inviterRemark
                    BaseUtils.setVisible(nickname, 1)
                    val content = "昵称：${it.nickname}"
                    TextSpan(nickname, content).setTextSpanColor("昵称", R.color.cl_7B8290).text()
                }
            } else {
                if (it.trackerRemark.isNullOrEmpty()) {
                    username.text = it.nickname
                    BaseUtils.setVisible(nickname, -1)
                } else {
                    username.text = it.trackerRemark
                    BaseUtils.setVisible(nickname, 1)
                    val content = "昵称：${it.nickname}"
                    TextSpan(nickname, content).setTextSpanColor("昵称", R.color.cl_7B8290).text()
                }
            }
            val contentTime = "注册时间：${it.registerTime ?: ""}"
            TextSpan(registerTime, contentTime).setTextSpanColor("注册时间：", R.color.cl_7B8290).text()
            // Null counts fall back to an empty string, so the label still shows. For example,
            // orderFinished 5 and thisMonthOrderFinished null give "已完成/本月：5/".
            val orderNumberTime = "已完成/本月：${it.orderFinished ?: ""}/${it.thisMonthOrderFinished ?: ""}"
            TextSpan(orderNumber, orderNumberTime).setTextSpanColor("已完成/本月：", R.color.cl_7B8290).text()
            // The icon is cleared first, so an invalid level on a recycled row shows nothing
            // instead of the old icon. For example, "3" gives index 2 (ic_level03), while "0" or
            // "12" leave the icon empty.
            level.setImageDrawable(null)
            if (StringUtils.isValue(it.level)) {
                it.level?.toInt()?.run {
                    if (this > 0 && this <= mLevelDrawable.size) {
                        level.setImageResource(mLevelDrawable[this - 1])
                    }
                }
            }
            integral.text = it.diamondLast//获取钻石数
            if (it.orderTag.isNullOrEmpty()) {//标签
                BaseUtils.setVisible(skilled, -1)
            } else {
                BaseUtils.setVisible(skilled, 1)
                skilled.text = it.orderTag
            }
            active.text = it.postTag
            if (it.signature.isNullOrEmpty()) {
                BaseUtils.setVisible(userSign, -1)
            } else {
                BaseUtils.setVisible(userSign, 1)
                userSign.text = it.signature
            }
            word.visibility = View.GONE
            // The lambda captures the entity bound here, so each rebind replaces it and a tap
            // reports the friend currently shown.
            content.setOnClickListener { _ ->
                this.itemClick.invoke(it)
            }
            val firstOrderTag = it.firstOrderTag
            // Only firstOrderTag == 1 turns the tag image on; null or any other value turns it
            // off.
            when (firstOrderTag) {
                1 -> {
                    BaseUtils.setVisible(tag, 1)
                }
                else -> {
                    BaseUtils.setVisible(tag, -1)
                }
            }
        }
    }

    /**
     * Left empty, because row clicks go through the vItemContent listener set in bindData.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: FriendEntity?){

    }

    /**
     * Lowercases the first character of the pinyin result and returns "#" when
     * CommonUtils.isNumber accepts it. substring(0, 1) throws if the pinyin result is empty.
     */
    private fun getPinyinContent(content: String): String {
        var txt = PinYinUtils.getPinyin(content).substring(0, 1)
        txt = txt.toLowerCase()
        if (CommonUtils.isNumber(txt)) return "#"
        return txt
    }
}
