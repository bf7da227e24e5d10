/*
 * List adapter for recently used withdrawal accounts: each row shows an icon chosen by the
 * adapter's type and the masked account text, or empty text when it is null, and tapping a row
 * does nothing.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortune.R
import com.briverel.fortune.model.CashRecordModel

/**
 * 最近使用的提现账号；type 0 支付宝，1 微信
 */
class CashInfoAdapter(val type: Int) : BaseAdapter<CashRecordModel>() {
    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_cash_info

    override fun bindData(holder: BaseViewHolder, position: Int, model: CashRecordModel) {
        // Only type 0 picks icon_zfb; any other value, not just 1, shows the WeChat icon.
        holder.getView<ImageView>(R.id.mIvIcon).setImageResource(if (type == 0) R.drawable.icon_zfb else R.drawable.wx)
        holder.getView<TextView>(R.id.mTvAccount).text = model.withdrawAccountMosaic ?: ""
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: CashRecordModel) {
    }
}
