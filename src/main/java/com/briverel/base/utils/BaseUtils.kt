/*
 * Thin Kotlin facade that forwards each resource, visibility, text-style, soft-keyboard and
 * clipboard call to com.prisavel.base.utils.BaseUtils, marked @JvmStatic so Java callers reach
 * them as static methods; only listisNotEmpty computes its own result.
 */
package com.briverel.base.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prisavel.base.utils.BaseUtils as Utils

/**
 * The resource, view and keyboard helpers of the MVP screens; the work is done by
 * com.prisavel.base.utils.BaseUtils.
 */
object BaseUtils {
    @JvmStatic
    fun getResource(): Resources = Utils.getResource()

    @JvmStatic
    fun getDimen(id: Int): Int = Utils.getDimen(id)

    @JvmStatic
    fun getColor(id: Int): Int = Utils.getColor(id)

    @JvmStatic
    fun getString(id: Int): String = Utils.getString(id)

    @JvmStatic
    fun getStringArray(id: Int): Array<String> = Utils.getStringArray(id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable = Utils.getDrawable(id)

    /** -1 GONE, 0 INVISIBLE, 1 VISIBLE. */
    @JvmStatic
    fun setVisible(view: View?, visible: Int) = Utils.setVisible(view, visible)

    @JvmStatic
    @JvmName("setVisibleExt")
    fun View?.setVisible(visible: Int) = Utils.setVisible(this, visible)

    @JvmStatic
    fun setTvColor(tv: TextView?, color: Int) = Utils.setTvColor(tv, color)

    /**
     * Same JVM signature clash as the visibility extension, hence the separate name setTvColorExt.
     */
    @JvmStatic
    @JvmName("setTvColorExt")
    fun TextView?.setTvColor(color: Int) = Utils.setTvColor(this, color)

    @JvmStatic
    fun setTvSize(tv: TextView, dimen: Int) = Utils.setTvSize(tv, dimen)

    @JvmStatic
    fun setBgColor(view: View?, color: Int) = Utils.setBgColor(view, color)

    @JvmStatic
    fun showSoftinput(et: EditText?) = Utils.showSoftInput(et)

    @JvmStatic
    fun hideSoftInput(view: View?) = Utils.hideSoftInput(view)

    @JvmStatic
    fun copyText(text: String?) = Utils.copyText(text)

    /**
     * True only for a non-null list with at least one element; null and empty both give false.
     */
    @JvmStatic
    fun listisNotEmpty(list: List<*>?): Boolean = !list.isNullOrEmpty()
}
