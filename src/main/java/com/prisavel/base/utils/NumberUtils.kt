package com.prisavel.base.utils

object NumberUtils {
    /**
     * Text that is not a number (null and "" included) gives 0.
     */
    fun str2Double(text: CharSequence?): Double = text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
}
