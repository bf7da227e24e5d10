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
        // Rejects the change when the resulting text would have more than `decimal` places after
        // the dot. With decimal = 2, typing "4" at the end of "1.23" gives "1.234" and is rejected.
        val result = str.substring(0, dstart) + (source?.subSequence(start, end) ?: "") + str.substring(dend)
        return if (result.contains(".") && (result.length - result.indexOf(".")) > (decimal + 1)) ""
        else source
    }

}
