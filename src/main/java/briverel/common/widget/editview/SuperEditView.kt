/*
 * An EditText with setup helpers that switch it between digit-restricted, password, phone, ID-card
 * and counted-text modes, plus readers of its content. Most modes swap the key listener for a
 * DigitsKeyListener built from a string resource. setMaxLength and setFiltersReg each assign a new
 * one-element filter array, so only the last of these calls is in effect. content() strips spaces,
 * so the length checks count only non-space characters.
 */
package briverel.common.widget.editview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView

import com.prisavel.base.R
import com.prisavel.base.utils.BankCardUtil
import com.prisavel.base.widget.editview.filter.CommonFilter
import com.briverel.base.utils.BaseUtils

import briverel.common.kotlin.afterTextChanged

open class SuperEditView(val ctx: Context, attrs: AttributeSet?) :
    EditText(ctx, attrs) {
    /**
     * 是否可以输入
     */
    fun setInput(isInput: Boolean) {
        // Turning off both focus flags keeps the view from taking focus by touch or otherwise, so
        // typing cannot reach it; passing true restores both flags.
        this.isFocusable = isInput
        this.isFocusableInTouchMode = isInput
    }

    /**
     * 设置输入类型
     * @param digits 输入类型可以使限定的字符集合
     */
    fun setDigits(digits: String) {
        //设置输入类型
        this.inputType = InputType.TYPE_CLASS_DATETIME
        //设置输入范围
        this.keyListener = DigitsKeyListener.getInstance(digits)
    }

    /**
     * 设置密码输入类型
     */
    fun setPwd() {
        //设置输入类型
        this.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        //设置输入范围
        this.keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_pwd))
    }

    /**
     * 设置为电话号码类型
     */
    fun setTelNumber(isSpace: Boolean = false) {
        //设置输入类型
        this.inputType = InputType.TYPE_CLASS_NUMBER
        //设置输入范围
        this.keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number))

        // With spacing on, the limit is 13 instead of 11, and BankCardUtil is bound to the field
        // in mobile mode.
        if (isSpace) {
            setMaxLength(13)
            BankCardUtil.bind(this).setMobile()
        } else
            setMaxLength(11)

    }

    /**
     * 获取文本内容
     */
    fun content(): String {
        // Example: " 138 0013 8000 " becomes "13800138000", which is 11 characters.
        return this.text.toString().trim().replace(" ", "")
    }

    /**
     * 是否为空
     */
    fun isEmpty(): Boolean {
        // content() never returns null, so this is true for empty or all-space text.
        return content().isNullOrEmpty()
    }

    /**
     * 设置为身份id类型
     */
    fun setIdCard() {
        this.keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number_english))
        // The cap is 22 characters, while isIdCard accepts 18 or more.
        setMaxLength(22)
        BankCardUtil.bind(this).setIdCard()
    }

    /**
     * 限定输入为 digit_number 字符集
     */
    fun setNumberPoint() {
        this.keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number))
    }

    /**
     * 限定输入为 digit_number_no 字符集
     */
    fun setNumber() {
        this.keyListener = DigitsKeyListener.getInstance(BaseUtils.getString(R.string.digit_number_no))
    }

    /**
     * 最大限制
     */
    fun setMaxLength(max: Int) {
        // Replaces any earlier filters, including a CommonFilter set by setFiltersReg.
        this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(max))
    }

    /**
     * 是否为手机号码
     */
    fun isTelNumber(): Boolean {
        // Counts only non-space characters, so a spaced 11-digit number passes, and so does any
        // longer input.
        return content().length >= 11
    }

    /**
     * 是否为身份证
     */
    fun isIdCard(): Boolean {
        return content().length >= 18
    }

    /**
     * 设置过滤
     */
    fun setFiltersReg(reg: String?) {
        // A null pattern leaves the current filters in place.
        reg?.let {
            this.filters = arrayOf<InputFilter>(CommonFilter(it))
        }
    }

    /**
     * 重置文本 且设置焦点
     */
    fun setSelection(text: String?) {
        // Sets the text and places the cursor at its end; null text leaves an empty field with the
        // cursor at 0. The cast holds because an EditText's text is an Editable, which is
        // Spannable.
        this.setText(text)
        Selection.setSelection(this.text as Spannable, this.text.length)
    }

    fun showPwd(isShow: Boolean?) {
        // Null is treated like false and hides the text.
        if (isShow == true) {
            //显示密码明文
            this.transformationMethod = HideReturnsTransformationMethod.getInstance()

        } else {
            //隐藏为密码
            this.transformationMethod = PasswordTransformationMethod.getInstance()

        }
    }

    fun setMaxText(textView: TextView, maxLength: Int) {
        // The counter starts at 0 whatever text the field already holds, and it changes only after
        // the next edit.
        textView.text = "0/$maxLength"

        setMaxLength(maxLength)
        // Example with maxLength 200: after typing "abc", the counter reads "3/200", and the
        // length filter keeps the count from going past 200.
        this.afterTextChanged {
            textView.text = "${it.length}/$maxLength"
        }
    }

    fun showSoftInput() {
        BaseUtils.showSoftinput(this)
    }

}
