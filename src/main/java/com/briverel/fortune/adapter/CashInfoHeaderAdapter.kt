/*
 * Single-row adapter whose one CashRecordModel is created empty in init; its three input fields
 * write trimmed text straight into that model and then fire the change callback, while
 * setChange(Boolean) toggles the recent-accounts label and rebinds.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.CashRecordModel

/**
 * 填写新的提现账号：始终只有一项，输入写入该项；type 0 支付宝，1 微信
 */
class CashInfoHeaderAdapter(val type: Int) : BaseAdapter<CashRecordModel>(false) {
    private var change: (() -> Unit)? = null
    private var hasRecent = false

    init {
        add(CashRecordModel())
    }

    /** 输入变化时回调 */
    fun setChange(change: () -> Unit) {
        this.change = change
    }

    /** 是否有最近使用的账号 */
    fun setChange(hasRecent: Boolean) {
        this.hasRecent = hasRecent
        // Rebinds the row so bindData applies the new visibility of mTvRecent.
        notifyDataSetChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_cash_info_header

    override fun bindData(holder: BaseViewHolder, position: Int, model: CashRecordModel) {
        holder.getView<TextView>(R.id.mTvAccountTitle).text = if (type == 0) "支付宝账号" else "微信账号"
        BaseUtils.setVisible(holder.getView<View>(R.id.mTvRecent), if (hasRecent) 1 else -1)
        input(holder.getView(R.id.mEtName)) { model.withdrawName = it }
        input(holder.getView(R.id.mEtAccount)) { model.withdrawAccount = it }
        input(holder.getView(R.id.mEtPhone)) { model.withdrawPhone = it }
    }

    private fun input(et: EditText, set: (String) -> Unit) {
        // The tag marks an EditText already hooked up, so rebinding after notifyDataSetChanged
        // does not stack a second text subscription on the same field.
        if (et.tag != null) return
        et.tag = 1
        // skip(1) drops the first value the stream emits, so the model and callback react only to
        // later text changes.
        RxAfterTextChange(et).skip(1).subscribe {
            set(it.toString().trim())
            change?.invoke()
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: CashRecordModel) {
    }
}
