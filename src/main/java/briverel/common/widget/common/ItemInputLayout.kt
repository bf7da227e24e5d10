/*
 * Inflates a vertical form row with a title, an input field and an optional unit, required mark,
 * divider and right icon. It applies the title, hint, content, maximum length and two visibility
 * flags from XML. Setters then change the text, restrict input or attach listeners on the single
 * EditText. The unit and the right icon start hidden and appear only through setUnit or
 * rightClick.
 */
package briverel.common.widget.common

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.briverel.base.utils.BaseUtils
import briverel.common.R

/**
 * 标题 + 输入框（+ 单位 / 右侧图标）的表单行，属性同 item_input
 */
class ItemInputLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    private val etInput: EditText

    init {
        orientation = VERTICAL
        // Inflating comes first because every findViewById below looks inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.layout_item_input, this, true)
        etInput = findViewById(R.id.et_input)
        val a = context.obtainStyledAttributes(attrs, R.styleable.item_input)
        findViewById<TextView>(R.id.tv_title).text = a.getString(R.styleable.item_input_input_title)
        etInput.hint = a.getString(R.styleable.item_input_input_hint)
        etInput.setText(a.getString(R.styleable.item_input_input_content))
        // A maximum of zero or less, including a missing attribute, leaves the length unlimited.
        a.getInteger(R.styleable.item_input_input_max, 0).takeIf { it > 0 }?.let { setMaxLength(it) }
        BaseUtils.setVisible(findViewById(R.id.tv_notnull), if (a.getBoolean(R.styleable.item_input_input_notnull, false)) 1 else -1)
        BaseUtils.setVisible(findViewById(R.id.divider), if (a.getBoolean(R.styleable.item_input_input_divider, false)) 1 else -1)
        // Recycling after the last attribute read returns the TypedArray to its pool; it must not
        // be read afterwards.
        a.recycle()
        BaseUtils.setVisible(findViewById(R.id.tv_unit), -1)
        BaseUtils.setVisible(findViewById(R.id.iv_right), -1)
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setContent(content: String?) = etInput.setText(content)

    fun setContentEmpty() = etInput.setText("")

    fun getText() = etInput.text.toString()

    fun isEmpty() = etInput.text.isNullOrEmpty()

    fun setHint(hint: String) {
        etInput.hint = hint
    }

    /** 只读：内容由代码填入 */
    fun setNoInput() {
        etInput.isEnabled = false
    }

    fun setMaxLength(max: Int) {
        // This replaces every filter on the field, so only the most recent length limit holds.
        etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    /** 手机号：数字，11 位 */
    fun setNumberPhone() {
        // The phone input class lets the keyboard offer characters such as + and #; only the
        // length is capped, at 11.
        etInput.inputType = InputType.TYPE_CLASS_PHONE
        setMaxLength(11)
    }

    /** 只能输入字母与数字（编码类） */
    fun setHzyw() {
        // Setting a key listener also switches the field's input type to the listener's, so this
        // overrides an earlier setNumberPhone.
        etInput.keyListener = DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ")
    }

    fun setDigits(digits: String) {
        etInput.keyListener = DigitsKeyListener.getInstance(digits)
    }

    fun setUnit(unit: String?) {
        findViewById<TextView>(R.id.tv_unit).apply {
            text = unit
            BaseUtils.setVisible(this, if (unit.isNullOrEmpty()) -1 else 1)
        }
    }

    /** 每次调用再加一个监听（先加的照样收到） */
    fun setaddTextChanged(changed: (String) -> Unit) {
        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This also fires on setText, so setContent and setContentEmpty notify every
                // listener.
                changed(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setTextChanged(act: FragmentActivity, changed: (String) -> Unit) = setaddTextChanged(changed)

    /** 显示右侧图标，点击回调 */
    fun rightClick(click: () -> Unit) {
        findViewById<ImageView>(R.id.iv_right).apply {
            BaseUtils.setVisible(this, 1)
            setOnClickListener { click() }
        }
    }
}
