/*
 * Custom app bar layout whose child views come from a binding delegate and are set up by setter
 * calls. It has a title, a left icon, two right icons and a right text, and each setter shows its
 * view and wires a click handler through RxClick. Callers pass their own lambdas or rely on
 * viewClick, which forwards left-icon and right-text clicks to the IBaseView given to
 * attachBaseView. The vTop view is switched by hideRightBtn and loadOk.
 */
package com.prisavel.base.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.prisavel.base.R
import com.prisavel.base.base.interf.IBaseView
import com.prisavel.base.databinding.WidgetAppBarBinding
import com.prisavel.base.kotlin.binding
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils

class AppBarWidget
@JvmOverloads
constructor(val ctx: Context, attrs: AttributeSet? = null) : RelativeLayout(ctx, attrs) {

    private val binding: WidgetAppBarBinding by binding(WidgetAppBarBinding::inflate)
    private var baseView: IBaseView<*>? = null
    // Starts true and is cleared by the first hideRightBtn call; nothing sets it back, loadOk
    // included.
    private var isShowOne = true

    init {
        binding.apply {}
    }

    // Default handlers look up baseView only when a click arrives, so it can be attached before or
    // after the setters run; with null, those clicks do nothing.
    fun attachBaseView(baseView: IBaseView<*>?) {
        this.baseView = baseView
    }

    fun setStyleBlue() {
        binding.apply {
            vIvLeft.setImageResource(R.drawable.back_white)
            BaseUtils.setTvColor(vTvTitle, R.color.white)
            BaseUtils.setTvColor(vTvRight, R.color.white)
            BaseUtils.setBgColor(vAppBar, R.color.cl_025B4D)
        }
    }

    fun setTitle(title: String?) {
        binding.vTvTitle.text = title ?: ""
    }

    // Reading returns the current title text, but writing goes through setIvTitle, so it also
    // makes the left icon visible and binds the default click handler.
    var ivTitle: String?
        @JvmName("ivTitle") get() = binding.vTvTitle.text.toString()
        @JvmName("ivTitle") set(value) = setIvTitle(value)

    fun setIvTitle(title: String?) {
        binding.apply {
            BaseUtils.setVisible(vIvLeft, 1)
            vTvTitle.text = title ?: ""
            RxClick.click(vIvLeft, { viewClick(it) })
        }
    }

    fun setIvTitle(title: String?, onclick: (View) -> Unit) {
        binding.apply {
            BaseUtils.setVisible(vIvLeft, 1)
            vTvTitle.text = title ?: ""
            RxClick.click(vIvLeft, onclick)
        }
    }

    fun setIvRight(resId: Int, onclick: (View) -> Unit) {
        binding.apply {
            BaseUtils.setVisible(vIvRight, 1)
            GlideUtils.loadRes(vIvRight, resId)
            RxClick.click(vIvRight, onclick)
        }
    }

    fun setIvRightSec(resId: Int, onclick: (View) -> Unit) {
        binding.apply {
            BaseUtils.setVisible(vIvRightSec, 1)
            GlideUtils.loadRes(vIvRightSec, resId)
            RxClick.click(vIvRightSec, onclick)
        }
    }

    // A null onclick is handed to RxClick as it is.
    fun setTvRight(text: String?, onclick: ((View) -> Unit)? = null) {
        binding.apply {
            BaseUtils.setVisible(vTvRight, 1)
            vTvRight.text = text
            RxClick.click(vTvRight, onclick)
        }
    }

    fun setTvRightSec(text: String?, onclick: ((View) -> Unit)? = null) {
        binding.apply {
            BaseUtils.setVisible(vTvRight, 1)
            vTvRight.setTextColor(Color.parseColor("#999999"))
            BaseUtils.setTvSize(vTvRight, R.dimen.sp_12)
            vTvRight.text = text
            RxClick.click(vTvRight, onclick)
        }
    }

    fun setIvTitleTv(title: String?, rightText: String?) {
        binding.apply {
            BaseUtils.setVisible(vIvLeft, 1)
            BaseUtils.setVisible(vTvRight, 1)
            vTvTitle.text = title ?: ""
            vTvRight.text = rightText ?: ""
            RxClick.click(vIvLeft, { viewClick(it) })
            RxClick.click(vTvRight, { viewClick(it) })
        }
    }

    // Views other than vIvLeft and vTvRight are ignored, and a click on a view that is GONE is
    // dropped before it reaches baseView.
    private fun viewClick(v: View) {
        binding.apply {
            when (v) {
                vIvLeft -> {
                    if (vIvLeft.visibility == View.GONE) return
                    baseView?.onIvLeftClick()
                }
                vTvRight -> {
                    if (vTvRight.visibility == View.GONE) return
                    baseView?.onTvRightClick()
                }
            }
        }
    }

    fun loadOk() {
        BaseUtils.setVisible(binding.vTop, -1)
    }

    // Runs its body only on the first call; later calls do nothing, even after loadOk has changed
    // vTop.
    fun hideRightBtn() {
        binding.apply {
            if (isShowOne) {
                BaseUtils.setVisible(vTop, 1)
                isShowOne = false
            }
        }
    }
}
