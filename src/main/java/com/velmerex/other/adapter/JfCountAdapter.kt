/*
 * Turns one points summary into five label/value rows and binds each row as a title and content
 * pair. Callers feed it through setData rather than adding items directly.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.other.databinding.AdapterJfCountBinding
import com.velmerex.other.model.ScoreModel
import briverel.common.model.ItemModel

class JfCountAdapter : BindingAdapter<AdapterJfCountBinding, ItemModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): AdapterJfCountBinding {
        return inflateBinding(AdapterJfCountBinding::inflate, parent)
    }


    fun setData(model: ScoreModel?) {
        // Clearing first means repeated calls replace the rows instead of appending them; a null
        // model leaves the list empty but still refreshes the view.
        clear()
        model?.run {
            add(ItemModel().setItem("历史兑换：", historyExchange))
            add(ItemModel().setItem("历史核销：", historyVerification))
            add(ItemModel().setItem("当月兑换：", monthExchange))
            add(ItemModel().setItem("当月核销：", monthVerification))
            add(ItemModel().setItem("剩余积分：", money))
        }
        notifyChanged()
    }

    override fun bindData(
        holder: BindingVH<AdapterJfCountBinding>,
        position: Int,
        model: ItemModel
    ) {
        holder.binding?.run {
            vTvTitle.setText(model.title)
            vTvContent.setText(model.content)
        }
    }

    /**
     * Rows are display-only, so taps do nothing.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: ItemModel?) {

    }
}
