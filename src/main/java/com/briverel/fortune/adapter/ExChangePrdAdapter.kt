/*
 * Grid adapter for redeemable products: each card shows price, stock, limit and note, keeps a
 * quantity in its model changed by minus and plus, and hands the model with that quantity to the
 * exChange callback.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.ExChangePrdModel
import briverel.common.utils.GlideHelper

/**
 * 推荐分兑换商品：数量在 1 到库存（及限兑数量）之间，兑换交给 setExChange
 */
class ExChangePrdAdapter : BaseAdapter<ExChangePrdModel>() {
    private var exChange: ((ExChangePrdModel) -> Unit)? = null

    fun setExChange(exChange: (ExChangePrdModel) -> Unit) {
        this.exChange = exChange
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_exchange_prd

    override fun bindData(holder: BaseViewHolder, position: Int, model: ExChangePrdModel) {
        GlideHelper.instance().load(holder.getView<ImageView>(R.id.mIvIcon), model.imageUrl, R.drawable.ic_zwt)
        holder.getView<TextView>(R.id.mTvName).text = model.name ?: ""
        holder.getView<TextView>(R.id.mTvCredits).text = "${model.credits ?: 0}推荐分/${model.unit ?: ""}"
        holder.getView<TextView>(R.id.mTvStock).text = "剩余${model.stockLast ?: 0}${model.unit ?: ""}"
        holder.getView<TextView>(R.id.mTvLimit).text = model.limit ?: ""
        holder.getView<TextView>(R.id.mTvNote).text = model.note ?: ""
        val mTvCount = holder.getView<TextView>(R.id.mTvCount)
        // The count is kept in the model, so it starts at 1 once and survives rebinding.
        if (model.count == null) model.count = 1
        mTvCount.text = model.count.toString()
        // Upper bound is the remaining stock, capped by limitCount only when that is positive;
        // e.g. stock 10 and limit 3 give 3, stock 2 and limit 5 give 2, and a null or 0 limit with
        // stock 10 gives 10.
        val max = (model.stockLast ?: 0).let { if ((model.limitCount ?: 0) > 0) minOf(it, model.limitCount!!) else it }
        // A step leaving 1..max is ignored; when max is 0 the range is empty and the count stays
        // 1.
        val step = { d: Int ->
            val count = model.count!! + d
            if (count in 1..max) {
                model.count = count
                mTvCount.text = count.toString()
            }
        }
        RxClick(holder.getView<View>(R.id.mTvMinus)) { step(-1) }
        RxClick(holder.getView<View>(R.id.mTvPlus)) { step(1) }
        val mTvExchange = holder.getView<TextView>(R.id.mTvExchange)
        // With max 0 the redeem button is gone.
        BaseUtils.setVisible(mTvExchange, if (max > 0) 1 else -1)
        RxClick(mTvExchange) { exChange?.invoke(model) }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: ExChangePrdModel) {
    }

    /**
     * Two columns with 10dp gaps both ways.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = GridLayoutHelper(2).apply {
        setAutoExpand(false)
        setHGap(BaseUtils.getDimen(R.dimen.dp_10))
        setVGap(BaseUtils.getDimen(R.dimen.dp_10))
    }
}
