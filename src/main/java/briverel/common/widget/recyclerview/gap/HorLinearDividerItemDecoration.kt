/*
 * Reserves and paints a vertical divider between horizontally laid-out RecyclerView items.
 * getItemOffsets gives every item but adapter position 0 a left gap of dividerWidth, and onDraw
 * fills that gap beside each attached child, with a plain color when color is non-zero and
 * otherwise with the drawable.
 */
package briverel.common.widget.recyclerview.gap

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils

import briverel.common.kotlin.generate

class HorLinearDividerItemDecoration(
    val dividerWidthDimen: Int = BaseUtils.getDimen(R.dimen.dp_1),
    @ColorRes val color: Int = 0,
    @DrawableRes val drawableRes: Int = 0,
) : RecyclerView.ItemDecoration() {
    constructor(@DrawableRes drawableRes: Int) : this(0, 0, drawableRes)
    constructor(dividerHeightDimen: Int = BaseUtils.getDimen(R.dimen.dp_1), @ColorRes color: Int = 0) : this(dividerHeightDimen, color, 0)

    private val mBounds: Rect by lazy { Rect() }
    private val paint: Paint by lazy { Paint().apply { color = BaseUtils.getColor(this@HorLinearDividerItemDecoration.color) } }
    /**
     * With a drawable the width is its intrinsic width and dividerWidthDimen is ignored; otherwise
     * the dimension is used as is.
     */
    private val dividerWidth: Int by lazy {
        when (drawableRes) {
            0 -> dividerWidthDimen
            else -> mDividerDrawable!!.intrinsicWidth
        }
    }
    private val mDividerDrawable: Drawable? by lazy {
        BaseUtils.getDrawable(drawableRes)
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // When neither a color nor a drawable is set nothing is drawn, though items still get
        // their offsets.
        if (drawableRes != 0 || color != 0) {
            canvas.save()
            //不包括最后一个条目
            generate(parent.childCount) { _it ->
                if (_it != parent.childCount - 1) {
                    val child = parent.getChildAt(_it)
                    parent.getDecoratedBoundsWithMargins(child, mBounds)
                    // The strip starts at the child's decorated right edge, where the next item's
                    // left offset begins: a right edge of 200 with width 2 gives a strip from 200
                    // to 202.
                    val right = mBounds.right + dividerWidth
                    when (color) {
                        0 -> {
                            mDividerDrawable!!.setBounds(mBounds.right, mBounds.top, right, mBounds.bottom)
                            mDividerDrawable!!.draw(canvas)
                        }
                        else -> {
                            canvas.drawRect(Rect(mBounds.right, mBounds.top, right, mBounds.bottom), paint)
                        }

                    }
                }
            }
            canvas.restore()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (parent.getChildAdapterPosition(view)) {
            // The first adapter item gets no offset, so n items get n - 1 gaps.
            0 -> {

            }
            else -> {
                outRect.left = dividerWidth
            }
        }
    }


}
