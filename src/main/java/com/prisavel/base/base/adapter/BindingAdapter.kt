/*
 * Base for item delegates backed by a ViewBinding: the subclass builds the binding, the holder
 * wraps it, and each bind re-installs click and long-click handlers before calling bindData. A
 * registered click or long-click listener wins over the overridable onItemClickListener and
 * onItemLongClickListener methods.
 */
package com.prisavel.base.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.prisavel.base.rxjava.RxClick

/**
 * @details: BindingAdapter
 */

abstract class BindingAdapter<V : ViewBinding, T> @JvmOverloads constructor(val isClick: Boolean = true) : ItemViewDelegate<T, BindingVH<V>>() {


    abstract fun onCreateViewBinding(parent: ViewGroup): V

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingVH<V> {
        val binding = onCreateViewBinding(parent)
        return BindingVH(binding).also {
            it.viewType = viewType
        }
    }


    /**
     * Takes a generated binding's inflate function, e.g. ItemFooBinding::inflate, and calls it
     * with false so the RecyclerView, not the inflater, attaches the root.
     */
    fun <VB : ViewBinding> inflateBinding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB, viewGroup: ViewGroup?): VB {
        val layoutInflater = LayoutInflater.from(viewGroup?.context)
        val binding = inflate(layoutInflater, viewGroup, false)
        return binding
    }

    override fun onBindViewHolder(holder: BindingVH<V>, position: Int, model: T) {
        if (isClick) {
            // Listeners are set again on every bind so they capture the current model; the
            // position is looked up in data on click, falling back to the bind-time one.
            RxClick.click(holder.itemView) {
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
        // Runs whether or not isClick installed handlers.
        bindData(holder, position, model)
    }
}
