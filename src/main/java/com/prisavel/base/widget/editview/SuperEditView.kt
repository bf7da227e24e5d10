/*
 * EditText subclass whose setters switch the field into phone, ID card, password or
 * restricted-character input. Each setter replaces the key listener. setMaxLength and
 * setFiltersReg replace the whole filter array, so calling one after the other drops the earlier
 * filter. content() gives the text without spaces, and the isPhone, isCard and isEmpty checks
 * measure it.
 */
package com.prisavel.base.widget.editview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.widget.EditText
import com.prisavel.base.R
import com.prisavel.base.utils.BankCardUtil
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.widget.editview.filter.CommonFilter

class SuperEditView : EditText {

    val ctx: Context

    /**
     * Only the two-argument constructor exists, which suits layout inflation.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        this.ctx = ctx
    }


    /**
     * 是否可以编辑
     */
    fun setCanEdit(isEdit: Boolean) {
        // Clearing these flags stops the field from taking focus and from reacting to taps.
        this.isFocusable = isEdit
        this.isFocusableInTouchMode = isEdit
        this.isClickable = isEdit
    }

    /**
     * 内容的字母,数字等规则
     */
    fun setDigits(digits: String) {
        this.inputType = InputType.TYPE_CLASS_DATETIME
        // The key listener is set after the input type, so it decides which characters are
        // accepted.
        keyListener = DigitsKeyListener.getInstance(digits)
    }

    /**
     * 密码
     */
    fun setPwd() {
        inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_pwd))
    }

    /**
     * 手机号
     */
    fun setPhone() {
        inputType = InputType.TYPE_CLASS_NUMBER
        keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number_no))
        // The length limit counts the raw text, spaces included, while isPhone measures content()
        // with spaces removed.
        setMaxLength(13)
        BankCardUtil.bind(this).setMobile()
    }

    fun content(): String {
        // Trims, then removes every space, e.g. " 138 0013 " becomes "1380013".
        return this.text.toString().trim().replace(" ", "")
    }

    fun isEmpty() = content().isNullOrEmpty()

    /**
     * 身份证
     */
    fun setCardId() {
        keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number_english))
        setMaxLength(22)
        BankCardUtil.bind(this).setIdCard()
    }

    /**
     * 只能输入数字和.
     */
    fun setNumberPoint() {
        keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number))
    }

    /**
     * 数字和字母
     */
    fun setNumber() {
        keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number_english))
    }

    /**
     * 最多多少位
     */
    fun setMaxLength(max: Int) {
        //限制长度
        val arrayOfInputFilter = arrayOfNulls<InputFilter>(1)
        arrayOfInputFilter[0] = InputFilter.LengthFilter(max)
        // Replaces all existing filters, including one set by setFiltersReg.
        filters = arrayOfInputFilter
    }

    fun isPhone(): Boolean {
        // Only a length check; the characters are not checked.
        return content().length >= 11
    }

    fun isCard(): Boolean {
        return content().length >= 18
    }

    /**
     * 自己定义过滤规则
     */
    fun setFiltersReg(reg: String?) {
        // A null pattern leaves the filters unchanged; otherwise any length limit is dropped.
        reg?.let {
            filters = arrayOf<InputFilter>(CommonFilter(reg))
        }
    }
}
