/*
 * Extensions that create ViewBinding instances, either from a passed inflate function or by
 * reflectively calling VB's generated static inflate or bind method. The Dialog and ViewGroup
 * forms are lazy, so nothing is inflated until the binding is first read.
 */
package com.prisavel.base.kotlin

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**
 * 获取Dialog 中的viewBinding
 * inflate (LayoutInflater) -> VB
 */
fun <VB : ViewBinding> Dialog.binding(inflate: (LayoutInflater) -> VB) = lazy {
    val binding = inflate(this.layoutInflater)
    // Content is set inside the lazy block, so the dialog stays empty until the binding is first
    // accessed.
    setContentView(binding.root)
    binding
}

/**
 * 扩展ViewGroup rootView 的viewBinding
 * inflate (LayoutInflater ,container,attachToParent)->VB
 */
fun <VB : ViewBinding> ViewGroup.binding(
    inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    attachToParent: Boolean = true
) = lazy {
    inflate(LayoutInflater.from(context), this, attachToParent)
}

/**
 * 扩展Dialog的viewBinding
 */
inline fun <reified VB : ViewBinding> Dialog.binding() = lazy {
    val binding = VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
    setContentView(binding.root)
    binding
}

/**
 * 扩展ViewGroup rootView 的viewBinding
 */
inline fun <reified VB : ViewBinding> ViewGroup.binding(attachToParent: Boolean = true) = lazy {
    // Boolean::class.java is the primitive boolean, which matches the generated signature, and
    // getMethod throws if VB has no such inflate method. Unlike the lambda form above, a false
    // attachToParent passes a null parent.
    VB::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    ).invoke(null, LayoutInflater.from(context), if (attachToParent) this else null, attachToParent) as VB
}

inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB {
    return VB::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB
}

inline fun <reified VB : ViewBinding> inflateBinding(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
): VB {
    return VB::class.java
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, layoutInflater, parent, attachToParent) as VB
}


/**
 * 根据Class获取Binding
 */
inline fun <reified VB : ViewBinding> View.bind(): VB {
    // bind wraps a view that is already inflated instead of inflating a new one.
    return VB::class.java
        .getMethod("bind", View::class.java)
        .invoke(null, this) as VB
}
