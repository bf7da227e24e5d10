/*
 * Shows a pull-to-refresh header image that follows the refresh lifecycle reported by the
 * PtrFrameLayout it is registered with. Prepare and complete show the static icon_0, while begin
 * swaps in anim_refresh and starts it through the Animatable interface. mFrameAnimation carries
 * that running animation from begin to complete, where it is stopped and released; reset and
 * position changes leave the view unchanged.
 */
package com.prisavel.base.ui.widget.ptr

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.widget.LinearLayout

import com.prisavel.base.R
import com.prisavel.base.databinding.WidgetPtrHeaderBinding
import com.prisavel.base.kotlin.binding

import `in`.srain.cube.ptr.PtrFrameLayout
import `in`.srain.cube.ptr.PtrUIHandler
import `in`.srain.cube.ptr.indicator.PtrIndicator

open class AnimPtrHeaderWidget(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs), PtrUIHandler {
    private val binding by binding(WidgetPtrHeaderBinding::inflate)
    var mFrameAnimation: Animatable? = null
    override fun onUIReset(frame: PtrFrameLayout?) {
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout?) {
        binding.vIvAnim.setImageResource(R.drawable.icon_0)
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
        binding.vIvAnim.setImageResource(R.drawable.anim_refresh)
        // anim_refresh must inflate to an Animatable drawable, or this cast throws
        // ClassCastException.
        mFrameAnimation = binding.vIvAnim.drawable as Animatable
        mFrameAnimation?.start()
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
        stopLoadingAnimation()
        binding.vIvAnim.setImageResource(R.drawable.icon_0)
    }

    private fun stopLoadingAnimation() {
        binding.vIvAnim.clearAnimation()
        if (mFrameAnimation != null) {
            if (mFrameAnimation!!.isRunning) {
                mFrameAnimation?.stop()
            }
        }
        mFrameAnimation = null
    }

    override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator) {
    }
}
