package briverel.common.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 圆形进度（转圈）
 */
class CircularProgressBar(ctx: Context, attrs: AttributeSet?) : ProgressBar(ctx, attrs)
