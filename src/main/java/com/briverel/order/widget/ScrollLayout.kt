package com.briverel.order.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Panel over the map that slides up; it opens at maxOffset from the top of its parent.
 */
class ScrollLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    private var maxOffset = 0

    init {
        orientation = VERTICAL
    }

    fun setMaxOffset(offset: Int) {
        maxOffset = offset
    }

    fun setToOpen() {
        translationY = -maxOffset.coerceAtMost(top).toFloat()
    }
}
