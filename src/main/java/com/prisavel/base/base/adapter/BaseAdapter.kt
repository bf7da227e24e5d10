/*
 * Base for item delegates that create a holder from a layout resource or a built view, then wire
 * click and long-click handling before handing binding to bindData. Subclasses return a layout id
 * from inflaterItemLayout, or 0 to build the view in inflaterView instead.
 */
package com.prisavel.base.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.rxjava.RxClick

/**
 * @details: BaseAdapter
 */

abstract class BaseAdapter<T> constructor(val isClick: Boolean = true) : ItemViewDelegate<T, BaseViewHolder>() {

    abstract fun inflaterItemLayout(viewType: Int): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        // A layout id of 0 selects inflaterView, which by default gives an empty TextView; any
        // other id is inflated without attaching to parent.
        if (inflaterItemLayout(viewType) == 0) {
            return BaseViewHolder(inflaterView(parent, viewType)).also {
                it.viewType = viewType
            }
        } else {
            return BaseViewHolder(LayoutInflater.from(parent.context).inflate(inflaterItemLayout(viewType), parent, false), true).also {
                it.viewType = viewType
            }
        }
    }

    open fun inflaterView(parent: ViewGroup, viewType: Int): View {
        return TextView(parent.context)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, model: T) {
        if (isClick) {
            RxClick.click(holder.itemView) {
                // The model's current index in data is used, or the bind-time position if it is no
                // longer found; with equal models, indexOf reports the first match.
                val pos = data.indexOf(model).takeIf { it >= 0 } ?: position
                if(mClickListener != null){
                    mClickListener?.onItemClick(it, pos, model)
                }else{
                    onItemClickListener(it, pos, model)
                }
            }
            holder.itemView.setOnLongClickListener {
                val pos = data.indexOf(model).takeIf { it >= 0 } ?: position
                if(mClickLongListener != null){
                    mClickLongListener?.onItemLongClick(it, pos, model)
                }else{
                    onItemLongClickListener(it, pos, model)
                }
                // Returning true marks the long press handled, so Android does not also deliver a
                // click.
                true
            }
        }
        bindData(holder, position, model)
    }
}
