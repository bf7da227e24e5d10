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
}
