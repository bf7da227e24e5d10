/*
 * A vertical row that inflates its title, required-marker, input and divider views, fills them
 * from the `item_input` XML attributes, and records in `isChange` whether the input was edited.
 * The focus listener and text watcher set `isChange`. `setContent` raises `isValueSet` just before
 * writing, so the watcher does not count that programmatic write and then clears the flag. A
 * callback passed to `setaddTextChanged` gets every text change as a String, which is empty when
 * the Editable is null.
 */
package briverel.common.widget.common

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.briverel.base.utils.BaseUtils

import kotlinx.android.synthetic.main.layout_title_input_sec.view.*

import briverel.common.R

class TitleInputSecLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        setOrientation(VERTICAL)
        LayoutInflater.from(context).inflate(R.layout.layout_title_input_sec, this, true)
        val array = context.obtainStyledAttributes(attrs, R.styleable.item_input)
        val title = array.getString(R.styleable.item_input_input_title)
        val hint = array.getString(R.styleable.item_input_input_hint)
        val content = array.getString(R.styleable.item_input_input_content)
        val max = array.getInteger(R.styleable.item_input_input_max, 0)
        notnull = array.getBoolean(R.styleable.item_input_input_notnull, false)
        val showDivider = array.getBoolean(R.styleable.item_input_input_divider, false)
        array.recycle()
        // The `notnull` property initializer has already run by this point, because a secondary
        // constructor's body runs after the property initializers, so this assignment is kept.
        if (notnull) BaseUtils.setVisible(tv_notnull, 1) else BaseUtils.setVisible(tv_notnull, -1)
        if (showDivider) BaseUtils.setVisible(divider, 1) else BaseUtils.setVisible(divider, -1)
        tv_title?.text = title
        // The initial content is written before the text watcher is attached, so it neither marks
        // `isChange` nor reaches the callback.
        et_input?.setText(content)
        if (!TextUtils.isEmpty(hint))
            et_input?.hint = hint
        // Losing focus marks the field as changed even when the text was not edited.
        et_input?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                isChange = true
        }
        // A max of 0, the attribute default, leaves the input without a length filter.
        if (max != 0) {
            setMaxLength(max)
        }
        et_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The callback runs first, then the flag logic, so it also fires for text written
                // by `setContent`.
                text?.invoke(s?.toString() ?: "")
                if (!isValueSet) {
                    isChange = true
                }
                // Reset after each change, so only the one write that follows `setContent` is
                // skipped.
                isValueSet = false
            }

        })
    }

    var notnull: Boolean = false
    fun setaddTextChanged(text: (String) -> Unit) {
        this.text = text
    }

    private var text: ((String) -> Unit)? = null
    var isChange = false
    fun setNotNull(is_notnull: Boolean) {
        notnull = is_notnull
        if (is_notnull)
            BaseUtils.setVisible(tv_notnull, 1) else BaseUtils.setVisible(tv_notnull, -1)
    }

    fun setTitle(title: String) {
        tv_title?.text = title
    }

    fun setMaxLength(max: Int) {
        // Replaces every existing filter on the input with this single length filter.
        et_input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    fun setContent(content: String?) {
        // Set before setText so the watcher sees it; empty content skips setText and leaves the
        // flag clear.
        isValueSet = !TextUtils.isEmpty(content)
        if (!TextUtils.isEmpty(content))
            et_input?.setText(content)
    }


    var isValueSet = false
    /**
     * Does not set `isValueSet`, so clearing the field this way marks `isChange`.
     */
    fun setContentEmpty() {
        et_input?.setText("")
    }

    fun isEmpty(): Boolean {
        return TextUtils.isEmpty(et_input?.text?.toString())
    }

    fun getText(): String {
        return et_input?.text?.toString() ?: ""
    }

}
