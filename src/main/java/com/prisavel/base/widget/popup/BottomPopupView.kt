/*
 * Lets a subclass supply the bottom popup's layout as a ViewBinding. The binding is built during
 * construction, and its root goes into bottomPopupContainer in addInnerContent. initialize runs in
 * onCreate after the base setup, and callers outside the class can read the binding.
 */
package com.prisavel.base.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**
 * 底部弹窗
 *
 */
abstract class BottomPopupView<VB : ViewBinding>(context: Context) : com.lxj.xpopup.core.BottomPopupView(context) {
    /**
     * JvmName makes the JVM getter binding(), so it does not clash with getBinding() below; only
     * this class and subclasses can reassign it.
     */
    @get:JvmName("binding") var binding: VB
        protected set

    fun getBinding() = binding

    init {
        // This runs in the constructor, before subclass fields are initialized.
        binding = this.onCreateViewBinding()
    }

    abstract fun onCreateViewBinding(): VB

    abstract fun initialize()

    override fun addInnerContent() {
        binding?.root?.run {
            bottomPopupContainer.addView(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun createBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB {
        return inflate(LayoutInflater.from(context), this.bottomPopupContainer, false)
    }

}
