/*
 * Lets a subclass give the full-screen popup its layout as a ViewBinding. The binding is built
 * during construction, addInnerContent adds its root to fullPopupContainer, and initialize runs
 * after the base onCreate.
 */
package com.prisavel.base.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**
 * 全屏弹窗
 *
 */
abstract class FullScreenPopupView<VB : ViewBinding>(context: Context) : com.lxj.xpopup.impl.FullScreenPopupView(context) {
    protected var binding: VB

    init {
        // This runs before subclass property initializers, so onCreateViewBinding cannot depend on
        // subclass fields.
        binding = this.onCreateViewBinding()
    }

    abstract fun onCreateViewBinding(): VB

    abstract fun initialize()

    override fun addInnerContent() {
        binding?.root?.run {
            fullPopupContainer.addView(this)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun createBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB {
        return inflate(LayoutInflater.from(context), this.fullPopupContainer, false)
    }

}
