package briverel.common.widget.editview.filter

import android.text.InputFilter
import android.text.Spanned

/**描述：限制输入框可输入的小数点后的位数*/
class DecimalPointInputFilter @JvmOverloads constructor(val decimal: Int = 2) : InputFilter {

    override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        val str = dest.toString()
        // Rejects the keystroke once the caret is more than `decimal` places after the dot. With
        // decimal = 2 and dest "1.23", the dot is at 1 and dend is 4, so 4 - 1 >= 3 rejects it.
        return if (str.contains(".") && (dend - str.indexOf(".")) >= (decimal + 1)) ""
        else source
    }

}
