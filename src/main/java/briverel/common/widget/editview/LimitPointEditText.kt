/*
 * An EditText that keeps a typed number within a set count of decimal places. The limit comes from
 * the limit_point attribute. A text watcher checks the whole text with isOnlyPointNumber after
 * every change. When the check fails, the character just before the cursor is removed and the
 * cursor is put back in place.
 */
package briverel.common.widget.editview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

import java.util.regex.Pattern

import briverel.common.R

class LimitPointEditText(context: Context, val attrs: AttributeSet) : EditText(context, attrs) {

    var point: Int = 100
    var selectionStarts: Int = 0
    var selectionEnds: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LimitEditText)
        // Replaces the field's 100 with the attribute value, or with 0 when the attribute is
        // absent.
        point = typedArray.getInteger(R.styleable.LimitEditText_limit_point, 0)
        typedArray.recycle()
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Empty text is accepted as is, so clearing the field never triggers a deletion.
                if (editable != null && editable.toString().length != 0) {
                    selectionStarts = selectionStart
                    selectionEnds = selectionEnd
                    // If the cursor is at position 0 or 1, failing text is kept; for example, a
                    // lone "." typed first stays, even though the pattern needs a leading digit.
                    if (!isOnlyPointNumber(text.toString(), point)) {
                        // 不符合小数位限制时删掉刚输入的字符
                        if (selectionStart > 1) {
                            // Example with point 2: typing "5" after "3.14" gives "3.145" with the
                            // cursor at 5. delete(4, 5) leaves "3.14", and the cursor goes back to
                            // 4.
                            editable.delete(selectionStart - 1, selectionEnd)
                            val cursor = selectionStart
                            // setText runs this watcher again on the shortened text and puts the
                            // cursor at the start, so it is put back after the kept characters.
                            setText(editable)
                            setSelection(cursor)
                        }
                    }
                }
            }
        })
    }

    // 验证输入的金额的正则表达式
    // input_max 小数点位数 0,1,2，其他值按四位处理
    fun isOnlyPointNumber(number: String, input_max: Int): Boolean {
        // A match needs at least one digit, then an optional point, then at most the allowed
        // number of decimals. With input_max 2, "12.3" and "12." match, while "12.345" and ".5" do
        // not. Values other than 0, 1, 2 and 4 keep this four-decimal pattern.
        var regex = "^\\d+\\.?\\d{0,4}$"// 默认：小数点后最多四位，也可是整数
        when (input_max) {
            0     // 没有小数点
            -> regex = "^\\d+\\.?\\d{0,0}$"
            1     // 小数点后面一位
            -> regex = "^\\d+\\.?\\d{0,1}$"
            2     // 小数点后面两位
            -> regex = "^\\d+\\.?\\d{0,2}$"
            4     // 小数点后面四位
            -> regex = "^\\d+\\.?\\d{0,4}$"
        }
        val p = Pattern.compile(regex)
        val m = p.matcher(number)
        return m.matches()
    }

}
