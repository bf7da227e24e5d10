/*
 * Supplies images to Html.fromHtml by returning an empty placeholder drawable at once and filling
 * it in later from a GlideUtils load callback. The loaded bitmap is scaled to the screen width
 * minus dp_20, keeping its aspect ratio, and stored in the placeholder. The TextView's text is
 * then re-assigned so the new bounds are laid out.
 */
package com.prisavel.base.widget.textview.h5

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

class DetailIvGetter(
    val ctx: Context,
    val textView: TextView
):Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {

        val drawable =  UrlDrawable()
        GlideUtils.loadAsBitmap(
            ctx,
            GlideUtils.ossUrl(source, ScreenUtils.getWidth())) { bitmap ->
            if (bitmap == null) return@loadAsBitmap
            val dp10 = ScreenUtils.getWidth() - BaseUtils.getDimen(R.dimen.dp_20)
            // Keeps the aspect ratio with integer arithmetic: a target width of 1000 and a 500x250
            // bitmap give 1000 * 250 / 500 = 500.
            val scaleHeight = dp10 * bitmap.height / bitmap.width
            val convertBitmap = Bitmap.createScaledBitmap(bitmap, dp10, scaleHeight, true)
            drawable.setBounds(0, 0, dp10, scaleHeight)
            drawable.setBitmap(convertBitmap)
            // Re-assign the text so the TextView re-measures with the loaded image
            textView.invalidate()
            textView.text = textView.text
        }
        return drawable
    }


    /**
     * Draws the bitmap handed to setBitmap at the origin with this drawable's paint; setBitmap
     * only stores it and does not call super.
     */
    inner class UrlDrawable : BitmapDrawable() {
        private var curBitmap: Bitmap? = null
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            curBitmap?.let { canvas.drawBitmap(it, 0f, 0f, this.paint) }
        }

        override fun setBitmap(bitmap: Bitmap?) {
            this.curBitmap = bitmap
        }
    }

}
