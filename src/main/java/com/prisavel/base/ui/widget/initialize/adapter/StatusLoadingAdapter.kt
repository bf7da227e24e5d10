/*
 * Shows the loading item and runs the animated drawable of its image while the item is bound and
 * attached. At most one animation is tracked in mFrameAnimation. Each bind stops the previous
 * animation before starting a new one, and detaching the view stops it.
 */
package com.prisavel.base.ui.widget.initialize.adapter

import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alibaba.vlayout.LayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.databinding.AdapterStatusLoadingBinding
import com.prisavel.base.widget.recyclerview.layout.AutoLayoutHelper

class StatusLoadingAdapter : BindingAdapter<AdapterStatusLoadingBinding, String>() {

    private var mFrameAnimation: Animatable? = null

    override fun onCreateViewBinding(parent: ViewGroup): AdapterStatusLoadingBinding = inflateBinding(AdapterStatusLoadingBinding::inflate, parent)

    override fun bindData(holder: BindingVH<AdapterStatusLoadingBinding>, position: Int, model: String) {
        holder.binding?.let {
            stopLoadingAnimation()
            startAnim(it.vIvAnim)
        }
    }

    private fun startAnim(vIvAnim: ImageView) {
        // 启动自己
        if (vIvAnim.visibility == View.VISIBLE) {
            // The image's drawable must implement Animatable. An image that is not visible gets no
            // animation, and mFrameAnimation stays null after the stop in bindData.
            mFrameAnimation = vIvAnim.drawable as Animatable
            mFrameAnimation?.start()
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingVH<AdapterStatusLoadingBinding>) {
        super.onViewDetachedFromWindow(holder)
        stopLoadingAnimation()
    }

    /**
     * 停止加载动画
     */
    private fun stopLoadingAnimation() {
        mFrameAnimation?.let {
            if (it.isRunning) {
                it.stop()
            }
        }
        // Cleared even when the animation had already stopped, so a later stop call has nothing
        // stale to act on.
        mFrameAnimation = null
    }

    override fun onCreateLayoutHelper(): LayoutHelper = AutoLayoutHelper()

    override fun onItemClickListener(itemView: View, pos: Int, model: String?) {}
}
