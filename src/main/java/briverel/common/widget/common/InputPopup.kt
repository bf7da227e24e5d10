/*
 * A centered XPopup dialog with a text field, a title, an optional prompt and two buttons. Another
 * layout can be passed as layoutId if it has the same view ids. create builds the popup with
 * destroy-on-dismiss, and each setter returns the popup so calls can be chained before show. The
 * right button hands the trimmed input to the callback and closes the popup. The exception is when
 * isFill was called and the input is empty: then a toast appears and the popup stays open.
 */
package briverel.common.widget.common

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.prisavel.base.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible

open class InputPopup constructor(val ctx: Context, val layoutId: Int) :
    CenterPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return layoutId
    }

    companion object {

        /**
         * The popup is destroyed on dismiss, so call create again for each use instead of showing
         * a dismissed instance again.
         */
        fun create(
            ctx: Context,
            layoutId: Int = R.layout.popup_input
        ): InputPopup {
            return XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .asCustom(InputPopup(ctx, layoutId)) as InputPopup
        }

    }

    /**
     * Gets the trimmed input when the right button is accepted; if it was never set, that button
     * only closes the popup.
     */
    private var callback: ((String) -> Unit)? = null

    private val vTvTitle by lazy {
        findContentViewById<TextView>(R.id.vTvTitle)
    }

    private val vEtInput by lazy {
        findContentViewById<EditText>(R.id.vEtInput)
    }

    private val vTvPrompt by lazy {
        findContentViewById<TextView>(R.id.vTvPrompt)
    }
    private val vLeft by lazy {
        findContentViewById<View>(R.id.vLeft)
    }
    private val vRight by lazy {
        findContentViewById<View>(R.id.vRight)
    }
    /**
     * When empty, the field's hint is shown as the toast message.
     */
    private var toastText = ""
    /**
     * Set only by isFill; when true, empty input is rejected.
     */
    private var fill = false

    override fun onCreate() {
        super.onCreate()
        vLeft.click {
            dismiss()
        }
        vRight.click {
            // Trimmed, so input made only of spaces counts as empty.
            val s = vEtInput.text.toString().trim()
            if (fill) {
                if (s.isEmpty()) {
                    if (toastText.isEmpty()) {
                        // Example: with no toast text set and a hint of "Enter name", submitting
                        // blank input shows "Enter name".
                        ToastUtils.show(vEtInput.hint.toString())
                    } else {
                        ToastUtils.show(toastText)
                    }
                    return@click
                }
            }
            callback?.invoke(s)
            dismiss()
        }
    }

    fun setOkCallback(callback: (String) -> Unit): InputPopup {
        this.callback = callback
        return this
    }

    /**
     * Null or empty text hides the prompt view rather than leaving it blank but visible.
     */
    fun setPrompt(text: String?): InputPopup {
        if (text.isNullOrEmpty()) {
            vTvPrompt.gone()
        } else {
            vTvPrompt.visible()
            vTvPrompt?.text = text
        }
        return this
    }

    fun setTitle(text: String?): InputPopup {
        vTvTitle?.text = text
        return this
    }

    fun setHint(text: String?): InputPopup {
        vEtInput.hint = text
        return this
    }

    fun setToastText(toastText: String): InputPopup {
        this.toastText = toastText
        return this
    }

    fun setContent(text: String?): InputPopup {
        vEtInput.setText(text)
        return this
    }

    /**
     * Sets the left button's label, but only when vLeft is a TextView; for any other view type the
     * text is ignored.
     */
    fun setLeft(context: String?): InputPopup {
        if (vLeft is TextView) {
            (vLeft as TextView).text = context
        }
        return this
    }

    /**
     * Same as setLeft, for the right button.
     */
    fun setRight(context: String?): InputPopup {
        if (vRight is TextView) {
            (vRight as TextView).text = context
        }
        return this
    }

    fun isFill(): InputPopup {
        this.fill = true
        return this
    }

}
