/*
 * Clips an ImageView to an oval matching its current bounds, which is a circle when the view is
 * square, through an outline provider with clipToOutline.
 */
package briverel.common.widget.imageview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形图片（头像）
 */
class RoundImageView(ctx: Context, attrs: AttributeSet?) : AppCompatImageView(ctx, attrs) {
    init {
        outlineProvider = object : ViewOutlineProvider() {
            // Width and height are read on each outline request, so the oval follows size changes.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }
}
