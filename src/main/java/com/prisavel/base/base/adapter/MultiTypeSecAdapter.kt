/*
 * Sends items of one type T to delegates kept in a list, and each delegate decides which positions
 * it claims. View types are stored as given, with no offset. getItemViewType, onCreateViewHolder
 * and onBindViewHolder each scan the list in registration order for the first delegate whose view
 * type matches.
 */
package com.prisavel.base.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter

open class MultiTypeSecAdapter<T> : IBaseAdapter<T,BaseViewHolder>() {

    private val adapters: MutableList<ItemViewDelegate<T,*>> by lazy { mutableListOf() }

    /**
     * 注册类型与适配器
     */
    fun register(viewType: Int?, delegate: ItemViewDelegate<T,*>) {
        delegate.viewType = viewType
        delegate.parentAdapter = this
        adapters.add(delegate)
    }

    override fun getItemViewType(position: Int): Int {
        // A delegate claims a position when its own getItemViewType returns its registered view
        // type. Positions that no delegate claims get 0.
        return adapters.firstOrNull { it.viewType == it.getItemViewType(position) }?.viewType ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val delegate = adapters.firstOrNull { it.viewType == viewType }
        // An unknown view type gets a holder that wraps an empty TextView.
        return if (delegate != null) delegate.onCreateViewHolder(parent, viewType) else BaseViewHolder(
            TextView(parent.context)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, model: T) {
        val delegate = adapters.firstOrNull { it.viewType == holder.viewType }
        (delegate as ItemViewDelegate<T, BaseViewHolder>?)?.onBindViewHolder(holder,position, model)
    }


    override fun getAdapter(): DelegateAdapter.Adapter<*> = this

    override fun bindData(holder: BaseViewHolder?, position: Int, model: T) {

    }

    override fun onItemClickListener(itemView: View?, position: Int, model: T) {
    }


}
