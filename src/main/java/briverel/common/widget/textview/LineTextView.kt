/*
 * Draws a horizontal line across the full width of a TextView, at its vertical middle or near its
 * bottom, before the text is painted over it. The init block reads the line color (falling back to
 * the text color), the thickness and the position once and copies them into the paint. onDraw uses
 * those values on every redraw, and setTextLine switches the line on or off and forces a redraw.
 */
package briverel.common.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils

/**
 * @describe：一条直线 在文本中间或者底部 直接设置 line_position = 1（中间） or 2（底部）
 * line_color 默认颜色：textColor   line_height ：线的粗细  默认：1dp
 * 如果设置就执行 setTextLine 方法 false 不显示line  true 显示Line
 */
class LineTextView(ctx: Context, attrs: AttributeSet?) : TextView(ctx, attrs) {

    private val defaultHeight = BaseUtils.getDimen(R.dimen.dp_1)
    private val mPaint: Paint by lazy { Paint() }
    private var lineColor: Int = 0
    private var lineHeight = 0f
    /**
     * Any value other than 1 or 2 skips the translation, so the line is drawn along the top edge
     * at y = 0.
     */
    private var position = 1  //1 线在 text 中间 2 线在text 底部
    private var isLine = true

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.lineTextview)
        lineColor =
            array.getColor(R.styleable.lineTextview_line_color, textColors.defaultColor)
        lineHeight =
            array.getDimension(R.styleable.lineTextview_line_height, defaultHeight.toFloat())
        position = array.getInt(R.styleable.lineTextview_line_position, 1)
        isLine = array.getBoolean(R.styleable.lineTextview_line, true)
        array.recycle()
        mPaint.isAntiAlias = true
        mPaint.color = lineColor
        mPaint.strokeWidth = lineHeight
        mPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        if (isLine) {
            // Saving and restoring keeps the translation from shifting the text that super.onDraw
            // paints afterwards.
            canvas?.save()
            when (position) {
                1 -> {
                    canvas?.translate(0f, height.toFloat() / 2)
                }
                2 -> {
                    // Offsets by the stroke thickness so the line stays inside the view, e.g. a
                    // height of 40 and a thickness of 2 draws it at y = 38.
                    canvas?.translate(0f, height.toFloat() - lineHeight)
                }
            }
            canvas?.drawLine(0f, 0f, width.toFloat(), 0f, mPaint)
            canvas?.restore()

        }
        // Called after the line so the text is drawn on top of it.
        super.onDraw(canvas)

    }

    //设置文本 是否显示线
    fun setTextLine(text: String, isLine: Boolean) {
        super.setText(text)
        // Updating the flag alone would not repaint, so invalidate follows.
        this.isLine = isLine
        invalidate()
    }
}
