/*
 * Supplies images for Html parsing by returning an empty drawable at once and filling it once
 * GlideUtils delivers the bitmap. The bitmap is scaled to the screen width minus dp_20, with its
 * aspect ratio kept. The drawable's bounds are set to the scaled size, and the TextView's text is
 * reassigned so the layout picks up the new size.
 */
package briverel.common.widget.textview.h5

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import com.prisavel.base.R
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils

/**
 * @describe：加载图片 在设置显示宽高
 * @package：briverel.common.widget.textview.h5
 */
class DetailIvGetter(val ctx: Context, val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        //设置好占位图
        val drawable = UrlDrawable()
        GlideUtils.loadAsBitmap(ctx, GlideUtils.ossUrl(source, ScreenUtils.getWidth()), {
            // A null bitmap leaves the placeholder with no bitmap and no bounds set.
            val bitmap: Bitmap = it ?: return@loadAsBitmap

            //对bitmap进行赋值
            val w = ScreenUtils.getWidth() - BaseUtils.getDimen(R.dimen.dp_20)
            // Integer math keeps the aspect ratio, e.g. w = 1020 and a 500×250 bitmap give h = 250
            // × 1020 / 500 = 510.
            val h = bitmap.height * w / bitmap.width
            val bitmap1 = Bitmap.createScaledBitmap(
                bitmap, w, h,
                true
            )//按屏幕宽度等比缩放
            drawable.setBounds(
                0, 0, w, h
            )
            drawable.setBitmap(bitmap1)
            textView.invalidate()
            // Reassigning the same text makes the TextView lay itself out again, so the image's
            // new bounds take effect.
            textView.text = textView.text
        })
        return drawable
    }

    /**
     * 这是个接收图片的载体Drawable
     */
    inner class UrlDrawable : BitmapDrawable() {
        private var curBitmap: Bitmap? = null
        /**
         * Draws the bitmap given through setBitmap at the top left, on top of whatever super
         * draws.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            if (curBitmap != null) {
                canvas.drawBitmap(curBitmap!!, 0f, 0f, paint)

            }
        }

        override fun setBitmap(bitmap: Bitmap?) {
            this.curBitmap = bitmap
        }
    }
}
