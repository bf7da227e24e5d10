/*
 * A white vertical LinearLayout that inflates layout_input around the mEtInput field and a clear
 * button, set up from the ie_hint, ie_max and ie_inputtype XML attributes. After each text change,
 * the clear button is shown or hidden and the trimmed text is passed to the listener set with
 * setTextChange. The getters also trim, so text made only of spaces counts as empty.
 */
package briverel.common.widget.common

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prisavel.base.widget.editview.filter.DecimalPointInputFilter
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.utils.BaseUtils
import kotlinx.android.synthetic.main.layout_input.view.*
import briverel.common.R
import briverel.common.widget.editview.SuperEditView

class InputEditView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) :
    LinearLayout(ctx, attrs) {

    init {
        orientation = VERTICAL
        setBackgroundColor(BaseUtils.getColor(R.color.white))
        LayoutInflater.from(context).inflate(R.layout.layout_input, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.InputEditView)
        val hint = array.getString(R.styleable.InputEditView_ie_hint)
        // A value of 0 means no limit. Any other value is applied after the input-type switch, so
        // with type 2 and ie_max 20 the field ends up limited to 20, not 11.
        val max = array.getInt(R.styleable.InputEditView_ie_max, 0)
        // Defaults to 0, the number-only branch below; a value outside 0 to 4 leaves the layout's
        // own input type unchanged.
        val inputType = array.getInt(R.styleable.InputEditView_ie_inputtype, 0)
        array.recycle()
        if (hint != null) {
            mEtInput.hint = hint
        }
        when (inputType) {
            1 -> mEtInput.setInputType(InputType.TYPE_CLASS_TEXT)
            3 -> mEtInput.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            // Type 2 keeps the layout's input type and only caps the length at 11 characters.
            2 -> setMaxLength(11)
            0 -> mEtInput.setNumber()
            4 -> {
                mEtInput.setNumberPoint()
                // Assigning filters replaces any filters the field already had.
                mEtInput.filters = arrayOf(DecimalPointInputFilter(2))
            }
        }
        mIvClose.setOnClickListener {
            mEtInput.setText("")
        }
        if (max != 0) {
            setMaxLength(max)
        }
        // textChange is read on each change, so a listener set after init still gets later edits;
        // edits made before it is set reach no listener.
        mEtInput.RxAfterTextChange()
            .subscribe { editable ->
                if (editable.toString().trim().isEmpty()) {
                    // Text made only of spaces takes the same -1 branch as empty text.
                    BaseUtils.setVisible(mIvClose, -1)
                } else {
                    BaseUtils.setVisible(mIvClose, 1)
                }
                textChange?.invoke(editable.toString().trim())
            }
    }

    private var textChange: ((String) -> Unit)? = null

    fun setText(text: String) {
        mEtInput?.setText(text)
    }

    /**
     * Affects only the line view; the input field stays as it is.
     */
    fun hide() {
        BaseUtils.setVisible(line, -1)
    }


    fun setTextChange(textChange: (String) -> Unit) {
        this.textChange = textChange
    }


    /**
     * Null becomes an empty string, which clears the field.
     */
    fun setContent(content: String?) {
        mEtInput.setText(content ?: "")
    }

    fun showSoftinput() {
        mEtInput.requestFocus()
        BaseUtils.showSoftinput(mEtInput)
    }

    fun isEmpty(): Boolean {
        return mEtInput?.text?.toString()?.trim().isNullOrEmpty()
    }

    fun getText(): String {
        return mEtInput?.text?.toString()?.trim() ?: ""
    }

    fun setMaxLength(max: Int) {
        mEtInput?.setMaxLength(max)
    }
}
