/*
 * Shows share targets in a dialog fragment as a three-column grid, with a cancel button that
 * dismisses it. The grid's adapter fills itself with three fixed entries when created. It binds
 * each entry's icon through GlideHelper and its title to a text view. A click listener set on the
 * dialog is handed to the adapter when the view is built.
 */
package briverel.common.widget.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra

import briverel.common.R
import briverel.common.model.ItemModel
import briverel.common.utils.GlideHelper

class ShareDialog : BaseDialogFra() {
    /**
     * Read only once in initView, so setOnItemClickListener must be called before the view is
     * built for clicks to reach it; while null, no listener is passed on.
     */
    internal var mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>? = null

    fun setOnItemClickListener(mClickLongListener: BaseAdapter.OnItemClickListener<ItemModel>) {
        this.mClickLongListener = mClickLongListener

    }

    override fun getLayoutId() = R.layout.dialog_share

    override fun initView() {
        val mRvContent = findVId(R.id.mRvContent) as RecyclerView
        // Three columns let the three fixed entries fill a single row.
        mRvContent.layoutManager = GridLayoutManager(context, 3)
        val adapter = ContentAdapter()
        adapter.setOnItemClickListener(mClickLongListener)
        mRvContent.adapter = adapter

        findVId<TextView>(R.id.mTvCancel).setOnClickListener { v -> dismiss() }
    }

    inner class ContentAdapter : BaseAdapter<ItemModel>() {

        init {

            // The order of these add calls sets the order of the entries in the grid.
            add(ItemModel("微信好友", R.drawable.wx))
            add(ItemModel("朋友圈", R.drawable.friend))
            add(ItemModel("复制链接", R.drawable.copy))
        }

        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_share
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ItemModel) {
            val mIvIcon = holder.getView<ImageView>(R.id.mIvIcon)
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)

            // A null type falls back to 0 as the resource passed to the loader.
            GlideHelper.instance().load(mIvIcon, model.type ?: 0)
            mTvContent.text = model.title
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel) {

        }
    }
}
