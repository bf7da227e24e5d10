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
            // Stored so a parent adapter can route binding back to this delegate.
            it.viewType = viewType
        }
    }


    /**
     * Meant for generated inflate functions such as a binding's ::inflate; the binding is never
     * attached to viewGroup.
     */
    fun <VB : ViewBinding> inflateBinding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB, viewGroup: ViewGroup?): VB {
        val layoutInflater = LayoutInflater.from(viewGroup?.context)
        val binding = inflate(layoutInflater, viewGroup, false)
        return binding
    }

    override fun onBindViewHolder(holder: BindingVH<V>, position: Int, model: T) {
        if (isClick) {
            // Listeners are set again on every bind so they capture the current position and
            // model.
            RxClick.click(holder.itemView) {
                if(mClickListener != null){
                    mClickListener?.onItemClick(it, position, model)
                }else{
                    onItemClickListener(it, position, model)
                }
            }
            holder.itemView.setOnLongClickListener {
                if(mClickLongListener != null){
                    mClickLongListener?.onItemLongClick(it, position, model)
                }else{
                    onItemLongClickListener(it, position, model)
                }
                // Returning true consumes the long press so no click follows it.
                true
            }
        }
        bindData(holder, position, model)
    }
}
