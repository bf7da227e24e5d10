/*
 * Filters typed text character by character against a regex.
 */
package com.prisavel.base.widget.editview.filter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps only the typed characters that match regex, e.g. "[0-9a-zA-Z]".
 */
class CommonFilter(regex: String) : InputFilter {
    private val pattern = Regex(regex)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Each character is matched alone against the whole pattern, so it must describe one
        // character; "a1-" with [0-9a-zA-Z] keeps "a1".
        val kept = source.subSequence(start, end).filter { pattern.matches(it.toString()) }
        // null tells the framework to keep the source as is when nothing was removed.
        return if (kept.length == end - start) null else kept
    }
}
