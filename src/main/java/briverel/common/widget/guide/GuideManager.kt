/*
 * Lays a dimmed full-screen view over an Activity's decor view, with holes cut where the
 * registered views sit; a tap on it removes it. addView records view and shape pairs. show marks
 * the id as shown in the guide preferences and then attaches the mask. isNeverShowed reads that
 * mark back so callers can skip repeats.
 */
package briverel.common.widget.guide

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

/**
 * 新手引导：在页面上盖一层半透明遮罩，露出要介绍的 view（shape 1 为矩形，其余为椭圆），点击关闭；每个 id 只显示一次
 */
class GuideManager(private val ctx: Context, private val id: Int) {
    private val holes = mutableListOf<Pair<View, Int>>()

    fun addView(view: View, shape: Int) = apply { holes.add(view to shape) }

    fun show() {
        // A non-Activity context returns here without recording the id as shown.
        val decor = (ctx as? Activity)?.window?.decorView as? ViewGroup ?: return
        prefs(ctx).edit().putBoolean(key(id), true).apply()
        val mask = object : View(ctx) {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

            override fun onDraw(canvas: Canvas) {
                canvas.drawColor(0xAA000000.toInt())
                val location = IntArray(2)
                holes.forEach { (view, shape) ->
                    view.getLocationInWindow(location)
                    // Window coordinates match the mask's own, because the mask fills the decor
                    // view from its origin.
                    val rect = RectF(location[0].toFloat(), location[1].toFloat(), (location[0] + view.width).toFloat(), (location[1] + view.height).toFloat())
                    if (shape == 1) canvas.drawRect(rect, paint) else canvas.drawOval(rect, paint)
                }
            }
        }
        // A software layer gives the mask its own bitmap, so the CLEAR paint leaves see-through
        // holes instead of painting over the page.
        mask.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mask.setOnClickListener { decor.removeView(mask) }
        decor.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private fun prefs(ctx: Context) = ctx.getSharedPreferences("guide", Context.MODE_PRIVATE)

        private fun key(id: Int) = "guide_$id"

        /**
         * For id 3 the key is guide_3; it reads false until show() writes true, so this reports
         * true until then.
         */
        @JvmStatic
        fun isNeverShowed(ctx: Context, id: Int) = !prefs(ctx).getBoolean(key(id), false)
    }
}
