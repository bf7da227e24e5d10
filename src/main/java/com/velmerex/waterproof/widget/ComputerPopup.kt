/*
 * A full-screen calculator popup. A four-column grid of keys builds an expression string in vTvJs.
 * The "dy" key evaluates it with ComputerUtils.getAnswer and shows the formatted result in
 * vTvTotal, and the confirm button hands that text to the callback set through setConfirm. Callers
 * obtain an instance from create, chain setConfirm, then show it. vTvTotal's visibility is the
 * shared state: it becomes visible only after an evaluation, and every edit hides and clears it,
 * so confirm always needs a fresh evaluation.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.widget.popup.FullScreenPopupView
import com.lxj.xpopup.XPopup
import com.velmerex.waterproof.R
import com.velmerex.waterproof.databinding.AdapterComputerBinding
import com.velmerex.waterproof.databinding.PopupComputerBinding
import com.velmerex.waterproof.utils.ComputerUtils
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import briverel.common.ext.setIvLeft
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.gone
import briverel.common.kotlin.isVisible
import briverel.common.kotlin.visible
import briverel.common.model.ItemModel
import briverel.common.utils.CommonUtils
import briverel.common.utils.DensityUtils

/**
 *  @describe  计算器弹窗
 * **/
class ComputerPopup(
    val ctx: Activity
) : FullScreenPopupView<PopupComputerBinding>(ctx) {

    /**
     * Receives the result text on confirm; while it is null, confirm only dismisses the popup.
     */
    private var onclick: ((String) -> Unit)? = null

    /**
     * Returns the same popup so the call can be chained directly after create.
     */
    fun setConfirm(onclick: (String) -> Unit): ComputerPopup {
        this.onclick = onclick
        return this
    }

    companion object {

        /**
         * Registers the popup with an XPopup builder; the cast relies on asCustom returning the
         * very popup passed in.
         */
        fun create(ctx: Activity): ComputerPopup {
            return XPopup.Builder(ctx).asCustom(ComputerPopup(ctx)) as ComputerPopup
        }
    }

    override fun onCreateViewBinding(): PopupComputerBinding {
        return createBinding(PopupComputerBinding::inflate)
    }

    /**
     * Does nothing if the view binding has not been created yet.
     */
    override fun initialize() {
        val binding = binding ?: return

        binding.vAppBarWidget.setTitle("计算机")
        binding.vAppBarWidget.setIvLeft(R.drawable.ic_del_1) {

            dismiss()
        }

        binding.vAppBarWidget.setTvRightBtn("确定") {

            // A hidden total means nothing has been evaluated since the last edit or clear, so
            // there is no result to return.
            if (!binding.vTvTotal.isVisible()) {
                ToastUtils.showToast("请输入计算")
                return@setTvRightBtn
            }
            onclick?.invoke(binding.vTvTotal.text.toString())
            dismiss()
        }

        // Four columns lay out the twenty keys added in the adapter's init as five rows of four.
        binding.vRvContent.layoutManager = GridLayoutManager(ctx, 4)
        val adapter = ComputerAdapter(ctx)
        binding.vRvContent.adapter = adapter
    }


    /**
     * Declared inner so the click handler can reach the popup's binding through
     * this@ComputerPopup.
     */
    inner class ComputerAdapter(val ctx: Activity) :
        BindingAdapter<AdapterComputerBinding, ItemModel>() {


        /**
         * The number passed with each key is its type. It selects both styling and click
         * behaviour: 1 is a digit or dot, 2 is an operator, AC or %, 3 is an icon key (delete or
         * equals), and 0 is a blank filler cell.
         */
        init {
            add(ItemModel.createComputer("AC", 2))
            add(ItemModel.createComputer("sc", 3, R.drawable.ic_computer_del))
            add(ItemModel.createComputer("%", 2))
            add(ItemModel.createComputer("/", 2))

            add(ItemModel.createComputer("7", 1))
            add(ItemModel.createComputer("8", 1))
            add(ItemModel.createComputer("9", 1))
            add(ItemModel.createComputer("x", 2))

            add(ItemModel.createComputer("4", 1))
            add(ItemModel.createComputer("5", 1))
            add(ItemModel.createComputer("6", 1))
            add(ItemModel.createComputer("-", 2))

            add(ItemModel.createComputer("1", 1))
            add(ItemModel.createComputer("2", 1))
            add(ItemModel.createComputer("3", 1))
            add(ItemModel.createComputer("+", 2))

            add(ItemModel.createComputer("0", 1))
            add(ItemModel.createComputer(".", 1))
            // The filler cell has type 0, so bindData hides both of its views and
            // onItemClickListener has no branch for it; tapping it does nothing.
            add(ItemModel.createComputer("", 0))
            add(ItemModel.createComputer("dy", 3, R.drawable.ic_computer_dy))

        }

        override fun onCreateViewBinding(parent: ViewGroup): AdapterComputerBinding {
            return inflateBinding(AdapterComputerBinding::inflate, parent)
        }

        override fun bindData(
            holder: BindingVH<AdapterComputerBinding>,
            position: Int,
            model: ItemModel
        ) {
            val binding = holder.binding ?: return

            // Text keys share one layout and differ only in colour, grey for type 1 and orange for
            // type 2, while type 3 swaps the text for an icon.
            when (model.type) {
                1 -> {
                    binding.vTvValue.visible()
                    binding.vIvIcon.gone()
                    binding.vTvValue.text = model.content
                    binding.vTvValue.setTextColor(BaseUtils.getColor(R.color.cl_515B6D))
                }

                2 -> {
                    binding.vTvValue.visible()
                    binding.vIvIcon.gone()
                    binding.vTvValue.text = model.content
                    binding.vTvValue.setTextColor(BaseUtils.getColor(R.color.cl_FF6D0A))
                }

                3 -> {
                    binding.vTvValue.gone()
                    binding.vIvIcon.visible()
                    // Icon keys must carry a drawable resource, otherwise this throws; both type-3
                    // keys above pass one.
                    binding.vIvIcon.setImageResource(model.resource!!)
                }

                else -> {
                    binding.vTvValue.gone()
                    binding.vIvIcon.gone()
                }
            }

        }

        /**
         * Keys append raw text to vTvJs without any checks here; whether the expression is well
         * formed is left to getAnswer when "dy" is pressed.
         */
        override fun onItemClickListener(itemView: View, position: Int, model: ItemModel) {
            val binding = this@ComputerPopup.binding ?: return
            when (model.type) {
                1 -> {

                    if (model.content == "AC") {

                        binding.vTvJs.text = ""
                        binding.vTvTotal.gone()
                        binding.vTvTotal.text = ""
                        return
                    }
                    if (model.content == "%") {
                        binding.vTvJs.text.toString().toDoubleOrNull()?.apply {

                            binding.vTvJs.text = CommonUtils.formatToTwoDecimalPlaces(this.div(100))
                        }
                        return
                    }

                    // Appending changes the expression, so the old result is hidden and cleared to
                    // keep confirm from returning a stale value.
                    binding.vTvJs.append(model.content)
                    binding.vTvTotal.gone()
                    binding.vTvTotal.text = ""
                }

                2 -> {

                    if (model.content == "AC") {

                        binding.vTvJs.text = ""
                        binding.vTvTotal.gone()
                        binding.vTvTotal.text = ""
                        return
                    }

                    if (model.content == "%") {
                        // Same percent rule as for type 1, but here the old result is also
                        // cleared, because the expression changed.
                        binding.vTvJs.text.toString().toDoubleOrNull()?.apply {

                            binding.vTvJs.text = CommonUtils.formatToTwoDecimalPlaces(this.div(100))
                            binding.vTvTotal.gone()
                            binding.vTvTotal.text = ""
                        }
                        return
                    }

                    // An operator is appended as typed, e.g. "12" plus "x" gives "12x"; getAnswer
                    // has to accept that spelling.
                    binding.vTvJs.append(model.content)
                    binding.vTvTotal.gone()
                    binding.vTvTotal.text = ""
                }

                3 -> {

                    if (model.content == "dy") {
                        try {

                            // Any exception raised while evaluating or formatting is caught below
                            // and only logged, so vTvTotal keeps whatever it showed before.
                            var answer = ComputerUtils.getAnswer(binding.vTvJs.text.toString())

                            binding.vTvTotal.visible()
                            if (!answer.flag) {
                                binding.vTvTotal.text = CommonUtils.formatToTwoDecimalPlaces(answer.value)
                            } else {
                                binding.vTvTotal.text = CommonUtils.formatToTwoDecimalPlaces(answer.value)
                            }

                            // The font shrinks as the result grows: up to 7 characters use 70dp,
                            // then 60, 50, 40, 30 and 20dp for limits of 10, 14, 18, 22 and 26.
                            // For example, "12345.67" has 8 characters and gets 60dp. Results
                            // longer than 26 characters keep the size set earlier.
                            if (binding.vTvTotal.text.length <= 7) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        70f
                                    )
                                )
                                return
                            }
                            if (binding.vTvTotal.text.length <= 10) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        60f
                                    )
                                )
                                return
                            }
                            if (binding.vTvTotal.text.length <= 14) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        50f
                                    )
                                )
                                return
                            }
                            if (binding.vTvTotal.text.length <= 18) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        40f
                                    )
                                )
                                return
                            }
                            if (binding.vTvTotal.text.length <= 22) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        30f
                                    )
                                )
                                return
                            }
                            if (binding.vTvTotal.text.length <= 26) {
                                binding.vTvTotal.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2pxFloat(
                                        20f
                                    )
                                )
                                return
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Backspace. On an empty expression it only clears the result.
                    if (model.content == "sc") {
                        var text = binding.vTvJs.text.toString()
                        if (text.isNotEmpty()) {
                            // Drops the last character, e.g. "12+3" becomes "12+".
                            binding.vTvJs.text = text.substring(0, text.length - 1)
                        }
                        binding.vTvTotal.gone()
                        binding.vTvTotal.text = ""
                        return
                    }
                }
            }

        }

    }
}
