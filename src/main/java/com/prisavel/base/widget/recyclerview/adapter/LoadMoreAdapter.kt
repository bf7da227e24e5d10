/*
 * Binds a single footer row whose spinner and text follow state; notifyState and setTextThree
 * change their value and rebind item 0.
 */
package com.prisavel.base.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterLoadMoreBinding
import com.prisavel.base.utils.BaseUtils

/**
 * Footer of a paged list. state 1: more pages may follow (shows loading), 2: the last page failed
 * (tap to retry), 3: no more pages.
 */
class LoadMoreAdapter : BindingAdapter<AdapterLoadMoreBinding, String>() {

    var state = 1
        private set
    /**
     * Default text of state 3, replaced through setTextThree.
     */
    private var textThree = "没有更多了"

    override fun onCreateViewBinding(parent: ViewGroup): AdapterLoadMoreBinding =
        inflateBinding(AdapterLoadMoreBinding::inflate, parent)

    fun notifyState(state: Int) {
        this.state = state
        // Nothing is rebound while the adapter holds no item, so the new value only shows at the
        // next bind.
        if (itemCount > 0) updateItem(0)
    }

    fun setTextThree(text: String) {
        textThree = text
        if (itemCount > 0) updateItem(0)
    }

    override fun bindData(holder: BindingVH<AdapterLoadMoreBinding>, position: Int, model: String) {
        holder.binding?.apply {
            // The spinner is visible only in state 1; any state other than 1 or 2 shows textThree.
            BaseUtils.setVisible(vPbLoading, if (state == 1) 1 else -1)
            vTvLoading.text = when (state) {
                1 -> "加载中..."
                2 -> "加载失败，点击重试"
                else -> textThree
            }
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}
}
