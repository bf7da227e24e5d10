/*
 * Dialog that lists three fixed payment options in a three-column grid, with a cancel button that
 * dismisses it. A caller registers an item listener through setOnItemClickListener. initView
 * builds a new ContentAdapter and passes it whatever listener is stored at that moment, so the
 * listener must be set before the view is initialised for taps to reach it.
 */
package com.briverel.fortune.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.fortune.R
import briverel.common.model.ItemModel
import briverel.common.utils.GlideHelper

class CashDialog : BaseDialogFra() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_cash
    }

    /**
     * Holds the caller's listener until initView hands it to the adapter; null means no listener
     * is passed on.
     */
    internal var mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>? = null

    fun setOnItemClickListener(mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>) {
        this.mClickLongListener = mClickLongListener
    }

    override fun initView() {
        val mRvContent = findVId<RecyclerView>(R.id.mRvContent)
        // Three columns fit the three options in one row.
        mRvContent.layoutManager = GridLayoutManager(context, 3)
        val adapter = ContentAdapter()
        adapter.setOnItemClickListener(mClickLongListener)
        mRvContent.adapter = adapter

        val mTvCancel = findVId<TextView>(R.id.mTvCancel)
        // Cancel only dismisses; no listener is called.
        mTvCancel.setOnClickListener { dismiss() }
    }

    /**
     * Fills itself with the options at construction, so every dialog instance shows the same list
     * in the same order.
     */
    internal inner class ContentAdapter : com.briverel.base.base.adapter.BaseAdapter<ItemModel>() {

        init {
            // Fixed options in the order GiftFra handles them: 0 bank card, 1 Alipay, 2 WeChat.
            add(ItemModel("银行卡", R.drawable.icon_yhk))
            add(ItemModel("支付宝", R.drawable.icon_zfb))
            add(ItemModel("微信", R.drawable.wx))
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_share
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
            val mTvContent = holder.getView(R.id.mTvContent) as TextView
            // The model's type is passed to Glide as the image, and a null type loads 0 instead.
            GlideHelper.instance().load(mIvIcon, if (model.type == null) 0 else model.type!!)
            mTvContent.text = model.title
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {

        }
    }
}
