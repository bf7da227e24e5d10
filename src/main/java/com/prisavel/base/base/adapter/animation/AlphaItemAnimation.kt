/*
 * Fades an item view in from a configurable starting opacity up to fully opaque over 300 ms, once
 * per call.
 */
package com.prisavel.base.base.adapter.animation

import android.animation.ObjectAnimator
import android.view.View

class AlphaItemAnimation @JvmOverloads constructor(private val mFrom: Float = DEFAULT_ALPHA_FROM) :
    ItemAnimation {

    companion object {

        private const val DEFAULT_ALPHA_FROM = 0.0f
    }


    override fun onItemEnterAnimation(view: View) {
        // With the default start of 0f, the view begins fully transparent.
        val animator = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        animator.duration = 300
        animator.start()
    }
}
