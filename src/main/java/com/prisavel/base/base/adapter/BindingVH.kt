/*
 * Holder whose item view is the wrapped binding's root, exposing the binding itself.
 */
package com.prisavel.base.base.adapter

import androidx.viewbinding.ViewBinding
import com.alibaba.vlayout.base.BaseViewHolder

class BindingVH<T : ViewBinding>(@get:JvmName("binding") val binding : T?) : BaseViewHolder(binding?.root){
    fun getBinding() = binding
}
