/*
 * Spins the image about its centre, one linear turn per second without end, from the moment it is
 * attached to a window. Detaching clears the animation from the view.
 */
package briverel.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/**
 * 加载中图标：显示时持续旋转
 */
class AnimImageView(ctx: Context, attrs: AttributeSet?) : AppCompatImageView(ctx, attrs) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    override fun onDetachedFromWindow() {
        clearAnimation()
        super.onDetachedFromWindow()
    }
}
