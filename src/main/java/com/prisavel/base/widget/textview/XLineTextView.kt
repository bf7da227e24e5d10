/*
 * Draws a horizontal line across the full width of the TextView, on top of its text, either
 * through the middle or along the bottom edge. Colour, thickness, position and whether to draw are
 * read once from attributes in init. Only isLine can change later, through setTextLine.
 */
package com.prisavel.base.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils

class XLineTextView(ctx: Context, attrs: AttributeSet?) : TextView(ctx, attrs) {

    private val defaultHeight = BaseUtils.getDimen(R.dimen.dp_1)
    private val mPaint: Paint by lazy { Paint() }
    private var lineColor: Int = 0
    private var lineHeight: Float = 0F
    private var position: Int = 1
    private var isLine = true

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.lineTextview)
        // The line colour defaults to the text's default colour, and the thickness defaults to the
        // dp_1 dimension.
        lineColor = obtainStyledAttributes.getColor(R.styleable.lineTextview_line_color, textColors.defaultColor)
        lineHeight =
            obtainStyledAttributes.getDimension(
                R.styleable.lineTextview_line_height,
                defaultHeight.toFloat()
            )
        position = obtainStyledAttributes.getInt(R.styleable.lineTextview_line_position, 1)
        isLine = obtainStyledAttributes.getBoolean(R.styleable.lineTextview_line, true)
        obtainStyledAttributes.recycle()
        mPaint.isAntiAlias = true
        mPaint.color = lineColor
        mPaint.strokeWidth = lineHeight
        mPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (isLine && canvas != null) {
            canvas.save()
            // Position 1 draws at half the height. Position 2 draws at height minus lineHeight:
            // for height 40 and lineHeight 2 that is y 38, and the stroke is centred there. Any
            // other value leaves the line at y 0.
            when (position) {
                1 -> {
                    canvas.translate(0F, height.toFloat() / 2)
                }
                2 -> {
                    canvas.translate(0F, height - lineHeight)
                }
            }
            canvas.drawLine(0F, 0F, width.toFloat(), 0F, mPaint)
            canvas.restore()
        }
    }

    /**
     * This sets the text and the line flag together, then requests a redraw so the change shows.
     */
    fun setTextLine(text: String, isLine: Boolean) {
        super.setText(text)
        this.isLine = isLine
        invalidate()
    }

}
