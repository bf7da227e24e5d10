/*
 * Shows a start and an end date field and keeps them as an ordered range. Tapping a field opens
 * one of two date dialogs, which are created on first use and then reused, with their settings and
 * pick handler set again on each open. A pick is written to its field only when the start is not
 * after the end. setDateType chooses year-month-day, year-month or year-only text and, through
 * onLastSevenClick, fills a default range. Accepted picks and default fills report both texts to
 * onChange, while setDate writes the fields without reporting.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.utils.DateUtils
import briverel.common.widget.textview.TextViewDrawable
import briverel.common.widget.timerselect.LimitDateSelectDialog
import com.prisavel.base.utils.DateUtils as BaseDateUtils

class DateIntervalLayout : LinearLayout  {

    /**
     * Receives the start text and then the end text after each accepted pick or default fill; when
     * null, changes are not reported.
     */
    private var onChange: ((String, String) -> Unit)? = null
    private val mDialogStart by lazy { LimitDateSelectDialog(context) }
    private val mDialogEnd by lazy { LimitDateSelectDialog(context) }
    private var isClickStart = false
    /**
     * Selects the text format: 1 gives year-month-day, 2 gives year-month, and any other value
     * gives the year alone. The pick handlers read it when a pick arrives, not when the dialog
     * opened.
     */
    private var dateType = 1
    /**
     * Starts true and becomes false on the first date picked in the end dialog, even if that pick
     * is then rejected; the start dialog never changes it.
     */
    private var isClickCancel = true

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        setBackgroundColor(BaseUtils.getColor(R.color.white))
        // Attaching the inflated views to this layout is what lets the findViewById calls below,
        // and in every method, find the start, end and quick-range views.
        LayoutInflater.from(context).inflate(R.layout.layout_date_interval, this, true)

        RxClick(findViewById(R.id.mTvStart)) {
            isClickStart = true
            onStartClick()
        }

        RxClick(findViewById(R.id.mTvEnd)) {
            isClickStart = false
            onEndClick()
        }

        RxClick(findViewById(R.id.mCbLastSeven)) {
            onLastSevenClick()
        }
    }


    fun onStartClick() {
        mDialogStart.setDateType(dateType)
        mDialogStart.setIsLoop(false)
        mDialogStart.setCanceledOnTouchOutside(false)
        mDialogStart.setTitle("请选择开始时间")
        // The dialog opens on the current start text, so it shows the last accepted, set or
        // default value.
        mDialogStart.setSelectedDate(findViewById<TextViewDrawable>(R.id.mTvStart).text.toString())
        mDialogStart.setCanceledOnTouchOutside(false)
        mDialogStart.setCancelable(false)
        mDialogStart.setLeft("取消") {
        }
        mDialogStart.setOnDate { year, month, day ->
            var date = year
            // Month and day are joined exactly as the dialog passes them, so both the field text
            // and the number compared below depend on that formatting.
            if (dateType == 2) {
                date += "-${month}"
            } else if (dateType == 1) {
                date += "-${month}-${day}"
            }

            // Dates are compared as integers after the dashes are removed, so "2024-05-01" becomes
            // 20240501. A start that does not parse counts as 0; an end that does not parse, including
            // an empty end, sets no upper limit.
            val start = date.replace("-", "").toIntOrNull() ?: 0
            val end =
                findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString().replace("-", "").toIntOrNull() ?: Int.MAX_VALUE
            // On rejection only the toast appears; the field and the callback are left untouched.
            if (start > end) {
                ToastUtils.showToast("结束时间不能小于开始时间")
                return@setOnDate
            }

            findViewById<TextViewDrawable>(R.id.mTvStart).text = date
            // Reads both fields back instead of using date, so the callback gets exactly what is
            // displayed.
            onChange?.invoke(
                findViewById<TextViewDrawable>(R.id.mTvStart).text.toString(),
                findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString()
            )
        }
        mDialogStart.show()
    }

    /**
     * Also resets both fields to the default range and fires onChange, so a listener set before
     * this call receives the initial range.
     */
    fun setDateType(dateType: Int) {
        this.dateType = dateType
        findViewById<ShapeTextView>(R.id.mCbLastSeven).visible()
        when (dateType) {
            1 -> {
                findViewById<ShapeTextView>(R.id.mCbLastSeven).text = "最近30天"
            }
            2 -> {
                findViewById<ShapeTextView>(R.id.mCbLastSeven).text = "最近12个月"
            }
            else -> {
                // Other types hide the quick-range view, yet onLastSevenClick below still fills
                // the year-only default.
                findViewById<ShapeTextView>(R.id.mCbLastSeven).gone()
            }
        }
        onLastSevenClick()
    }

    fun isClickCancel(): Boolean {
        return isClickCancel
    }

    fun setClickCancel(clickCancel: Boolean) {
        isClickCancel = clickCancel
    }

    fun onEndClick() {
        mDialogEnd.setDateType(dateType)
        mDialogEnd.setIsLoop(false)
        mDialogEnd.setTitle("请选择结束时间")
        mDialogEnd.setSelectedDate(findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString())
        mDialogEnd.setCanceledOnTouchOutside(false)
        mDialogEnd.setCancelable(false)
        mDialogEnd.setLeft("取消") {
        }
        mDialogEnd.setOnDate { year, month, day ->
            isClickCancel = false
            var date = year
            if (dateType == 2) {
                date += "-${month}"
            } else if (dateType == 1) {
                date += "-${month}-${day}"
            }

            // Unlike the start dialog, an end that does not parse counts as 0 here, so any start
            // above 0 makes that pick fail the check.
            val start =
                findViewById<TextViewDrawable>(R.id.mTvStart).text.toString().replace("-", "").toIntOrNull() ?: 0
            val end = date.replace("-", "").toIntOrNull() ?: 0
            if (start > end) {
                ToastUtils.showToast("开始时间不能大于结束时间")
                return@setOnDate
            }

            findViewById<TextViewDrawable>(R.id.mTvEnd).text = date
            onChange?.invoke(
                findViewById<TextViewDrawable>(R.id.mTvStart).text.toString(),
                findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString()
            )
        }
        mDialogEnd.show()
    }

    /**
     * Fills the default range for the current dateType: type 2 runs from DateUtils.getPreYM(12) to
     * the current year-month, type 1 from 30 days before today to today, and any other type from a
     * fixed year string to the current year. It does no order check.
     */
    private fun onLastSevenClick() {
        when (dateType) {
            2 -> {
                val curDate = DateUtils.getCurYM()
                findViewById<TextViewDrawable>(R.id.mTvEnd).text = curDate
                findViewById<TextViewDrawable>(R.id.mTvStart).text = DateUtils.getPreYM(12)
            }
            1 -> {
                val curDate = DateUtils.getCurDate()
                findViewById<TextViewDrawable>(R.id.mTvEnd).text = curDate
                findViewById<TextViewDrawable>(R.id.mTvStart).text =
                    BaseDateUtils.formatDateByPattern(BaseDateUtils.getDateDifToday(-30))
            }
            else -> {
                findViewById<TextViewDrawable>(R.id.mTvEnd).text = DateUtils.getCurYear().toString()
                findViewById<TextViewDrawable>(R.id.mTvStart).text = "2024"
            }
        }
        // Fires even when the texts are unchanged, so each setDateType call reports once.
        onChange?.invoke(
            findViewById<TextViewDrawable>(R.id.mTvStart).text.toString(),
            findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString()
        )
    }

    fun setOnChange(onChange: ((String, String) -> Unit)? = null) {
        this.onChange = onChange
    }

    /**
     * findViewById returns null when no view with this id is under the layout, and an empty string
     * is returned in that case.
     */
    fun getStartDate(): String {
        return if (findViewById<TextViewDrawable>(R.id.mTvStart) == null) "" else findViewById<TextViewDrawable>(R.id.mTvStart).text.toString()
    }

    fun getEndDate(): String {
        return if (findViewById<TextViewDrawable>(R.id.mTvEnd) == null) "" else findViewById<TextViewDrawable>(R.id.mTvEnd).text.toString()
    }

    /**
     * Null becomes an empty field. Neither the order check nor onChange runs here, and an empty
     * end later puts no upper limit on start picks.
     */
    fun setDate(start: String?, end: String?) {
        findViewById<TextViewDrawable>(R.id.mTvStart).text = start ?: ""
        findViewById<TextViewDrawable>(R.id.mTvEnd).text = end ?: ""
    }
}
