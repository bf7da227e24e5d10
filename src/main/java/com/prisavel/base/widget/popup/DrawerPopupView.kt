/*
 * Lets a subclass give the side drawer popup its layout as a ViewBinding. The binding is built
 * during construction. addInnerContent sets its root as contentView, adds it to
 * drawerContentContainer, then calls initLayoutParams. initialize runs after the base onCreate.
 */
package com.prisavel.base.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**
 * 侧边抽屉弹窗
 *
 */
abstract class DrawerPopupView<VB : ViewBinding>(context: Context) : com.lxj.xpopup.core.DrawerPopupView(context) {
    protected var binding: VB

    init {
        binding = this.onCreateViewBinding()
    }

    abstract fun onCreateViewBinding(): VB

    abstract fun initialize()

    override fun addInnerContent() {
        contentView = binding?.root
        contentView?.run {
            drawerContentContainer.addView(this)
            // This is called only after the view is in drawerContentContainer.
            initLayoutParams()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    fun createBinding(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB {
        return inflate(LayoutInflater.from(context), this.drawerContentContainer, false)
    }

}
