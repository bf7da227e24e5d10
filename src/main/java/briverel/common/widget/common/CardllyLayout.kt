/*
 * A LinearLayout that sets a ShadowDrawable on itself when built, with the same white fill, shadow
 * color, dp_6 dimension and zero arguments as CardRlyLayout.
 */
package briverel.common.widget.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout

import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.widget.view.ShadowDrawable

class CardllyLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    init {
        ShadowDrawable.setShadowDrawable(this, BaseUtils.getColor(R.color.white), 0, Color.parseColor("#44B7BFC9"), BaseUtils.getDimen(R.dimen.dp_6), 0, 0)
    }
}
