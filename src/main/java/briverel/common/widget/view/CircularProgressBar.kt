package briverel.common.widget.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 圆形进度（转圈）
 */
class CircularProgressBar(ctx: Context, attrs: AttributeSet?) : ProgressBar(ctx, attrs) {
    /** 进度以万分之一计（10000 为满），动画 duration 毫秒 */
    fun setProgressWithAnimation(progress: Int, duration: Int) {
        isIndeterminate = false
        max = 10000
        ObjectAnimator.ofInt(this, "progress", progress).setDuration(duration.toLong()).start()
    }
}
