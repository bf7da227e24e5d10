/*
 * A labeled text-input row for layouts. The constructor inflates a layout chosen by an XML
 * attribute, then reads the title, hint, unit, length, decimal places, required flag and input
 * mode from the same attribute set and applies them to the contained SuperEditView. Public setters
 * change the same child views later. Each text change goes to one callback registered through
 * setTextChange, gated by focus. The content property is the single path for reading and writing
 * the field's text.
 */
package briverel.common.widget.common

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.prisavel.base.utils.BankCardUtil
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.widget.editview.SuperEditView
import com.prisavel.base.widget.editview.filter.DecimalPointInputFilter
import com.prisavel.base.widget.shape.layout.ShapeLinearLayout

import briverel.common.R
import briverel.common.helper.cache.HistoryCache
import briverel.common.interf.ICustomerView
import briverel.common.kotlin.afterTextChanged
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.InlineServiceModel
import briverel.common.widget.popup.SearchPopup

class InputWidget(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs), ICustomerView {
    private var activity: Activity? = null
    /**
     * Each view is found lazily on first access, so the first access must come after the inflate
     * in init, and the inflated layout must contain these ids.
     */
    private val vEtInput by lazy { findViewById<SuperEditView>(R.id.vEtInput) }
    private val vTvTitle by lazy { findViewById<TextView>(R.id.vTvTitle) }
    private val vTvUnit by lazy { findViewById<TextView>(R.id.vTvUnit) }
    private val vTvRequiredFlag by lazy { findViewById<TextView>(R.id.vTvRequiredFlag) }
    private val vLine by lazy { findViewById<View>(R.id.vLine) }

    /**
     * 类型
     */
    private var type = 0
    /**
     * Maximum character count from zt_length. Zero means no limit was configured, except in
     * decimal mode, where zero becomes 20.
     */
    private var length = 0
    /**
     * Returned by isRequired. Init overwrites it with zt_notNull, which defaults to false, so the
     * true initializer never survives construction.
     */
    private var notNull = true

    private val vWidgetFlag by lazy { findViewById<ShapeLinearLayout>(R.id.vWidgetFlag) }
    fun setTitle(text: String?) {
        vTvTitle.text = text
    }

    /**
     * The stored activity decides whose current focus is checked before the callback runs, and it
     * takes precedence over the view's context.
     */
    fun setTextChange(activity: Activity? = null, text: (String) -> Unit) {
        this.activity = activity
        textChange = text
    }

    /**
     * Does nothing until showPopup has created the popup.
     */
    fun search(key: String) {
        mSearchPopup?.setSearchKey(key)
    }

    init {
        orientation = VERTICAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val id = array.getResourceId(
            R.styleable.customer_zt_layoutId,
            R.layout.widget_input_defalut
        )
        LayoutInflater.from(context).inflate(id, this, true)

        val hint = array.getString(R.styleable.customer_zt_hint)
        type = array.getInt(R.styleable.customer_zt_type, 1)
        val inputType = array.getInt(R.styleable.customer_zt_inputType, 0)
        length = array.getInt(R.styleable.customer_zt_length, 0)
        val rule = array.getDimensionPixelOffset(R.styleable.customer_zt_title_min_width, 0)
        val unit = array.getString(R.styleable.customer_zt_unit)
        // Number of decimal places that DecimalPointInputFilter allows in decimal mode, defaulting
        // to 2.
        val point = array.getInt(R.styleable.customer_zt_point, 2)
        val title = array.getString(R.styleable.customer_zt_title)
        val content = array.getString(R.styleable.customer_zt_content)
        // Safe to call here because the layout was already inflated above.
        if (!content.isNullOrEmpty()) setContent(content)
        notNull = array.getBoolean(R.styleable.customer_zt_notNull, false)
        val isInput = array.getBoolean(R.styleable.customer_zt_isInput, true)
        val isWrap = array.getBoolean(R.styleable.customer_zt_isWrap, true)
        val line = array.getBoolean(R.styleable.customer_zt_line, false)
        array.recycle()

        vTvTitle?.setText(title ?: "")
        if (rule != 0) vTvTitle?.minWidth = rule
        setUnit(unit)
        setLine(line)
        if (!hint.isNullOrEmpty()) vEtInput.hint = hint
        setInput(isInput)
        // Mode 1 is decimal, 2 is integer, 3 is a phone number capped at 11 characters, 4 is a
        // formatted phone number capped at 13, and 5 is a password capped at 15 with a visibility
        // checkbox. Any other value keeps the layout's own input settings.
        when (inputType) {
            1 -> {
                vEtInput.setNumberPoint()
                // For example, zt_length 0 gives a LengthFilter of 20 and zt_length 8 gives 8. The
                // assigned array replaces any filters already on the field.
                val length = if (length == 0) {
                    20
                } else {
                    length
                }
                vEtInput.filters = arrayOf(
                    DecimalPointInputFilter(point),
                    InputFilter.LengthFilter(length)
                )
            }
            2 -> vEtInput.setNumber()
            3 -> setTelNumber()
            4 -> setTelNumber(true)
            5 -> {
                // The inflated layout must contain vCbPwd whenever mode 5 is used.
                val vCbPwd = findViewById<CheckBox>(R.id.vCbPwd)
                BaseUtils.setVisible(vCbPwd, 1)
                vEtInput.setMaxLength(15)
                vEtInput.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                // Checked shows the typed characters; unchecked masks them again.
                vCbPwd.click {
                    if (vCbPwd.isChecked) {
                        vEtInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    } else {
                        vEtInput.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                }
            }
        }
        // Decimal mode is skipped because its limit is already inside the filter array. This runs
        // after the mode setup, so with zt_length 6 and mode 3 the last setMaxLength call passes 6
        // instead of 11.
        if (this.length > 0 && inputType != 1) vEtInput.setMaxLength(length)
        if (!isWrap) {
            vEtInput.isSingleLine = true
            vEtInput.maxLines = 1
        }
        setNotNull(notNull)
        // While the field is unfocused, text set through code, such as setContent, does not notify
        // the callback. With neither a stored activity nor an Activity context, every change
        // notifies.
        vEtInput.afterTextChanged {
            if (activity != null) {
                if (activity?.currentFocus == vEtInput)
                    textChange?.invoke(this@InputWidget.content)
            } else if (context is Activity) {
                if ((context as Activity).currentFocus == vEtInput)
                    textChange?.invoke(this@InputWidget.content)
            } else {
                textChange?.invoke(this@InputWidget.content)
            }
        }
    }

    fun setInputMinLines(line: Int = 1) {
        vEtInput?.minLines = line
    }

    fun setFlag(isShow: Boolean) {
        if (isShow)
            vWidgetFlag.visible()
        else vWidgetFlag.gone()
    }

    /**
     * Formats each cached history entry as "person,phone" and creates the popup once, reusing it
     * afterwards. It refreshes the popup's data and key on every call and shows it only if hidden.
     * A null or empty history leaves everything untouched.
     */
    private fun showPopup(activity: Activity) {
        val list = HistoryCache.getHistorylist(
            InlineServiceModel::class.java, "historyo_order"
        )
        if (!list.isNullOrEmpty()) {
            val list1: List<String> = list.map { "${it.orderPerson},${it.orderPersonPhone}" }
            if (mSearchPopup == null) {
                mSearchPopup = SearchPopup.create(activity, vEtInput)
                mSearchPopup?.setItemClick { }
            }
            mSearchPopup?.let {
                it.setData(list1)
                it.setSearchKey(vEtInput.text.toString())
                if (!it.isShow) mSearchPopup?.show()
            }
        }
    }

    /**
     * Stays null until showPopup runs with non-empty history.
     */
    private var mSearchPopup: SearchPopup? = null

    fun setInputContent(text: String?) {
        vEtInput?.setText(text)
    }

    private var textChange: ((String) -> Unit)? = null

    fun setUnit(unitText: String?) {
        if (unitText.isNullOrEmpty()) {
            vTvUnit.gone()
        } else {
            vTvUnit?.text = unitText
            vTvUnit.visible()
        }
    }

    /**
     * Stores the flag that isRequired returns and switches the required marker to match.
     */
    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        if (notNull) {
            BaseUtils.setVisible(vTvRequiredFlag, 1)
        } else {
            BaseUtils.setVisible(vTvRequiredFlag, -1)
        }
    }

    fun setInput(isInput: Boolean) {
        // Returns early when the focusability already matches the request, so repeated calls
        // change nothing.
        if (isInput == vEtInput.isFocusable) {
            return
        }
        vEtInput.isFocusable = isInput
        vEtInput.isFocusableInTouchMode = isInput

    }

    fun setLine(hasLine: Boolean) {
        if (hasLine) vLine.visible() else vLine.gone()
    }

    /**
     * Limits key input to the digits in a string resource. Spaced mode allows 13 characters and
     * binds BankCardUtil mobile formatting; plain mode allows 11.
     */
    fun setTelNumber(isSpace: Boolean = false) {
        vEtInput.inputType = InputType.TYPE_CLASS_NUMBER
        vEtInput.keyListener =
            DigitsKeyListener.getInstance(BaseUtils.getString(com.prisavel.base.R.string.digit_number_no))
        if (isSpace) {
            vEtInput.setMaxLength(13)
            BankCardUtil.bind((vEtInput as TextView)).setMobile()
        } else vEtInput.setMaxLength(11)
    }

    /**
     * Setting goes through setText, so afterTextChanged fires and is subject to the same focus
     * check.
     */
    override var content: String
        get() = vEtInput.content()
        set(value) = vEtInput.setText(value)

    override fun getTitleView(): TextView {
        return vTvTitle
    }

    override fun getContentView(): TextView {
        return vEtInput
    }

    /**
     * The content property already compiles to getContent and setContent methods on the JVM, so
     * these functions need distinct JVM names to avoid a signature clash.
     */
    @JvmName("setContentText")
    fun setContent(text: String?) {
        content = text ?: ""
    }

    @JvmName("getContentText")
    fun getContent(): String = content

    override fun isRequired(): Boolean {
        return notNull
    }

    fun setOnFocus(activity: Activity) {

    }
}
