/*
 * An ItemAnimation whose entry effect scales the item view; mFrom is the starting scale, 0.5 when
 * none is given, and @JvmOverloads also gives Java a no-argument constructor.
 */
package com.prisavel.base.base.adapter.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class ScaleItemAnimation @JvmOverloads constructor(private val mFrom: Float = 0.5f) : ItemAnimation {
    override fun onItemEnterAnimation(view: View) {
        // Grows from mFrom to full size on both axes over 300 ms.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f)
            )
            duration = 300
        }.start()
    }
}
