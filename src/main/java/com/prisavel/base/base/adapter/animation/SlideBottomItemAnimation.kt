/*
 * Slides an entering item up from one view height below its resting place back to its normal
 * position over 300 ms.
 */
package com.prisavel.base.base.adapter.animation

import android.animation.ObjectAnimator
import android.view.View

class SlideBottomItemAnimation : ItemAnimation {
    override fun onItemEnterAnimation(view: View) {
        val animatorTranslateY = ObjectAnimator.ofFloat(
            view, "translationY", view.measuredHeight.toFloat(), 0f
        )
        animatorTranslateY.duration = 300                                  //设置动画时间
        animatorTranslateY.start()
    }
}
