/*
 * Adapter for lists of mixed model types: each model class is registered with an ItemViewDelegate
 * and given its own view type, and that delegate creates, binds and gets attach/detach calls for
 * items of that class. The holder's viewType, set when the delegate creates it, routes later calls
 * back to the same delegate.
 */
package com.prisavel.base.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter

class MultiClazzAdapter : IBaseAdapter<Any, BaseViewHolder>() {

    private val types : MutableTypes by lazy { MutableTypes() }

    /**
     * 多Adapter 父Adapter
     */
    override fun getAdapter(): DelegateAdapter.Adapter<*> {
        return this
    }

    fun unRegisterAll() {
        types.unRegisterAll()
    }

    inline fun <reified T> register(delegate: ItemViewDelegate<T, *>) {
        register(T::class.java, delegate)
    }


    fun <T> register(clazz: Class<T>, delegate: ItemViewDelegate<T, *>) {
        val type = Type(delegate)
        // View types are numbered from 100 by the current size of types, e.g. size 0 gives 100 and
        // size 2 gives 102.
        val viewType = types.size + 100
        type.clazz = clazz
        type.type = viewType
        // Linking the delegate back lets its getAdapter return this adapter.
        type.delegate.parentAdapter = this
        type.delegate.viewType = viewType
        types.register(type)
    }

    /**
     * 开始创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val type = types.getTypeByViewType<Any>(viewType)
        if (type != null) {
            return type.delegate.onCreateViewHolder(parent, viewType)
        }
        // An unregistered view type gets a bare TextView holder, and binding it finds no delegate
        // and does nothing.
        return BaseViewHolder(TextView(parent.context))
    }

    /**
     * model 类型获取
     */
    override fun getItemViewType(position: Int): Int {
        // A null item falls back to the class of the boxed Int from super.getItemViewType, so it
        // matches only a delegate registered for Integer; an unmatched class also yields super's
        // view type.
        val typeByClazz = types.findTypesByClazz((data[position] ?: super.getItemViewType(
            position
        )).javaClass)
        if (typeByClazz != null) {
            return typeByClazz.type ?: 100
        }
        return super.getItemViewType(position)
    }

    /**
     * 未使用方法, 无需重写此方法
     * @see IBaseAdapter.bindData
     */
    final override fun bindData(holder: BaseViewHolder, position: Int, model: Any) {}

    fun getOutDelegate(viewType: Int): ItemViewDelegate<Any, BaseViewHolder>? {
        val type = types.getTypeByViewType<Any>(viewType)
        if (type != null) {
            // Unchecked cast so any model can be passed on; it relies on getItemViewType having
            // matched the model's class to this delegate.
            return type.delegate as ItemViewDelegate<Any, BaseViewHolder>
        }
        return null
    }

    /**
     * 绑定ViewHolder
     * 无需重写该方法
     * @see BindingAdapter.bindData
     * @see BaseAdapter.bindData
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, model: Any) {
        getOutDelegate(holder.viewType)?.onBindViewHolder(holder, position, model)
    }

    /**
     * 转发给对应的 ItemViewDelegate, 无需重写此方法
     * @see ItemViewDelegate.onViewDetachedFromWindow
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        getOutDelegate(holder.viewType)?.onViewDetachedFromWindow( holder)
    }

    /**
     * 转发给对应的 ItemViewDelegate, 无需重写此方法
     * @see ItemViewDelegate.onViewAttachedToWindow
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        getOutDelegate(holder.viewType)?.onViewAttachedToWindow( holder)
    }

    /**
     * 未使用方法, 无需重写此方法
     * @see IBaseAdapter.onItemClickListener
     */
    final override fun onItemClickListener(itemView: View, pos: Int, model: Any) {}


}
