/*
 * Lists points-related entries with an icon, a title and a count badge. On tap, it routes through
 * a login check to the matching points screen. payerInfoId, set through setPayerInfoId, decides
 * which click path runs.
 */
package briverel.common.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.rxbus.RxBus

import briverel.common.R
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel

class ItemEntryAdapter(val context: Context, val type: Int = 1) :
    BaseAdapter<ItemModel>() {

    private var payerInfoId: String? = null

    /**
     * type 1 uses adapter_item_entry; any other value uses adapter_item_entry_1.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        if (type == 1) {
            return R.layout.adapter_item_entry
        }
        return R.layout.adapter_item_entry_1
    }

    fun setPayerInfoId(payerInfoId: String? = null) {
        this.payerInfoId = payerInfoId
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel?) {
        val vIcon: ImageView = holder.getView(R.id.vIcon)
        val vTitle: TextView = holder.getView(R.id.vTitle)
        val vNumber: TextView = holder.getView(R.id.vNumber)
        model?.resource?.let {
            vIcon.setImageResource(it)
        }
        vTitle.text = model?.title
        // A null count is treated as 0 and hides the badge; 150 shows "99+" and 7 shows "7".
        val count = model?.count ?: 0
        if (count == 0) {
            vNumber.gone()
        } else {
            vNumber.visible()
            vNumber.text = if (count > 99) "99+" else count.toString()
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {
        // Without a payerInfoId, event 52 is posted and the points entry screen opens whatever
        // login result arrives.
        RouterHelper.buildLogin {
            if (payerInfoId.isNullOrEmpty()) {
                RxBus.post(52, 1)
                RouterHelper.buildPointsEntry(context, payerInfoId)
                return@buildLogin
            }
            if (it) {
                // Routing matches exact title strings, so any other title does nothing; the
                // exchange and confirm entries post event 52 before navigating.
                when (model.title) {
                    "积分兑换" -> {
                        //跳转积分兑换之前先处理
                        RxBus.post(52, 1)
                        RouterHelper.buildPointsExchange(context, payerInfoId)
                    }

                    "积分明细" -> {
                        RouterHelper.buildPointsDetail(context, 2, payerInfoId)
                    }
                    "积分统计" -> {
                        RouterHelper.buildPointsCount(context, payerInfoId = payerInfoId)
                    }
                    "积分确认" -> {
                        RxBus.post(52, 1)
                        RouterHelper.buildPointsConfirm(context, payerInfoId = payerInfoId)
                    }
                }
            }
        }
    }
}
