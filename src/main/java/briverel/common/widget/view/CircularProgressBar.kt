/*
 * Adds float and animated setters to a progress bar. Float values are cut to whole numbers, so
 * 42.9 becomes 42.
 */
package briverel.common.widget.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 圆形进度（转圈）
 */
class CircularProgressBar(ctx: Context, attrs: AttributeSet?) : ProgressBar(ctx, attrs) {
    fun setProgress(progress: Float) = setProgress(progress.toInt())

    /** Runs the progress up to the value in duration milliseconds. */
    fun setProgressWithAnimation(progress: Float, duration: Int) =
        ObjectAnimator.ofInt(this, "progress", progress.toInt()).setDuration(duration.toLong()).start()

    /** 进度以万分之一计（10000 为满），动画 duration 毫秒 */
    fun setProgressWithAnimation(progress: Int, duration: Int) {
        // Example: with max 10000, a value of 2500 fills a quarter. The animation runs from the
        // current progress.
        isIndeterminate = false
        max = 10000
        ObjectAnimator.ofInt(this, "progress", progress).setDuration(duration.toLong()).start()
    }
}
