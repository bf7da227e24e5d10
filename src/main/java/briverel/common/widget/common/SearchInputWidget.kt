/*
 * A search box that inflates widget_search_input, applies an optional hint from the customer
 * attributes, and forwards each edit of its EditText to a callback registered with setTextChange.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import briverel.common.R
import briverel.common.kotlin.afterTextChanged

/**
 * 描述:搜索输入控件
 */
class SearchInputWidget : FrameLayout {

    val text: String
        get() = vEtInput.text.toString().trim()

    /**
     * This stays null until setTextChange is called, so edits made before then reach no listener;
     * it receives the untrimmed text, unlike the trimmed text property.
     */
    private var textChange:((String)->Unit)? = null

    fun setTextChange(text:(String)->Unit){
        textChange = text
    }

    /**
     * The lazy lookup first runs after inflate in the constructor, so the cached reference is the
     * inflated EditText.
     */
    private val vEtInput by lazy { findViewById<EditText>(R.id.vEtInput) }


    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        LayoutInflater.from(context).let {
            it.inflate(R.layout.widget_search_input, this, true)
        }

        context.obtainStyledAttributes(attrs, R.styleable.customer).apply {
            val hint = getString(R.styleable.customer_zt_hint)
            recycle()
            if (!hint.isNullOrEmpty()) vEtInput.hint = hint
        }
        vEtInput.afterTextChanged {
            textChange?.run {
                invoke(it.toString())
            }
        }
    }


}
