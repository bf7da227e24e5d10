/*
 * Lets a subclass give the centre popup its layout as a ViewBinding. The binding is built in the
 * constructor. addInnerContent makes its root the contentView, centres it and adds it to
 * centerPopupContainer. initialize runs after the base onCreate.
 */
package com.prisavel.base.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

/**
 * 中间弹窗
 *
 */
abstract class CenterPopupView<VB : ViewBinding>(context: Context) : com.lxj.xpopup.core.CenterPopupView(context) {
    protected var binding: VB

    init {
        binding = this.onCreateViewBinding()
    }

    abstract fun onCreateViewBinding(): VB

    abstract fun initialize()

    override fun addInnerContent() {
        binding?.root?.run {
            this@CenterPopupView.contentView = this
            // The cast needs the root to already carry FrameLayout.LayoutParams, which it can get
            // from inflating with createBinding. With no params or another type, the cast throws.
            val layoutParams = this@CenterPopupView.contentView.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            // The same params, now with centre gravity, are passed in so the root keeps its
            // inflated size.
            centerPopupContainer.addView(this@run, layoutParams)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun createBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB {
        return inflate(LayoutInflater.from(context), this.centerPopupContainer, false)
    }

}
