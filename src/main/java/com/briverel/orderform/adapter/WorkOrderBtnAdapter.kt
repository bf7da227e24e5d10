/*
 * Builds the row of action buttons for a work order from status codes and lays them out side by
 * side. Each notify method calls clear, adds some of the lazily created button models in a fixed
 * order, then calls notifyChanged, so the most recent call alone decides which buttons appear.
 * bindData then gives every cell an equal share of the screen width and hides the divider before
 * the first button.
 */
package com.briverel.orderform.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.ScreenUtils
import com.briverel.orderform.R

import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel

class WorkOrderBtnAdapter(ctx: Activity) : BaseAdapter<ItemModel>() {

    val ctx: Activity = ctx;
    /**
     * Each button model is created once, on first use, and reused across calls, so a type set on
     * it stays until the next assignment.
     */
    private val pdModel by lazy { ItemModel.createBtn("派单", R.drawable.ic_order_btn_pd) }
    private val cxpdModel by lazy { ItemModel.createBtn("重新派单", R.drawable.ic_order_btn_cxpd) }
    private val shModel by lazy { ItemModel.createBtn("审核", R.drawable.ic_order_btn_sh) }
    private val ddzpModel by lazy { ItemModel.createBtn("订单转派", R.drawable.ic_order_btn_ddzp) }
    private val fypdModel by lazy { ItemModel.createBtn("复压派单", R.drawable.ic_order_btn_fypd) }
    /**
     * fyModel uses the same drawable as fypdModel and differs only in its title.
     */
    private val fyModel by lazy { ItemModel.createBtn("复压", R.drawable.ic_order_btn_fypd) }
    private val shareModel by lazy { ItemModel.createBtn("分享", R.drawable.ic_order_btn_share) }
    private val cxtjModel by lazy { ItemModel.createBtn("重新提交", R.drawable.ic_order_btn_cxtj) }
    private val xggdModel by lazy { ItemModel.createBtn("修改工单", R.drawable.ic_order_btn_xggd) }

    fun notifyOrderStatus(
            statusIcon: Int?,
            isRepeat: Int?,
            isShare: Boolean
    ) {
        clear()

        when (statusIcon) {
            7 -> {
                // Status 7 adds fyModel unless isRepeat is exactly 1; null or 0 still adds it. Any
                // other status adds nothing here, leaving at most the share button.
                if (isRepeat == null || isRepeat != 1)
                    add(fyModel)
            }
        }

        if (isShare)
            add(shareModel)

        notifyChanged()
    }

    /**
     * 订单项的PoingItem的状态
     * */
    fun notifyOrderPointsStatus(status: Int?) {
        clear()

        // The type is written before each add because the models are shared: shModel gets type 1
        // for status 2 but type 2 for status 4. A status outside 2 to 5, or null, leaves the list
        // empty.
        when (status) {
            2 -> {
                shModel.type = 1
                add(shModel)
                shareModel.type = 1
                add(shareModel)
            }
            3 -> {
                cxtjModel.type = 1
                add(cxtjModel)
            }
            4 -> {
                xggdModel.type = 1
                add(xggdModel)
                shModel.type = 2
                add(shModel)
            }
            5 -> {
                shareModel.type = 1
                add(shareModel)
            }
        }
        notifyChanged()
    }

    fun notifyStatus(
            statusIcon: Int?,
            isRepeat: Int?,
            isShare: Boolean
    ) {
        clear()

        when (statusIcon) {
            1 -> {
                // For statuses 1 and 2, ddzpModel is added before the dispatch button, so it sits
                // leftmost; when isRepeat equals 1, only the dispatch button is added.
                if (isRepeat == null || isRepeat != 1)
                    add(ddzpModel)
                add(pdModel)
            }
            2 -> {
                if (isRepeat == null || isRepeat != 1)
                    add(ddzpModel)
                add(cxpdModel)
            }
            3 -> {
                add(cxpdModel)
            }
            4 -> {
                add(shModel)
            }
            // Statuses 5 and 6 add no status button.
            5 -> {
            }
            6 -> {
            }
            7 -> {
                if (isRepeat == null || isRepeat != 1)
                    add(fypdModel)
            }
        }

        // The share button is appended last, so when present it is always the rightmost.
        if (isShare)
            add(shareModel)

        notifyChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_work_order_btn
    }

    override fun bindData(
            holder: BaseViewHolder,
            position: Int,
            model: ItemModel
    ) {
        //按钮平分屏幕宽度
        val width =
                ScreenUtils.getScreenWidth() / data.size

        val lp = holder.itemView.layoutParams
        lp.width = width
        holder.itemView.layoutParams = lp

        val vLine = holder.getView<View>(R.id.vLine)
        val vIvIcon =
                holder.getView<ImageView>(R.id.vIvIcon)
        val vTvName = holder.getView<TextView>(R.id.vTvName)


        // Only the first cell hides its divider, so lines appear between buttons and not at the
        // left edge.
        if (position == 0) {
            vLine.gone()
        } else {
            vLine.visible()
        }

        // A null resource is passed as 0.
        vIvIcon.setImageResource(model.resource ?: 0)
        vTvName.text = model.title
    }

    override fun onItemClickListener(
            itemView: View,
            position: Int,
            model: ItemModel?
    ) {

    }
}
