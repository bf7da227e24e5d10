package com.prisavel.base.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import com.prisavel.base.R
import com.prisavel.base.databinding.DialogILoadingBinding
import com.prisavel.base.kotlin.binding
import com.prisavel.base.utils.BaseUtils

/**
 * Loading dialog: a frame animation with an optional prompt below it.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private val binding by binding(DialogILoadingBinding::inflate)

    init {
        setCancelable(false)
    }

    /**
     * A null or empty text hides the prompt.
     */
    fun setContent(text: String?): LoadingDialog {
        binding.vTvPrompt.text = text ?: ""
        BaseUtils.setVisible(binding.vTvPrompt, if (text.isNullOrEmpty()) -1 else 1)
        return this
    }

    /**
     * The window itself stays clear, only the dialog's own box shows.
     */
    fun setBgColor(): LoadingDialog {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return this
    }

    override fun show() {
        super.show()
        (binding.vIvAnim.drawable as? Animatable)?.start()
    }

    override fun dismiss() {
        (binding.vIvAnim.drawable as? Animatable)?.stop()
        super.dismiss()
    }
}
