/*
 * Shows a centered confirm dialog with a message and two buttons whose text and callbacks are
 * gathered by chained setters. setLeft, setRight, setContent and the listener setters only store
 * values, and initialize wires the clicks and copies the stored text onto the views. Text set
 * after initialize has run is therefore not shown by this code. The color, size and single-button
 * calls act on the binding at once and do nothing while it is null.
 */
package com.prisavel.base.widget.popup

import android.content.Context
import androidx.annotation.ColorInt

import com.prisavel.base.databinding.PopupPromptBinding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils

class PromptPopup(val ctx: Context) : CenterPopupView<PopupPromptBinding>(ctx) {
    private var leftText: String? = null
    private var rightText: String? = null
    private var content: String? = null
    private var leftlistener: OnLeftClickListener? = null
    private var rightlistener: OnRightClickListener? = null
    override fun onCreateViewBinding(): PopupPromptBinding {
        return createBinding(PopupPromptBinding::inflate)

    }

    override fun initialize() {
        binding?.let {
            // Each button runs its listener, if one is set, before dismissing, so the callback
            // runs while the popup is still open; with a null listener the button just dismisses.
            RxClick.click(it.vTvCancel) {
                leftlistener?.onClick()
                dismiss()
            }
            RxClick.click(it.vTvOk) {
                rightlistener?.onClick()
                dismiss()
            }

            it.vTvCancel.text = leftText
            it.vTvOk.text = rightText
            it.vTvPrompt.text = content
        }

    }

    /**设置只有一个按钮*/
    fun isSingle(): PromptPopup {
        BaseUtils.setVisible(binding?.vTvCancel, -1)
        return this
    }

    fun setContent(context: String?): PromptPopup {
        this.content = context
        return this
    }

    fun setContentColor(@ColorInt color: Int): PromptPopup {
        binding?.vTvPrompt?.setTextColor(color)
        return this
    }

    fun setContentSize(size: Int): PromptPopup {
        BaseUtils.setTvSize(binding?.vTvPrompt, size)
        return this
    }

    fun setLeft(context: String?): PromptPopup {
        this.leftText = context
        return this
    }

    fun setRight(context: String?): PromptPopup {
        this.rightText = context
        return this
    }

    fun setLeftListener(listener: OnLeftClickListener?): PromptPopup {
        this.leftlistener = listener
        return this
    }

    fun setRightListener(listener: OnRightClickListener?): PromptPopup {
        this.rightlistener = listener
        return this
    }

    interface OnLeftClickListener {
        fun onClick()
    }

    interface OnRightClickListener {
        fun onClick()
    }
}
