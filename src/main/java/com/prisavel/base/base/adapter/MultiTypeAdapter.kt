/*
 * Maps each MultiType item of a vlayout adapter to a registered ItemViewDelegate. Registering
 * wraps the delegate in a Type with an optional type string and a number shifted by 100, and
 * stores it in MutableTypes. Registering also writes that number and this adapter back into the
 * delegate. getItemViewType resolves an item to one of those entries, and the later callbacks find
 * the delegate again by the holder's view type.
 */
package com.prisavel.base.base.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.vlayout.DelegateAdapter
import com.alibaba.vlayout.base.BaseViewHolder
import com.alibaba.vlayout.base.IBaseAdapter

open class MultiTypeAdapter : IBaseAdapter<MultiType,BaseViewHolder>() {

    /**
     * Created lazily. The order of registration matters, because every lookup returns the first
     * matching entry.
     */
    private val types: MutableTypes by lazy {
        MutableTypes()
    }


    fun unRegisterAll(){
        types.unRegisterAll()
    }

    /**
     * 注册类型与适配器
     */
    fun <S : MultiType> register(typeStrList: Array<String>?, delegate: ItemViewDelegate<S,*>) {
        // Each string becomes its own entry, numbered from the current count. The shared delegate
        // therefore ends up with the view type of the last string.
        typeStrList?.forEach {
            register(it, types.size, delegate)
        }
    }

    /**
     * 注册类型与适配器
     */
    fun <S : MultiType> register(typeStr: String?, delegate: ItemViewDelegate<S,*>) {
        // The count of entries serves as the number, so with two entries already registered the
        // new type is 2 + 100 = 102.
        register(typeStr, types.size, delegate)
    }

    /**
     * 注册类型与适配器
     */
    fun <S : MultiType> register(viewType: Int?, delegate: ItemViewDelegate<S,*>) {
        register(null, viewType, delegate)

    }
    fun <S : MultiType> registerNo(viewType: Int?, delegate: ItemViewDelegate<S,*>) {
        val type = viewType?:0
        // Subtracting 100 cancels the shift in register, so registerNo(5) stores view type 5 while
        // register(5) stores 105.
        register(null, type-100, delegate)
    }

    fun <S : MultiType> register(typeStr: String?, viewType: Int?, delegate: ItemViewDelegate<S,*>) {
        val type = (viewType ?: 0)+100
        val wrap = Type<S>(delegate, typeStr, type)
        wrap.delegate.parentAdapter = this
        wrap.delegate.viewType = type
        types.register(wrap)
    }

    override fun getItemViewType(position: Int): Int {
        val itemModel = data[position]
        val typeByViewType = types.getTypeByViewType<MultiType>(
            itemModel.getViewType(),
            itemModel.getTypeName()
        )
        // The item's view type is compared directly with the stored shifted value. With no match
        // by number or type string the result is 0, which onCreateViewHolder turns into a plain
        // TextView holder.
        return typeByViewType?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val type = types.getTypeByViewType<MultiType>(viewType)
        return if (type != null) type.delegate.onCreateViewHolder(
            parent,
            viewType
        ) else BaseViewHolder(
            TextView(parent.context)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, model: MultiType?) {
        getOutDelegate(holder.viewType)?.onBindViewHolder(holder,position, model)
    }


    override fun getAdapter(): DelegateAdapter.Adapter<BaseViewHolder> = this

    private fun getOutDelegate(viewType: Int): ItemViewDelegate<MultiType, BaseViewHolder>? {
        val typeByViewType = types.getTypeByViewType<MultiType>(viewType)
        return if (typeByViewType != null) {
            typeByViewType.delegate as ItemViewDelegate<MultiType, BaseViewHolder>
        } else {
            null
        }
    }


    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        getOutDelegate(holder.viewType)?.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        getOutDelegate(holder.viewType)?.onViewAttachedToWindow(holder)
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: MultiType) {

    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: MultiType) {

    }
}
