/*
 * Converts dp to px with the system display density; the integer forms add 0.5 before truncating,
 * which rounds to the nearest pixel.
 */
package briverel.common.utils

import android.content.res.Resources

/**
 * dp 转 px
 */
object DensityUtils {
    private val density get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    @JvmStatic
    fun dp2pxFloat(dp: Float): Float = dp * density
}
