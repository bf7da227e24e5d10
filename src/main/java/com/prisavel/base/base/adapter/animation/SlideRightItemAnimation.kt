/*
 * Slides an entering item in from the right, starting one root-view width away, over 300 ms.
 */
package com.prisavel.base.base.adapter.animation

import android.animation.ObjectAnimator
import android.view.View

class SlideRightItemAnimation : ItemAnimation {
    override fun onItemEnterAnimation(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
            .setDuration(300)
            .start()
    }
}
