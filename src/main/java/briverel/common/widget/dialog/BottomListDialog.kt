/*
 * Shows items in a RecyclerView inside the dialog_bottom layout, labelling each row with the
 * subclass's textOf. Items and title wait in fields until initView runs; after that, setDatas
 * refreshes the adapter directly. A row click dismisses the dialog and then passes view, position
 * and item to the listener, while the cancel text only dismisses.
 */
package briverel.common.widget.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import briverel.common.R

/**
 * 底部列表弹窗：点中一项后关闭并回调 (view, 位置, 该项)
 */
abstract class BottomListDialog<T> : BaseDialogFra() {
    var items: List<T>? = null
        private set
    private var listener: BaseAdapter.OnItemClickListener<T>? = null
    private val mAdapter by lazy { ItemAdapter() }
    private var title: String? = null

    abstract fun textOf(model: T): String?

    override fun getLayoutId(): Int = R.layout.dialog_bottom

    override fun initView() {
        findVId<RecyclerView>(R.id.vRvContent).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Items set before the view existed are shown here, and a null list shows as empty.
        mAdapter.notifyWithClear(items ?: emptyList())
        findVId<TextView>(R.id.vTvCancel).setOnClickListener { dismiss() }
        // The title is read only here, so setDialogTitle must come before the view is built; a
        // null or empty title leaves the title view untouched.
        if (!title.isNullOrEmpty()) findVId<TextView>(R.id.vTvTitle).apply { text = title; visibility = View.VISIBLE }
    }

    fun setDatas(datas: List<T>?): BottomListDialog<T> {
        items = datas
        // Before the view exists only the field is stored, and initView applies it later.
        if (view != null) mAdapter.notifyWithClear(datas ?: emptyList())
        return this
    }

    fun setDialogTitle(title: String?) {
        this.title = title
    }

    fun setonItemClickListener(listener: BaseAdapter.OnItemClickListener<T>): BottomListDialog<T> {
        this.listener = listener
        return this
    }

    inner class ItemAdapter : BaseAdapter<T>() {
        override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_bottom

        override fun bindData(holder: BaseViewHolder, position: Int, model: T) {
            holder.getView<TextView>(R.id.vTvContent).text = textOf(model)
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: T) {
            dismiss()
            listener?.onItemClick(itemView, pos, model)
        }
    }
}
