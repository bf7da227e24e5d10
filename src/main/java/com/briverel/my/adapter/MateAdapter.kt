/*
 * Binds MateEntity rows in item_mate. For each row it loads the avatar through GlideHelper, shows
 * the mobile number, and shows vTag only for managers. It also builds a two-colour name line from
 * getShowName, followed by an optional bracketed remark. onCreateLayoutHelper supplies a vlayout
 * LinearLayoutHelper so the adapter can be placed in a vlayout container. A long press on the row
 * hands the model to itemClick, while the base onItemClickListener hook does nothing.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.LinearLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.MateEntity
import com.briverel.my.utils.PinYinUtils

import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.SpanUtil
import briverel.common.utils.StringUtils
import briverel.common.widget.imageview.RoundImageView

/**
 * @Description: 同事适配器
 */
class MateAdapter(private val itemClick:(MateEntity)->Unit) :
    BaseAdapter<MateEntity>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_mate

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: MateEntity?) {
        if(holder==null) return
        val vContent=holder.getView<LinearLayout>(R.id.vContent)
        val vWord=holder.getView<TextView>(R.id.vWord)
        val vHeader=holder.getView<RoundImageView>(R.id.vHeader)
        val vName=holder.getView<TextView>(R.id.vName)
        val vPhone=holder.getView<TextView>(R.id.vPhone)
        val vTag=holder.getView<TextView>(R.id.vTag)
        model?.let {
            GlideHelper.instance().load(vHeader,it.avatarUrl)
            vPhone.text=it.mobile
            // The check is an exact string compare with "1". Any other value, including null,
            // hides the tag, which also resets a recycled row that showed it before.
            if(it.isManager=="1"){
                vTag.visibility = View.VISIBLE
            }else{
                vTag.visibility = View.GONE
            }
            val showName = getShowName(it)
            // With neither name nor note, vName is cleared.
            if (StringUtils.isValue(showName)) {
                // Example: showName "A" with remark "B" renders "A" in cl_394353 followed by "(B)"
                // in cl_B9BEC3. With an empty remark, only "A" is rendered.
                val create = SpanUtil.create()
                    .addForeColorSection(showName, CommonUtils.getColor(R.color.cl_394353))
                if (StringUtils.isValue(it.remark)) {
                    create.addForeColorSection("("+it.remark+")", CommonUtils.getColor(R.color.cl_B9BEC3))
                }
                create.showIn(vName)
            } else {
                vName.text = ""
            }
            vContent.setOnLongClickListener { _ ->
                itemClick.invoke(it)
                // Returning false reports the long press as not consumed, so the view's other
                // long-click handling can still run.
                false
            }

        }
    }

    /**
     * 获取显示的名字，判断客户昵称和备注名
     */
    private fun getShowName(friend: MateEntity): String {
        // note is checked after name, so a note that has a value overrides the name. For example,
        // name "A" and note "B" yields "B".
        var showName = ""
        if (friend.name != null && StringUtils.isValue(friend.name)) {
            showName = friend.name
        }
        if (friend.note != null && StringUtils.isValue(friend.note)) {
            showName = friend.note
        }
        return showName
    }

    private fun getPinyinContent(content: String): String {
        // Keeps only the first character of the pinyin form, lowercased, and returns "#" instead
        // when CommonUtils.isNumber accepts that character.
        val substring = PinYinUtils.getPinyin(content).substring(0, 1).toLowerCase()
        return if (CommonUtils.isNumber(substring))
            "#"
        else substring
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: MateEntity?) {

    }

}
