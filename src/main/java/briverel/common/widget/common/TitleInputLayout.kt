/*
 * A vertical titled text-input row configured from XML attributes: title, hint, initial content,
 * maximum length, a required marker and a divider. Besides get/set helpers for the text, it tracks
 * whether the user has edited the field. isChange becomes true on a user edit or when the field
 * loses focus. Text set through setContent is marked with isValueSet so that the next text-change
 * event does not count as an edit. Every text change is also forwarded to the callback set with
 * setaddTextChanged.
 */
package briverel.common.widget.common

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.utils.BaseUtils

import briverel.common.R

class TitleInputLayout : LinearLayout {

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_title_input, this, true)
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.item_input)
        val title =
            obtainStyledAttributes.getString(R.styleable.item_input_input_title)
        val hint =
            obtainStyledAttributes.getString(R.styleable.item_input_input_hint)
        val content =
            obtainStyledAttributes.getString(R.styleable.item_input_input_content)
        val anInt =
            obtainStyledAttributes.getInteger(R.styleable.item_input_input_max, 0)
        // Stored in the field and not only used locally, so callers can check the required flag
        // later; setNotNull updates the same flag.
        notnull =
            obtainStyledAttributes.getBoolean(R.styleable.item_input_input_notnull, false)
        val divider =
            obtainStyledAttributes.getBoolean(R.styleable.item_input_input_divider, false)
        obtainStyledAttributes.recycle()
        // The marker and divider get 1 when their flag is set and -1 otherwise.
        if(notnull)BaseUtils.setVisible(findViewById(R.id.tv_notnull),1) else BaseUtils.setVisible(findViewById(R.id.tv_notnull),-1)
        if(divider)BaseUtils.setVisible(findViewById(R.id.divider),1) else BaseUtils.setVisible(findViewById(R.id.divider),-1)

        findViewById<TextView>(R.id.tv_title)?.text = title
        // Initial content is set before the TextWatcher is registered, so the XML value neither
        // sets isChange nor reaches the text callback.
        findViewById<EditText>(R.id.et_input)?.setText(content)
        if(!hint.isNullOrEmpty()) findViewById<EditText>(R.id.et_input)?.hint = hint
        // Losing focus counts as a change even if the text was not altered.
        findViewById<EditText>(R.id.et_input)?.setOnFocusChangeListener{ v, hasFocus ->
            if (!hasFocus) {
                isChange = true
            }
        }
        // A max of 0, the default when the attribute is absent, means no length filter is
        // installed.
        if (anInt != 0) setMaxLength(anInt)
        findViewById<EditText>(R.id.et_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Forwarded on every change, including programmatic ones from setContent and
                // setContentEmpty.
                text?.invoke(s?.toString() ?: "")
                // 如果是正常的值设置，不影响change判断
                if (!isValueSet) {
                    isChange = true
                }
                // The flag covers only one change event, so later typing is counted as an edit
                // again.
                isValueSet = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Set by setContent just before it writes text, and cleared by the next afterTextChanged.
     */
    var isValueSet = false

    constructor(ctx: Context) : this(ctx, null)

    var notnull = false


    var isChange = false


    private var text: ((String) -> Unit)? = null

    /**
     * Restyles the title as bold and sets its colour and size from resources; unlike
     * setTitle(String), it leaves the title text unchanged.
     */
    fun setTitle() {
        findViewById<TextView>(R.id.tv_title)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        BaseUtils.setTvColor(findViewById(R.id.tv_title), R.color.cl_111928)
        BaseUtils.setTvSize(findViewById(R.id.tv_title), R.dimen.sp_14)
    }

    fun setaddTextChanged(text: (String) -> Unit) {
        this.text = text
    }

    fun setNotNull(is_notnull: Boolean) {
        notnull = is_notnull
        if (is_notnull)
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), 1)
        else
            BaseUtils.setVisible(findViewById(R.id.tv_notnull), -1)
    }


    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    /**
     * Replaces every existing input filter with a single length limit.
     */
    fun setMaxLength(max: Int) {
        findViewById<EditText>(R.id.et_input)?.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    fun setContent(content: String?) {
        // Null or empty content leaves the field untouched and clears the flag, so no stale flag
        // remains for a later edit.
        isValueSet = !content.isNullOrEmpty()
        if(!content.isNullOrEmpty()) findViewById<EditText>(R.id.et_input)?.setText(content)
    }

    fun setContentEmpty() {
        // Not marked as a value set, so clearing this way makes the watcher set isChange to true.
        findViewById<EditText>(R.id.et_input)?.setText("")
    }

    fun isEmpty(): Boolean {
        return findViewById<EditText>(R.id.et_input)?.text?.toString().isNullOrEmpty()
    }

    fun getText(): String {
        return findViewById<EditText>(R.id.et_input)?.text?.toString() ?: ""
    }



}
