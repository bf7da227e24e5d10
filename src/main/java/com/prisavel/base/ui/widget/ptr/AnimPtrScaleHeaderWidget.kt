/*
 * Pull-to-refresh header that runs the same begin/complete animation cycle as the plain animated
 * header, with icon_20 as its resting image, and also scales that image by pull distance. On each
 * position change both axes take the ratio of the current pull to the frame's refresh offset,
 * capped at full size.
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

open class AnimPtrScaleHeaderWidget(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs),
    PtrUIHandler {
    private val binding by binding(WidgetPtrHeaderBinding::inflate)
    var mFrameAnimation: Animatable? = null
    override fun onUIReset(frame: PtrFrameLayout?) {
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout?) {
        binding.vIvAnim.setImageResource(R.drawable.icon_20)
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout?) {
        binding.vIvAnim.setImageResource(R.drawable.anim_refresh)
        // The cast throws ClassCastException unless anim_refresh inflates to an Animatable.
        mFrameAnimation = binding.vIvAnim.drawable as Animatable
        mFrameAnimation?.start()
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout?) {
        stopLoadingAnimation()
        binding.vIvAnim.setImageResource(R.drawable.icon_20)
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
        val mOffsetToRefresh = frame.offsetToRefresh.toFloat()
        val currentPos = ptrIndicator.currentPosY.toFloat()
        val lastPos = ptrIndicator.lastPosY.toFloat()
        // With offsetToRefresh 200, a pull to 100 gives 0.5 and a pull to 300 gives 1.5, clamped
        // to 1 below; at rest the position is 0, so the image is drawn at zero size.
        var scale = currentPos / mOffsetToRefresh
        if (scale > 1f) {
            scale = 1f
        }
        binding.vIvAnim.scaleX = scale
        binding.vIvAnim.scaleY = scale
    }

}
