/*
 * Shows a full-screen popup with a radio group of three choices and reset and confirm buttons.
 * initView wires the listeners: tapping the root layout dismisses, reset clears the group, and
 * confirm passes the checked button's tag to the callback stored by setSelectedValue, then
 * dismisses. The callback must be registered before confirm is tapped, or the choice is dropped.
 */
package com.briverel.orderform.widget

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.ui.widget.popwindow.BasePopupWindow
import com.briverel.orderform.R

class FilterPopWindow(act: AbsActivity) : BasePopupWindow(act) {

    /**
     * Receives the confirmed selection. It stays null until setSelectedValue is called, and until
     * then confirm only dismisses.
     */
    private var value: ((value: String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_filter;
    }

    override fun getPopWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initView() {
        setAnimationStyle(R.style.PopTheme_top_to_bottom);

        findId<LinearLayout>(R.id.mllyRoot).setOnClickListener { dismiss() }

        val rgSel = findId<RadioGroup>(R.id.mRgSel)!!
        val mTvReset = findId<TextView>(R.id.mTvReset)!!
        val mTvOk = findId<TextView>(R.id.mTvOk)!!

        val mCbOne = findId<RadioButton>(R.id.mCbOne)!!
        val mCbTwo = findId<RadioButton>(R.id.mCbTwo)!!
        val mCbThree = findId<RadioButton>(R.id.mCbThree)!!

        mTvReset.setOnClickListener {
            rgSel.clearCheck()
        }

        mTvOk.setOnClickListener {

            // Nothing selected falls back to "1", otherwise the checked button's tag
            val str = if (mCbOne.isChecked || mCbTwo.isChecked || mCbThree.isChecked) {
                // Finds the checked button again by the group's checked id, so the value comes
                // from its tag and not its text.
                findId<RadioButton>(rgSel.checkedRadioButtonId).tag.toString()
            } else "1"
            value?.invoke(str)

            dismiss()
        }
    }

    fun setSelectedValue(value: ((value: String) -> Unit)) {
        this.value = value
    }
}
