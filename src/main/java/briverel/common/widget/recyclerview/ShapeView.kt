/*
 * Fills its whole area with one colour as a rounded rectangle. Colour and corner radius are set
 * from code, each setter redraws, and a radius of 0 gives square corners.
 */
package briverel.common.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 圆角色块（轮播指示点）
 */
class ShapeView(ctx: Context, attrs: AttributeSet?) : View(ctx, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = 0f

    fun setRadius(radius: Float) {
        this.radius = radius
        invalidate()
    }

    fun setSolid(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) = canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
}
