package briverel.common.widget.popup

import android.app.Activity

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import briverel.common.R

/**
 * Bottom sheet popup that only inflates its date-week layout and is built through XPopup, with no
 * data, listeners or close handling of its own.
 */
class DateWeekPopup(val ctx: Activity): BottomPopupView(ctx) {

    companion object {

        fun create(ctx: Activity): DateWeekPopup {
            return XPopup.Builder(ctx).asCustom(DateWeekPopup(ctx)) as DateWeekPopup
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_date_week
    }

}
