/*
 * Frame layout holding a four-column grid of entry tiles. When it is given payer point entries, it
 * rebuilds the grid with four fixed tiles, and the last tile carries the total number of items
 * awaiting confirmation.
 */
package com.briverel.my.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.my.R
import briverel.common.model.ItemModel
import briverel.common.ui.adapter.ItemEntryAdapter
import briverel.common.ui.model.PointsEntryModel

class PayerEntryWidget : FrameLayout {

    /**
     * Lazy, so the adapter is first created when the constructor attaches it to the grid.
     */
    private val mItemEntryAdapter by lazy {
        ItemEntryAdapter(context)
    }

    /**
     * This is the only constructor, so the widget is meant to be inflated from XML with
     * attributes.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_payer_entry, this, true)
        findViewById<RecyclerView>(R.id.vRvContent).layoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.vRvContent).adapter = mItemEntryAdapter
    }

    fun showItems(list: List<PointsEntryModel>) {
        var waitConfirmNum = 0
        // Each confirmNum goes through toInt, and a null count becomes 0. For example, entries
        // with 3, null and 2 give a badge total of 5.
        if (list.size == 1) {
            waitConfirmNum = list[0].confirmNum?.toInt() ?: 0
        } else {
            list.forEach {
                waitConfirmNum += (it.confirmNum?.toInt() ?: 0)
            }
        }
        // With more than one payer the adapter gets a null payer id, and with exactly one it gets
        // that payer's id.
        mItemEntryAdapter.setPayerInfoId(if (list.size > 1) null else list[0].payerInfoId)
        // Clearing first keeps repeated calls from stacking duplicate tiles.
        mItemEntryAdapter.clear()
        mItemEntryAdapter.add(ItemModel.createEntry("积分兑换",R.drawable.ic_mine_jf_exchange))
        mItemEntryAdapter.add(ItemModel.createEntry("积分明细",R.drawable.ic_mine_jf_detail))
        mItemEntryAdapter.add(ItemModel.createEntry("积分统计",R.drawable.ic_mine_jf_count))
        mItemEntryAdapter.add(ItemModel.createEntry("积分确认",R.drawable.ic_mine_jf_confirm,
                waitConfirmNum))
        // Called once after all four adds, so the grid refreshes a single time.
        mItemEntryAdapter.notifyChanged()
    }
}
