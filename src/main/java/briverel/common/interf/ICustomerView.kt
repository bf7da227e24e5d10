/*
 * Lets a form field be described by two views that implementers supply, a title view and a content
 * view. The default members read and write the text of these views, trimming it when read.
 * Emptiness checks go through content, so an entry of only whitespace counts as empty.
 * isEmptyToast also shows a toast made from the hint followed by the title.
 */
package briverel.common.interf

import android.widget.EditText
import android.widget.TextView
import com.prisavel.base.toast.ToastUtils

interface ICustomerView {

    /**
     * 标题 view
     *
     */
    fun getTitleView(): TextView

    /**
     * 内容 view
     *
     */
    fun getContentView(): TextView

    /**
     * 标题 string
     *
     */
    val title: String
        get() = getTitleView().text.toString().trim()

    /**
     * 内容 string
     *
     */
    var content: String
        get() = getContentView().text.toString().trim()
        set(text) {
            if (getContentView() is EditText)
                getContentView().setText(text)
            else
                getContentView().text = text
        }

    /**
     * 提示 string
     *
     */
    var hint: String
        get() = getContentView().hint.toString()
        set(text) {
            getContentView().hint = text
        }

    /**
     * 判断是否为空
     *
     * @return
     */
    fun isEmpty(): Boolean {
        return content.isEmpty()
    }

    /**
     * 判空 include toast
     *
     * @return
     */
    fun isEmptyToast(): Boolean {
        // Returns the emptiness result unchanged; the toast is only a side effect and fires only
        // when the field is empty.
        return (isEmpty()).apply {
            if (this) ToastUtils.show(hint + title)
        }
    }

    /**
     * 是否必填项，如果没有则为选填项目
     *
     */
    fun isRequired(): Boolean {
        // Optional by default; fields that must be filled override this.
        return false
    }

}
